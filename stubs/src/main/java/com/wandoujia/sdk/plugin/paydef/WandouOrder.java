// Stand-in for the Wandoujia SDK class com.wandoujia.sdk.plugin.paydef.WandouOrder, written for this project's tests and example.
package com.wandoujia.sdk.plugin.paydef;

public class WandouOrder {
	private final String subject;
	private final String desc;
	private final long money;
	private String out_trade_no;

	public WandouOrder(String subject, String desc, long money) {
		this.subject = subject;
		this.desc = desc;
		this.money = money;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}
}
