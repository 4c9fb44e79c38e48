/*
 * Mutable record of one product's id, price, title and description, starting as empty strings and
 * 0. Platform stores one per product id and reads the price and title when building a pay order.
 */
package com.seltenix.baidu;

public class ProductInfo {
	
	String sProductID;
	float fPrice;
	String sTitle;
	String sDescription;
	public ProductInfo(){
		sProductID = "";
		fPrice = 0.0f;
		sTitle = "";
		sDescription = "";
	}
	public float getfPrice() {
		return fPrice;
	}
	public void setfPrice(float fPrice) {
		this.fPrice = fPrice;
	}
	public String getsDescription() {
		return sDescription;
	}
	public void setsDescription(String sDescription) {
		this.sDescription = sDescription;
	}
	public String getsProductID() {
		return sProductID;
	}
	public void setsProductID(String sProductID) {
		this.sProductID = sProductID;
	}
	public String getsTitle() {
		return sTitle;
	}
	public void setsTitle(String sTitle) {
		this.sTitle = sTitle;
	}
}
