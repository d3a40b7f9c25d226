/*
 * Adapts the platform's login and payment to the channel SDK driven through _37WanPayManager.
 * login initializes the SDK on first use, then calls its login with SanqiLoginCallback, which
 * verifies the session with the platform server. pay posts an order request, and SanqiPayHandler
 * turns the reply into an SDK recharge or a _5Gwan payment. The SDK recharge result comes back
 * through rechargeCallback to payListener, which each pay call overwrites.
 */
package com.melteren.multisdk.api.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.cyberio.FGwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.sanqi.android.sdk.apinterface.InitCallBack;
import com.sanqi.android.sdk.apinterface.LoginCallBack;
import com.sanqi.android.sdk.apinterface.LogoutCallBack;
import com.sanqi.android.sdk.apinterface.RechargeCallBack;
import com.sanqi.android.sdk.apinterface.UserAccount;
import com.sanqi.android.sdk.ui._37WanPayManager;

public class SanqiChannel implements SDKInterface {
   private InitCallBack initCallback;
   private LoginCallBack loginCallback;
   private ResultListener payListener;
   /**
    * Package-visible so that SanqiPayHandler can pass it to the recharge calls. It reports to
    * payListener, which pay sets before the order request is sent.
    */
   RechargeCallBack rechargeCallback;
   private LogoutCallBack logoutCallback;
   private InitBean initBean;
   /**
    * Static, so once init succeeds on any instance, later logins on every instance skip init and
    * go straight to login.
    */
   private static boolean initialized = false;
   /**
    * Set by every login call and read by SanqiLoginCallback and SanqiLoginHandler, so their
    * results go to the most recent login caller.
    */
   ResultListener loginListener;

    public SanqiChannel(Context activity, InitBean initBean) {
        this.initBean = initBean;
        FGwan.sendLog("fgappid" + initBean.getFgAppid() + " fgappkey:" + initBean.getFgAdKey() + " 37key" + initBean.getAppkey());
        initCallback = new InitCallBack() {
            @Override
            public void initFaile(String s) {
                initialized = false;
            }

            @Override
            public void initSuccess(String marketName, String viewTitle) {
                initialized = true;
            }

        };

        // The login callback keeps this constructor context for its server request and storage,
        // not the context later passed to login.
        loginCallback = new SanqiLoginCallback(this, activity);

        rechargeCallback = new RechargeCallBack() {

            @Override
            public void rechargeFaile(String s) {
                payListener.onFailture(203, s);
            }

            @Override
            public void rechargeSuccess(UserAccount userAccount) {
                payListener.onSuccess(new Bundle());
            }

            // A back press during recharge is reported as failure code 203, the same as a recharge
            // failure.
            @Override
            public void backKey(String s) {
                payListener.onFailture(203, s);
            }
        };

        logoutCallback = new LogoutCallBack() {

            @Override
            public void logoutCallBack() {
            }
        };

        FGwan.sendLog("初始化：appkey:" + initBean.getAppkey());
    }

    @Override
    public void setSwitchAccountListener(ResultListener switchAccountListener) {
    }

    @Override
    public void login(Context context, final ResultListener loginListener, LoginOptions options) {
        this.loginListener = loginListener;
        // The first login initializes the SDK and logs in from the init success callback; later
        // logins go straight to login. The context must be an Activity because it is cast.
        if (initialized) {
            FGwan.sendLog("初始化OK,发起登录请求");
            _37WanPayManager.getInstance().login((Activity) context, loginCallback);
        } else {
            FGwan.sendLog("初始化没OK,发起初始化请求请求");
            // The trailing arguments are false and an orientation value of 2 when getLandScape()
            // is 1, otherwise 1.
            _37WanPayManager.getInstance().init((Activity) context, initBean.getAppkey(), new InitCallBack() {
                @Override
                public void initFaile(String s) {
                    // An init failure is reported to this login's listener and leaves initialized
                    // false, so the next login retries init.
                    loginListener.onFailture(203, "初始化异常:" + s);
                }

                @Override
                public void initSuccess(String marketName, String viewTitle) {
                    initialized = true;
                    // The logout callback is registered with the SDK only on this init path.
                    _37WanPayManager.getInstance().setLogoutCallBackImp(logoutCallback);
                    FGwan.sendLog("初始化OK,发起登录请求");
                    _37WanPayManager.getInstance().login((Activity) context, loginCallback);
                }

            }, false, initBean.getLandScape()==1?2:1);
        }
    }

    @Override
    public void pay(Context context, String gameName, String gameid, int money, String object, final ResultListener listener) {
        // Stored for rechargeCallback. The _5Gwan and error paths in SanqiPayHandler use the
        // listener passed to its constructor instead.
        this.payListener = listener;
        RequestParams rp = new RequestParams();
        rp.put("app_id", SdkUtils.getAppid(context));
        rp.put("token", SdkUtils.getToken(context));
        rp.put("object", object);
        // The sign is md5 applied twice to passCode + "_" + token. Unlike QihooChannel.pay, no
        // refresh_token is sent.
        rp.put("sign", SdkUtils.md5(SdkUtils.md5(SdkUtils.getPassCode(context) + "_" + SdkUtils.getToken(context))));
        rp.put("money", money + "");
        rp.put("sid", gameid);
        rp.put("productName", gameName);
        HttpClient.post("https://app.sdkhub.example:9000/sdk/order/create.php", rp, new SanqiPayHandler(this, listener, context, object, gameid));
    }

    @Override
    public void changeAccount(Context context, ResultListener listener) {
    }

    @Override
    public void logout(Context context, ResultListener listener) {
        // Success is reported before exitSDK is called, and no stored token is cleared.
        listener.onSuccess(new Bundle());
        _37WanPayManager.getInstance().exitSDK();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void submitRoleInfo(String sid, String roleid, String rolename, String serverid, String servername) {
    }
}
