/*
 * One entry of the service tab. The click listeners treat a null or empty id as no entry, and
 * parse add_time as seconds.
 */
package com.talvodex.kefu.entity;

import java.io.Serializable;

public class ServiceBean implements Serializable {
	private String id;
	private String title;
	private String keyword;
	private String url;
	private String add_time;
	private String source_id;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getUrl() {
		return url;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getSource_id() {
		return source_id;
	}
}
