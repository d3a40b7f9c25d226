// Stand-in for the AppChina (Yingyonghui) SDK class com.appchina.usersdk.Account, written for this project's tests and example.
package com.appchina.usersdk;

public class Account {
	public String ticket;
}
