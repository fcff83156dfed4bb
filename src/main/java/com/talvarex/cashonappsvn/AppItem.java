/*
 * Plain holder for the strings describing one offer entry, filled through setters and read through
 * getters with no checks or conversion. Fields are package-private, so other classes in this
 * package can also read or write them directly. Any field not yet set reads as null, including
 * imageUrl, which is declared at the bottom of the class but works like the rest.
 */
package com.talvarex.cashonappsvn;

public class AppItem {

	String name;
	String companyName;
	/**
	 * Kept as text, so any numeric use of the credit must parse it elsewhere.
	 */
	String credit;
	String appId;
	String appUrl;
	String downloadStatus;
	String description;
	String note;
	String offerType;
	String liveScoreUrl;
	String alertText;
	String pendingAlert;
	String trackLink;
	String offerId;
	/**
	 * Only a getter exists for pendingAlert, as for alertText, so here these two can be filled
	 * only by direct field access from this package.
	 */
	public String getPendingAlert() {
		return pendingAlert;
	}

	public void setLiveScoreUrl(String liveScoreUrl) {
		this.liveScoreUrl = liveScoreUrl;
	}

	public String getAlertText() {
		return alertText;
	}

	public void setOfferType(String offerType) {
		this.offerType = offerType;
	}

	public String getLiveScoreUrl() {
		return liveScoreUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOfferType() {
		return offerType;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getDescription() {
		return description;
	}

	public void setDownloadStatus(String downloadStatus) {
		this.downloadStatus = downloadStatus;
	}

	public String getNote() {
		return note;
	}

	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public String getDownloadStatus() {
		return downloadStatus;
	}

	public void setTrackLink(String trackLink) {
		this.trackLink = trackLink;
	}

	public String getOfferId() {
		return offerId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getTrackLink() {
		return trackLink;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getAppId() {
		return appId;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getName() {
		return name;
	}

	public String getCredit() {
		return credit;
	}

	/**
	 * Declared last but set and read by setImageUrl and getImageUrl like the other fields.
	 */
	String imageUrl;
}
