/*
 * Response wrapper pairing a state code with the list of news items.
 */
package com.talvodex.kefu.entity;

import java.io.Serializable;
import java.util.List;

public class NewsList implements Serializable {
	private int state;
	private List<NewsBean> data;

	public int getState() {
		return state;
	}

	public List<NewsBean> getData() {
		return data;
	}
}
