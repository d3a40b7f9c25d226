// Stand-in for the AppChina (Yingyonghui) SDK class com.appchina.model.ErrorMsg, written for this project's tests and example.
package com.appchina.model;

public class ErrorMsg {
	public String message;
}
