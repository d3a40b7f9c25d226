/*
 * Serializable wrapper pairing an int state code with one ServiceData payload; both are set and
 * read through plain accessors.
 */
package com.talvodex.kefu.entity;

import java.io.Serializable;

public class ServiceList implements Serializable {
	private int state;
	private ServiceData data;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public ServiceData getData() {
		return data;
	}

	public void setData(ServiceData data) {
		this.data = data;
	}
}
