/*
 * Handles, on the main thread, the account manager view's password change reply. The progress
 * dialog closes first if it exists. On state "1" it shows a success toast, stores the encoded new
 * password, and switches the view from the modify layout back to the account layout. Other states
 * toast the server message, and -1 or a reply that cannot be parsed shows a network error.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyberio.SdkUtils;
import com.cyberio.util.ToastUtil;
import com.melteren.multisdk.util.ZipCodec;

import org.json.JSONObject;

/**
 * 修改密码的网络回调
 */
class SavePasswordHandler extends Handler {
    final SavePasswordClickListener owner;

    SavePasswordHandler(SavePasswordClickListener listener) {
        owner = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.owner.progressDialog != null && owner.owner.progressDialog.isShowing()) {
            owner.owner.progressDialog.dismiss();
        }
        switch (msg.what) {
            case -1:
                ToastUtil.show(owner.owner.getActivity(), "网络异常，请稍候再试。");
                break;
            case 1:
                try {
                    JSONObject responseObject = new JSONObject(msg.obj.toString());
                    if (responseObject.getString("state").equals("1")) {
                        ToastUtil.show(owner.owner.getActivity(), "修改密码成功");
                        // The stored value is taken from newPwEdit when the reply arrives, so that
                        // field must still hold the sent password at that point.
                        SdkUtils.setPassword(owner.owner.getActivity(),
                                ZipCodec.encode(owner.owner.newPwEdit.getText().toString()));
                        owner.owner.accountLayout.setVisibility(View.VISIBLE);
                        owner.owner.modifyPWLayout.setVisibility(View.GONE);
                    } else {
                        ToastUtil.show(owner.owner.getActivity(), responseObject.getString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.show(owner.owner.getActivity(), "网络异常，请稍候再试。");
                }
                break;
        }
    }
}
