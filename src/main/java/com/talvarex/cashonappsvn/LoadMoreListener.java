package com.talvarex.cashonappsvn;

/** The rewards come in one page: reaching the end of the grid has nothing more to load. */
class LoadMoreListener implements StaggeredGridView.OnLoadmoreListener {
	final AppRewardActivity activity;

	LoadMoreListener(AppRewardActivity appRewardActivity) {
		this.activity = appRewardActivity;
	}

	@Override
	public void onLoadmore() {
		activity.adapter.gridView.finishLoading();
	}
}
