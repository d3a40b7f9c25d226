/*
 * Validates the profile form and posts it with the app id and token; SaveProfileHandler receives
 * the reply together with the new nickname.
 */
package com.talvodex.kefu;

import android.content.Context;
import android.view.View;

import com.cyberio.SdkUtils;
import com.melteren.multisdk.net.HttpClient;
import com.cyberio.util.ToastUtil;
import com.melteren.multisdk.net.RequestParams;

/**
 * 修改个人资料界面"保存"按钮的点击事件
 */
class SaveProfileClickListener implements View.OnClickListener {
    final AccountManagerView owner;

    SaveProfileClickListener(AccountManagerView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        String nick = owner.newNickEdit.getText().toString();
        // The default is "3". The checks run man, woman, secret, so a later checked view wins; for
        // example, with only womanCheck checked the code sent is "2".
        String sex = "3";
        if (owner.manCheck.isChecked())
            sex = "1";
        if (owner.womanCheck.isChecked())
            sex = "2";
        if (owner.secretCheck.isChecked())
            sex = "3";
        String birthday = owner.birthdayEdit.getText().toString();
        String mobile = owner.mobileEdit.getText().toString();
        // The nickname must be 1 to 12 characters long; a 13-character nickname gets a toast and
        // no request is sent.
        if (nick.length() == 0 || nick.length() > 12) {
            ToastUtil.show(owner.getActivity(), "\u8bf7\u8f93\u51656\u4f4d\u4ee5\u5185\u7684\u6635\u79f0");
            return;
        }
        if (birthday.length() == 0) {
            ToastUtil.show(owner.getActivity(), "\u8bf7\u8f93\u5165\u51fa\u751f\u65e5\u671f");
            return;
        }
        // The mobile number must be exactly 11 characters long; this code does not check that they
        // are digits.
        if (mobile.length() != 11) {
            ToastUtil.show(owner.getActivity(), "\u8bf7\u8f93\u516511\u4f4d\u624b\u673a\u53f7\u7801");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("app_id", SdkUtils.getAppId((Context) owner.getActivity()));
        params.put("token", SdkUtils.getToken(owner.getActivity()));
        params.put("usernick", nick);
        params.put("sex", sex);
        params.put("phone", mobile);
        params.put("birthday", birthday);
        HttpClient
                .post(
                        "/user/user_detail_edit.php",
                        params,
                        new SaveProfileHandler(this, nick));
    }
}
