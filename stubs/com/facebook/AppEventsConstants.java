// Stand-in for the Facebook Android SDK 3 AppEventsConstants (app analytics), for running under Robolectric.
package com.facebook;

public class AppEventsConstants {
	public static final String EVENT_NAME_ACHIEVED_LEVEL = "fb_mobile_level_achieved";
	public static final String EVENT_NAME_UNLOCKED_ACHIEVEMENT = "fb_mobile_achievement_unlocked";
	public static final String EVENT_PARAM_REGISTRATION_METHOD = "fb_registration_method";
}
