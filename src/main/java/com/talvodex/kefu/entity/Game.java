/*
 * Read-only holder of one game entry: package name, download address, name, descriptions, icon and
 * sort key.
 */
package com.talvodex.kefu.entity;

import java.io.Serializable;

public class Game implements Serializable {
	private String apk_package;
	private String package_url;
	private String source_desc;
	private String source_name;
	private String source_detail;
	private String icon;
	private String sort;
	/**
	 * size is the only numeric field. sort is kept as a string, as are all the others.
	 */
	private long size;

	public String getApk_package() {
		return apk_package;
	}

	public String getPackage_url() {
		return package_url;
	}

	public String getSource_desc() {
		return source_desc;
	}

	public String getSource_name() {
		return source_name;
	}

	public String getSource_detail() {
		return source_detail;
	}

	public String getIcon() {
		return icon;
	}

	public String getSort() {
		return sort;
	}

	public long getSize() {
		return size;
	}
}
