// Stand-in for the Nearme (OPPO) game center SDK's com.nearme.gamecenter.open.api.ProductInfo, written for this project's tests and example.
package com.nearme.gamecenter.open.api;

public class ProductInfo {
	private final int amount;
	private final String notifyUrl;
	private final String attach;
	private final String order;
	private final String productDesc;
	private final String productName;
	private final int count;
	private final int kind;

	public ProductInfo(int amount, String notifyUrl, String attach, String order, String productDesc,
			String productName, int count, int kind) {
		this.amount = amount;
		this.notifyUrl = notifyUrl;
		this.attach = attach;
		this.order = order;
		this.productDesc = productDesc;
		this.productName = productName;
		this.count = count;
		this.kind = kind;
	}
}
