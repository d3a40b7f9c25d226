/*
 * Bridges the shared SDK interface onto the channel SDK held in the static downjoy field. The
 * constructor builds that instance from the InitBean. Login opens the channel's dialog and
 * forwards the returned mid and token to the server for verification. Pay first creates an order
 * on the server, then hands it either to the channel's payment dialog or to a _5Gwan payment. The
 * constructor must run before login, logout or pay, since they use downjoy without a null check.
 */
package com.melteren.multisdk.api.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.DownjoyError;
import com.cyberio.FGwan;
import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class DownjoyChannel implements SDKInterface {

    /**
     * Static, so constructing another DownjoyChannel replaces the instance that every object of
     * this class uses.
     */
    static Downjoy downjoy;
    private InitBean initBean;
    private Context context;

    /**
     * The stored context is later cast to Activity in onResume, so it must be an Activity by the
     * time lifecycle hooks are called.
     */
    public DownjoyChannel(Context context, InitBean initBean) {
        this.context = context;
        this.initBean = initBean;
        FGwan.sendLog("调用初始化,adkey:" + initBean.getFgAdKey() + " i:" + initBean.getFgAppid() + " k:***");
        FGwan.sendLog("初始化信息：key:" + initBean.getAppid() + " secret:***");
        downjoy = Downjoy.getInstance(context, initBean.getMerchantId(), initBean.getAppid(), initBean.getServerSeqNum(), initBean.getAppkey());
        FGwan.sendLog("初始化完成");
    }

    @Override
    public void login(final Context context, final ResultListener resultListener, LoginOptions loginOptions) {
        FGwan.sendLog("调用登录接口");
        // The outcome arrives asynchronously through this callback; login itself returns at once
        // without reporting anything.
        downjoy.openLoginDialog(context, new CallbackListener() {
            @Override
            public void onLoginSuccess(Bundle bundle) {
                // The channel returns its member id and token in the bundle; both go to the server
                // together with the app id, device id and ad key read via SdkUtils, so the server
                // can check the session.
                String dj_mid = bundle.getString("dj_mid");
                String dj_token = bundle.getString("dj_token");
                RequestParams requestParams = new RequestParams();
                requestParams.put("app_id", SdkUtils.getAppid(context));
                requestParams.put("device_id", SdkUtils.getDeviceId(context));
                requestParams.put("ad_key", SdkUtils.getAdkey(context));
                requestParams.put("mid", dj_mid);
                requestParams.put("token", dj_token);
                FGwan.sendLog("调用登录接口:提交登录信息到Acmegame");
                // Login success or failure is reported by DownjoyLoginVerifyHandler once the
                // server replies; this callback does not call resultListener itself.
                HttpClient.post("https://app.acmegame.example:9000/sdk/user/verify.php", requestParams, new DownjoyLoginVerifyHandler(this, resultListener, context));
            }

            @Override
            public void onLoginError(DownjoyError djError) {
                int error_id = djError.getMErrorCode();
                String error_msg = djError.getMErrorMessage();
                // Both error paths report code 203; here the channel code and message are joined
                // by a bar, so code 5 with message "x" yields "onLoginError:5|x".
                resultListener.onFailture(203, "onLoginError:" + error_id + "|" + error_msg);
                FGwan.sendLog("登录回调监听：Dcn登录失败：返回203；错误信息：onLoginError:" + error_id + "|" + error_msg);
            }

            @Override
            public void onError(Error err) {
                String errmsg = err.getMessage();
                resultListener.onFailture(203, "onError:" + errmsg);
                FGwan.sendLog("登录回调监听：Dcn登录失败：返回203；错误信息：onError:" + errmsg);
            }

        });

    }

    /**
     * Empty body: the listener is never called, so a caller waiting on it gets no result.
     */
    @Override
    public void changeAccount(final Context context, final ResultListener resultListener) {
    }


    @Override
    public void logout(Context context, ResultListener mResultListener) {
        // Success is reported at once, before the channel logout runs and independent of its
        // outcome, since all three logout callbacks are empty.
        mResultListener.onSuccess(new Bundle());
        downjoy.logout(context, new CallbackListener() {
            @Override
            public void onLogoutSuccess() {

            }

            @Override
            public void onLogoutError(DownjoyError error) {

            }

            @Override
            public void onError(Error error) {

            }
        });
    }

    @Override
    public void setSwitchAccountListener(ResultListener mResultListene) {

    }

    /**
     * Role info is not passed to the channel; the method does nothing.
     */
    @Override
    public void submitRoleInfo(String sid, String roleid, String rolename, String serverid, String servername) {
    }

    @Override
    public void pay(final Context context, final String productName, final String sid, final int money, final String object, final ResultListener listener) {
        // No amount given: query it first, then pay again with the result
        if (money == 0) {
            // The dialog's chosen amount re-enters pay. If the dialog returns 0 again, the dialog
            // simply reopens; a dialog failure goes straight to the caller's listener.
            SdkUtils.showRechargeDialog(context, FGwan.DCN, new ResultListener() {
                @Override
                public void onSuccess(Bundle bun) {
                    int money = bun.getInt("money");
                    pay(context, productName, sid, money, object, listener);
                }

                @Override
                public void onFailture(int code, String msg) {
                    listener.onFailture(code, msg);
                }
            });
        } else {
            RequestParams params = new RequestParams();
            params.put("app_id", SdkUtils.getAppid(context));
            params.put("token", SdkUtils.getToken(context));
            params.put("object", object);
            // The sign is MD5 applied twice to pass code and token joined by an underscore; pass
            // code "p" and token "t" give md5(md5("p_t")).
            params.put("sign", SdkUtils.md5(SdkUtils.md5(SdkUtils.getPassCode(context) + "_" + SdkUtils.getToken(context))));
            params.put("money", money + "");
            params.put("sid", sid);
            params.put("productName", productName);
            // The Handler receives the HTTP result: what -1 is a network error, 1 carries the
            // response body in obj, and any other value is treated as a payment failure; every
            // failure here uses code 203.
            HttpClient.post("https://app.acmegame.example:9000/sdk/order/create.php", params, new Handler() {
                @Override
                public void dispatchMessage(Message msg) {
                    super.dispatchMessage(msg);
                    switch (msg.what) {
                        case -1:
                            listener.onFailture(203, "网络错误，请稍后重试");
                            break;
                        case 1:
                            try {
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                // State 1 means the order exists and data holds PayBean JSON;
                                // state 0 carries a message for the caller; any other state calls
                                // no listener method.
                                int state = jsonObject.getInt("state");
                                if (state == 1) {
                                    String data = jsonObject.getString("data");
                                    Gson gson = new Gson();
                                    PayBean payBean = gson.fromJson(data, PayBean.class);
                                    // Type 0 opens the channel's own payment dialog with the
                                    // server's change_id and the amount as a float; any other type
                                    // pays through _5Gwan with the app id and pass code, passing
                                    // its onFinish bundle on to the listener.
                                    if (payBean.getType() == 0) {
                                        downjoy.openPaymentDialog(context, Float.parseFloat(payBean.getMoney() + ""), payBean.getProductName(), payBean.getChange_id(), new PaymentCallback(this,listener));
                                    } else {
                                        new _5Gwan(context, SdkUtils.getAppid(context), SdkUtils.getPassCode(context)).pay(payBean.getMoney(), object, sid, new com.cyberio.ResultListener() {
                                            @Override
                                            public void onFailture(int i, String s) {
                                                listener.onFailture(i, s);
                                            }

                                            @Override
                                            public void onFinish(Bundle bundle) {
                                                listener.onSuccess(bundle);
                                            }
                                        });
                                    }
                                } else if (state == 0) {
                                    listener.onFailture(203, jsonObject.getString("message"));
                                }
                            } catch (Exception e) {
                                listener.onFailture(203, "支付失败，请稍后重试");
                            }
                            break;
                        default:
                            listener.onFailture(203, "支付失败，请稍后重试");
                            break;
                    }
                }
            });
        }
    }

    /**
     * These hooks forward lifecycle events to the channel SDK: onResume resumes it with the stored
     * context and onStop pauses it, both skipped when downjoy is null.
     */
    @Override
    public void onResume() {
        if (downjoy != null) {
            downjoy.resume((Activity) context);
        }
    }

    @Override
    public void onStop() {
        if (downjoy != null) {
            downjoy.pause();
        }
    }


}
