/*
 * Profile of one account. Nick, mobile and email have setters so they can be updated in place.
 * Username is read-only, and userid, sex and birthday have no accessor.
 */
package com.talvodex.kefu.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private String userid;
	private String username;
	private String usernick;
	private String sex;
	private String birthday;
	private String mobile;
	private String email;

	public String getUsername() {
		return username;
	}

	public String getUsernick() {
		return usernick;
	}

	public void setUsernick(String usernick) {
		this.usernick = usernick;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
