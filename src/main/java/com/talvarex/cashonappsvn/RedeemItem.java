/*
 * Plain holder for one history row's texts, image URL and credit.
 */
package com.talvarex.cashonappsvn;

/** One row of the download or redeem history. */
public class RedeemItem {

	/**
	 * All eight fields start null until set; credit is kept as text, not as a number.
	 */
	private String title, subtitle, imageUrl, credit, description, appUrl, appId, trackUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setTrackUrl(String trackUrl) {
		this.trackUrl = trackUrl;
	}
}
