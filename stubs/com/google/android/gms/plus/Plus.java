// Stand-in for Google Play services' Google+ entry point (Google sign-in), for running under Robolectric.
// The Google account a person signs in with is the one set by setAccount; with none set a connection that
// adds Plus.API fails with SIGN_IN_REQUIRED.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public class Plus {
	public static final Api API = new Api() {
		@Override
		protected boolean canConnect() {
			return account != null;
		}
	};
	public static final Scope SCOPE_PLUS_LOGIN = new Scope();
	public static final People PeopleApi = new People();
	public static final Account AccountApi = new Account();

	static Person account;
	static String accountEmail;

	// Sets the Google account a sign-in uses (imageUrl may be null).
	public static void setAccount(final String name, final String id, String email, final String imageUrl) {
		accountEmail = email;
		account = new Person() {
			@Override
			public String getDisplayName() {
				return name;
			}

			@Override
			public String getId() {
				return id;
			}

			@Override
			public Person.Image getImage() {
				return new Person.Image() {
					@Override
					public String getUrl() {
						return imageUrl;
					}
				};
			}
		};
	}

	// No Google account: connecting a Plus client fails with SIGN_IN_REQUIRED.
	public static void clearAccount() {
		account = null;
		accountEmail = null;
	}
}
