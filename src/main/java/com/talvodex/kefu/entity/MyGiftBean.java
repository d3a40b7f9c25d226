/*
 * Serializable holder for six String values, each read and written through a plain getter and
 * setter that keeps the field's underscore spelling; nothing is validated or defaulted, so every
 * getter returns null until its setter has run.
 */
package com.talvodex.kefu.entity;

import java.io.Serializable;

public class MyGiftBean implements Serializable {
	private String scd_id;
	private String source_id;
	private String card;
	/**
	 * add_time stays a String; no date parsing or format check happens in this class.
	 */
	private String add_time;
	private String source_name;
	private String icon;

	public String getScd_id() {
		return scd_id;
	}

	public void setScd_id(String scd_id) {
		this.scd_id = scd_id;
	}

	public String getSource_id() {
		return source_id;
	}

	public void setSource_id(String source_id) {
		this.source_id = source_id;
	}

	public String getCard() {
		return card;
	}

	public void setCard(String card) {
		this.card = card;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getSource_name() {
		return source_name;
	}

	public void setSource_name(String source_name) {
		this.source_name = source_name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
