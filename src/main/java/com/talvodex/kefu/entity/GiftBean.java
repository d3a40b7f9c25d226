/*
 * Holder of one gift entry: title, time limit, total and remaining card counts, icon and id. Only
 * its state can be changed after it is read.
 */
package com.talvodex.kefu.entity;

import java.io.Serializable;

public class GiftBean implements Serializable {
	private String title;
	private String limit_time;
	private String card_num_total;
	private String card_num;
	private int state;
	private String icon;
	private String scd_id;

	public String getTitle() {
		return title;
	}

	public String getLimit_time() {
		return limit_time;
	}

	public String getCard_num_total() {
		return card_num_total;
	}

	public String getCard_num() {
		return card_num;
	}

	public int getState() {
		return state;
	}

	/**
	 * The only setter, so state is the one field that can change on an entry already held in a
	 * list.
	 */
	public void setState(int state) {
		this.state = state;
	}

	public String getIcon() {
		return icon;
	}

	public String getScd_id() {
		return scd_id;
	}
}
