package com.melteren.multisdk.api;

import android.os.Bundle;

/**
 * What FGwan and every channel adapter answer the game with. Not com.cyberio.ResultListener
 * (onFinish / onFailture), which the official SDK uses.
 */
public interface ResultListener {

	void onSuccess(Bundle bundle);

	void onFailture(int code, String msg);
}
