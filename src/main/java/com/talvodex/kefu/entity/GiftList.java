/*
 * Response wrapper pairing a state code with the list of gift entries.
 */
package com.talvodex.kefu.entity;

import java.io.Serializable;
import java.util.List;

public class GiftList implements Serializable {
	private int state;
	private List<GiftBean> data;

	public int getState() {
		return state;
	}

	public List<GiftBean> getData() {
		return data;
	}
}
