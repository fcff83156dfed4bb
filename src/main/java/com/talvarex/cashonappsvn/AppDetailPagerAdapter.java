/*
 * Builds the view pager's pages from the host fragment's tabs list. Each position becomes either a
 * live-score page, given only that tab's live-score URL, or an offer-detail page, given the tab's
 * fields as string arguments. The page count comes from the host's pageCount and titles come from
 * tab names. getItem and getPageTitle both index tabs by position, so pageCount must not exceed
 * the size of tabs.
 */
package com.talvarex.cashonappsvn;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class AppDetailPagerAdapter extends FragmentPagerAdapter {
	
	final AppDetailFragment fragment;

	public AppDetailPagerAdapter(AppDetailFragment fragment, FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
	}

	@Override
	public Fragment getItem(final int i) {
		Fragment fragment = null;
		// The match ignores case, so "livescore" or "LIVESCORE" also picks the live-score page.
		if (((AppItem) this.fragment.tabs.get(i)).getOfferType().equalsIgnoreCase(
				"LiveScore")) {

			LiveScoreFragment liveScoreFragment = new LiveScoreFragment();
			Bundle args = new Bundle();
			args.putString("livescoreurl",
					((AppItem) this.fragment.tabs.get(i)).getLiveScoreUrl());
			liveScoreFragment.setArguments(args);
			fragment = liveScoreFragment;

		} else {

			Bundle args = new Bundle();

			// The offer page reads these keys from its arguments, so a renamed key here must be
			// renamed on the reading side too.
			fragment = new AddDetail();

			args.putString("name", ((AppItem) this.fragment.tabs.get(i)).getName());
			args.putString("companyname", ((AppItem) this.fragment.tabs.get(i)).getCompanyName());
			args.putString("credit", ((AppItem) this.fragment.tabs.get(i)).getCredit());
			args.putString("appUrl", ((AppItem) this.fragment.tabs.get(i)).getAppUrl());
			args.putString("appImageUrl", ((AppItem) this.fragment.tabs.get(i)).getImageUrl());
			args.putString("appId", ((AppItem) this.fragment.tabs.get(i)).getAppId());
			args.putString("appOfferId", ((AppItem) this.fragment.tabs.get(i)).getOfferId());
			args.putString("appTrackLink", ((AppItem) this.fragment.tabs.get(i)).getTrackLink());
			args.putString("downloadstatus",
					((AppItem) this.fragment.tabs.get(i)).getDownloadStatus());
			args.putString("appdescription", ((AppItem) this.fragment.tabs.get(i)).getDescription());
			args.putString("appnote", ((AppItem) this.fragment.tabs.get(i)).getNote());
			args.putString("appoffertype", ((AppItem) this.fragment.tabs.get(i)).getOfferType());
			args.putString("appalerttext", ((AppItem) this.fragment.tabs.get(i)).getAlertText());
			args.putString("apppendingalert", ((AppItem) this.fragment.tabs.get(i)).getPendingAlert());

			// The position is passed 1-based: the first tab, at i = 0, gets "object" = 1.
			args.putInt("object", i + 1);
			fragment.setArguments(args);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// The count is read from the host rather than from tabs.size(), so the two must be kept in
		// step.
		return fragment.pageCount;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return ((AppItem) this.fragment.tabs.get(position)).getName();
	}

}
