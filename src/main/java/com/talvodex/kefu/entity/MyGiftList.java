/*
 * Response wrapper pairing a state code with the list of MyGiftBean entries.
 */
package com.talvodex.kefu.entity;

import java.io.Serializable;
import java.util.List;

public class MyGiftList implements Serializable {
	private int state;
	private List<MyGiftBean> data;

	public int getState() {
		return state;
	}

	public List<MyGiftBean> getData() {
		return data;
	}
}
