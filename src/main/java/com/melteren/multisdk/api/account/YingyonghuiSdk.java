/*
 * Opens the AccountManager login activity and then completes login against the game's own server.
 * login stores the listener and opens the activity with a LoginCallback. verifyTicket posts the
 * returned ticket with the app id, device id and ad key, and its inline Handler saves the session
 * before reporting to the stored loginListener. pay creates an order, first asking for an amount
 * when given 0, and hands the reply to PayOrderHandler.
 */
package com.melteren.multisdk.api.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.appchina.usersdk.AccountManager;
import com.appchina.usersdk.YYHToolBar;
import com.cyberio.FGwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.ZipCodec;

import org.json.JSONObject;

public class YingyonghuiSdk implements SDKInterface {

    private ResultListener loginListener;
    ResultListener switchAccountListener;
    private Context           context;
    /**
     * Static, so every instance shares it and the most recent constructor's InitBean wins; login
     * reads its orientation flag.
     */
    public static InitBean    initBean;
    YYHToolBar                toolBar;

    public YingyonghuiSdk(Context context, InitBean bean) {
        this.context = context;
        YingyonghuiSdk.initBean = bean;
    }

    /**
     * Must run after login has set loginListener, since every reply branch calls it. The Handler
     * is built here with the no-argument constructor, so the calling thread needs a Looper, and
     * replies are delivered on it.
     */
    final void verifyTicket(String ticket) {
        RequestParams params = new RequestParams();
        params.put("app_id", SdkUtils.getAppid(context));
        params.put("device_id", SdkUtils.getDeviceId(context));
        params.put("ad_key", SdkUtils.getAdkey(context));
        Handler handler = new Handler() {
            @Override
            public void dispatchMessage(Message message) {
                super.dispatchMessage(message);
                // obj is checked only for logging; the what=1 branch still parses it, and a null
                // obj falls into the catch.
                if (message.obj != null) {
                    FGwan.sendLog("调用登录接口:从PlayHub得到信息");
                }
                // default comes first, but case order does not matter: what=-1 and what=1 go to
                // their own cases and any other code goes to default.
                switch (message.what) {
                    default:
                        YingyonghuiSdk.this.loginListener.onFailture(203, "登录失败，请稍后重试");
                        return;
                    case -1:
                        YingyonghuiSdk.this.loginListener.onFailture(203, "网络错误，请稍后重试");
                        FGwan.sendLog("登录回调监听：跟PlayHub服务器交互网络错误");
                        return;
                    case 1:
                        try {
                            JSONObject jsonObject = new JSONObject(message.obj.toString());
                            int i = jsonObject.getInt("state");
                            // State 1 stores the token, username and ZipCodec-encoded pass code
                            // through SdkUtils before the listener receives the Bundle.
                            if (i == 1) {
                                jsonObject = jsonObject.getJSONObject("data");
                                String token = jsonObject.getString("token");
                                SdkUtils.setToken(YingyonghuiSdk.this.context, token);
                                String userId = jsonObject.getString("userid");
                                String userName = jsonObject.getString("username");
                                SdkUtils.setUsername(YingyonghuiSdk.this.context, userName);
                                String passCode = jsonObject.getString("pass_code");
                                SdkUtils.setPassword(YingyonghuiSdk.this.context, ZipCodec.encode(passCode));
                                Bundle bundle = new Bundle();
                                bundle.putString("token", token);
                                bundle.putString("userid", userId);
                                bundle.putString("username", userName);
                                // the token is left out of the log
                                FGwan.sendLog("调用登录接口:与PlayHub交互成功，返回onSuccess信息:userid=" + userId + ", username=" + userName);
                                YingyonghuiSdk.this.loginListener.onSuccess(bundle);
                                return;
                            }
                            // A state other than 1 or 0 leaves the switch with no callback.
                            if (i == 0) {
                                YingyonghuiSdk.this.loginListener.onFailture(203, jsonObject.getString("message"));
                                FGwan.sendLog("登录回调监听：PlayHub服务器返回错误信息：" + jsonObject.getString("message"));
                                return;
                            }
                        } catch (Exception e) {
                            YingyonghuiSdk.this.loginListener.onFailture(203, "登录失败，请稍后重试");
                            FGwan.sendLog("登录回调监听：处理PlayHub交互得到信息出现异常：" + e.getMessage());
                        }
                    }
            }
        };
        // The ticket is put last; RequestParams keeps insertion order, so it is the final form
        // field.
        params.put("ticket", ticket);
        FGwan.sendLog("调用登录接口:提交登录信息到PlayHub");
        HttpClient.post("https://sdk-server.example:9000/sdk/user/verify.php", params, handler);
    }

    @Override
    public void login(Context context, ResultListener listener, LoginOptions options) {
        // Stored before the login activity opens, so verifyTicket's handler can report to it
        // later.
        this.loginListener = listener;

        // getLandScape() == 1 passes 0 to the activity, and any other value passes 1; a bean with
        // landscape 1 gives 0. context must be an Activity for the cast.
        AccountManager.openYYHLoginActivity((android.app.Activity) context,
                initBean.getLandScape() == 1 ? 0 : 1,
                new LoginCallback(this, context, listener));
    }

    @Override
    public void logout(Context context, ResultListener listener) {
        // Success is reported first; the toolbar, if any, is then hidden and released, so a later
        // logout skips it.
        listener.onSuccess(new Bundle());
        if (toolBar != null) {
            toolBar.hide();
            toolBar = null;
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void setSwitchAccountListener(ResultListener listener) {
        this.switchAccountListener = listener;
    }

    @Override
    public void changeAccount(Context context, ResultListener listener) {
    }

    @Override
    public void submitRoleInfo(String sid, String roleid, String rolename, String serverid, String servername) {
    }

    @Override
    public void pay(final Context context, final String productName, final String serverId,
                    final int money, final String extra, final ResultListener listener) {
        // Example: with money 0 the dialog runs; if it returns money=300, pay is called again with
        // 300 and takes the order branch.
        if (money == 0) {
            SdkUtils.showRechargeDialog(context, FGwan.YINGYONGHUI, new ResultListener() {
                @Override
                public void onFailture(int code, String message) {
                    listener.onFailture(code, message);
                }

                @Override
                public void onSuccess(Bundle bundle) {
                    int money = bundle.getInt("money");
                    YingyonghuiSdk.this.pay(context, productName, serverId, money, extra, listener);
                }
            });
        } else {
            RequestParams params = new RequestParams();
            params.put("app_id", SdkUtils.getAppid(context));
            params.put("token", SdkUtils.getToken(context));
            params.put("object", extra);
            // payName is app key, underscore, token, and sign is md5 applied twice to it.
            String payName = SdkUtils.getAppkey(context) + "_" + SdkUtils.getToken(context);
            params.put("sign", SdkUtils.md5(SdkUtils.md5(payName)));
            params.put("money", money + "");
            params.put("sid", serverId);
            params.put("productName", productName);

            FGwan.sendLog("提交参数");

            HttpClient.post("https://sdk-server.example:9000/sdk/order/create.php", params, new PayOrderHandler(this, listener, context, extra, serverId));
        }
    }

}
