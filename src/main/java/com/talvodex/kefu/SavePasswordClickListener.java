/*
 * Submits a password change from the account panel; if either field is empty, a toast is shown and
 * nothing is sent. Otherwise it shows the owner's progress dialog and posts the stored username
 * with the old and new passwords, and SavePasswordHandler handles the reply.
 */
package com.talvodex.kefu;

import android.view.View;

import com.cyberio.SdkUtils;
import com.melteren.multisdk.net.HttpClient;
import com.cyberio.util.ToastUtil;
import com.melteren.multisdk.net.RequestParams;

/**
 * 修改密码界面保存按钮的点击事件
 */
class SavePasswordClickListener implements View.OnClickListener {
    final AccountManagerView owner;

    SavePasswordClickListener(AccountManagerView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        String oldpw = owner.oldPwEdit.getText().toString();
        String newpw = owner.newPwEdit.getText().toString();
        // Old and new passwords are not compared and their length is not checked; any non-empty
        // pair is sent.
        if (oldpw.equals("") || newpw.equals("")) {
            ToastUtil
                    .show(owner.getActivity(), "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u5bc6\u7801\u3002");
            return;
        }
        owner.progressDialog.show();

        RequestParams params = new RequestParams();
        params.put("username", SdkUtils.getUsername(owner.getActivity()));
        params.put("password", oldpw);
        params.put("password_new", newpw);
        HttpClient
                .post(
                        "https://app.gamesdk.example:9000/user/repassword.php",
                        params, new SavePasswordHandler(this));
    }
}
