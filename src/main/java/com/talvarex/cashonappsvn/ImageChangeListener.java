package com.talvarex.cashonappsvn;

public interface ImageChangeListener {
	public void onResult(boolean hasChange);
}
