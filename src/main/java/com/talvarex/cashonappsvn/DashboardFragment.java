/*
 * Shows offers in a staggered grid with a loading footer and pages through them. Each load-more
 * event from the grid moves the offset on by PAGE_SIZE and asks the adapter to load from there.
 * This goes on until the adapter's reported total is reached, and then the grid's loading is
 * finished.
 */
package com.talvarex.cashonappsvn;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvarex.cashonappsvn.store.OfferStore;

public class DashboardFragment extends Fragment {

	static final int PAGE_SIZE = 12;

	StaggeredGridView gridView;
	OffersAdapter adapter;
	/**
	 * Offset of the last requested page; it is reset to 0 with each new view so that it matches
	 * the cleared offer list.
	 */
	int start = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.dashboard_fragment, container, false);
		gridView = (StaggeredGridView) rootView.findViewById(R.id.staggeredGridView1);
		View footer = inflater.inflate(R.layout.layout_loading_footer, null);
		gridView.setFooterView(footer);

		// the detail pager reads OfferStore by grid position: start both lists empty
		OfferStore.offers.clear();
		start = 0;
		adapter = new OffersAdapter(getActivity(), getActivity().getApplication(),
				((FragmentActivity) getActivity()).getSupportFragmentManager(), gridView);
		gridView.setAdapter(adapter);
		gridView.setOnLoadmoreListener(new StaggeredGridView.OnLoadmoreListener() {
			@Override
			public void onLoadmore() {
				loadNextPage();
			}
		});
		return rootView;
	}

	void loadNextPage() {
		// Until the adapter has a total, load-more events are ignored.
		if (adapter.totalOffers == null) {
			return;
		}
		// With a total of 30, pages start at 0, 12 and 24; at 24 the check 36 >= 30 ends loading.
		if (start + PAGE_SIZE >= Integer.parseInt(adapter.totalOffers)) {
			gridView.finishLoading();
			return;
		}
		start += PAGE_SIZE;
		adapter.loadOffers(start);
	}
}
