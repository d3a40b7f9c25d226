// Stand-in for the Muzhiwan SDK class com.muzhiwan.sdk.pay.domain.Order, written for this project's tests and example.
package com.muzhiwan.sdk.pay.domain;

public class Order {
	private String accountname;
	private String productdesc;
	private String productid;
	private String productname;
	private String extern;
	private int money;
	private int rate;

	public void setAccountname(String accountname) {
		this.accountname = accountname;
	}

	public void setProductdesc(String productdesc) {
		this.productdesc = productdesc;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public void setExtern(String extern) {
		this.extern = extern;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}
}
