package com.talvarex.cashonappsvn.store;

import java.util.ArrayList;

/** The offers of the dashboard grid (AppItem), in grid order; the detail pager pages through them. */
public class OfferStore {
	public static ArrayList offers = new ArrayList();
}
