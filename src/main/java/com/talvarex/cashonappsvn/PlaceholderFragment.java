package com.talvarex.cashonappsvn;

public class PlaceholderFragment {

	public static com.a.a.b.g imageLoader = new com.a.a.b.g();
}
