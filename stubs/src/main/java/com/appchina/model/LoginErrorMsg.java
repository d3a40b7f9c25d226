// Stand-in for the AppChina (Yingyonghui) SDK class com.appchina.model.LoginErrorMsg, written for this project's tests and example.
package com.appchina.model;

public class LoginErrorMsg {
	public int status;
	public String message;
}
