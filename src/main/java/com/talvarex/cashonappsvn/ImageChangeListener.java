/*
 * Callback that reports whether an image changed, as one boolean flag.
 */
package com.talvarex.cashonappsvn;

public interface ImageChangeListener {
	public void onImageChange(boolean hasChange);
}
