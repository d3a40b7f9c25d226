package com.melteren.multisdk.api.account;

import com.melteren.multisdk.api.ResultListener;

class MeizuLoginHolder {
	private final ResultListener listener;
	MeizuLoginHolder(MeizuSdk this_,final ResultListener listener) {
		this.listener=listener;
	}
}
