package com.talvarex.cashonappsvn;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/** A crop app offered in the chooser. */
class AppListItem {
	CharSequence title;
	Drawable icon;
	Intent intent;
}
