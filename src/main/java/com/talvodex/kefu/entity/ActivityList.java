/*
 * Response wrapper pairing a state code with the list of activity entries. Both are read-only.
 */
package com.talvodex.kefu.entity;

import java.io.Serializable;
import java.util.List;

public class ActivityList implements Serializable {
	private int state;
	private List<ActivityBean> data;

	public int getState() {
		return state;
	}

	public List<ActivityBean> getData() {
		return data;
	}
}
