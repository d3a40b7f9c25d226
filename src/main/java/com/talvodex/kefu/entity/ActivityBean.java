/*
 * Read-only holder of one activity entry. Title, content, add time and address are all strings,
 * and there are no setters.
 */
package com.talvodex.kefu.entity;

import java.io.Serializable;

public class ActivityBean implements Serializable {
	private String title;
	private String content;
	private String add_time;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getUrl() {
		return url;
	}
}
