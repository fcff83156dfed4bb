/*
 * Holds one gift card's name, image URL, price fields, SKU, brand index and currency type as
 * strings behind plain getters and setters. No setter checks or converts its input, so numeric
 * fields such as minPrice and maxPrice must be parsed by whoever uses them. Every field reads null
 * until its setter runs.
 */
package com.talvarex.cashonappsvn;

public class GiftCard {
	String name;
	String price;
    String priceRangeEnd;
    String imageUrl;
    String unitPrice;
    String brandIndex;
    String sku;
    String maxPrice;
    String currencyType;
    String minPrice;
	public String getCurrencyType() {
		return currencyType;
	}
	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}
	public String getMaxPrice() {
		return maxPrice;
	}
	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}
	public String getMinPrice() {
		return minPrice;
	}
	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}
	public String getSku() {
		return sku;
	}
	public void setSku(String sku) {
		this.sku = sku;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPriceRangeEnd() {
		return priceRangeEnd;
	}
	public void setPriceRangeEnd(String priceRangeEnd) {
		this.priceRangeEnd = priceRangeEnd;
	}
	public String getBrandIndex() {
		return brandIndex;
	}
	public void setBrandIndex(String brandIndex) {
		this.brandIndex = brandIndex;
	}
	public String getUnitPrice() {
		return unitPrice;
	}
	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}
   
}
