// Stand-in for ActionBarSherlock's ActionBar (its obfuscated name never appears in the app; `a.a` is a placeholder),
// over the platform action bar, for running under Robolectric.
package com.actionbarsherlock.a;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.view.View;

public class a {

	private final ActionBar bar;

	a(ActionBar bar) {
		this.bar = bar;
	}

	// getCustomView()
	public View a() {
		return bar.getCustomView();
	}

	// setCustomView(int)
	public void a(int layoutResId) {
		bar.setCustomView(layoutResId);
	}

	// setBackgroundDrawable(Drawable)
	public void a(Drawable background) {
		bar.setBackgroundDrawable(background);
	}

	// setDisplayUseLogoEnabled(boolean)
	public void a(boolean useLogo) {
		bar.setDisplayUseLogoEnabled(useLogo);
	}

	// show()
	public void b() {
		bar.show();
	}

	// setDisplayOptions(int)
	public void b(int options) {
		bar.setDisplayOptions(options);
	}

	// setDisplayShowHomeEnabled(boolean)
	public void b(boolean showHome) {
		bar.setDisplayShowHomeEnabled(showHome);
	}

	// hide()
	public void c() {
		bar.hide();
	}

	// setDisplayHomeAsUpEnabled(boolean)
	public void c(boolean homeAsUp) {
		bar.setDisplayHomeAsUpEnabled(homeAsUp);
	}

	// setDisplayShowCustomEnabled(boolean)
	public void d(boolean showCustom) {
		bar.setDisplayShowCustomEnabled(showCustom);
	}

	// setDisplayShowTitleEnabled(boolean)
	public void e(boolean showTitle) {
		bar.setDisplayShowTitleEnabled(showTitle);
	}
}
