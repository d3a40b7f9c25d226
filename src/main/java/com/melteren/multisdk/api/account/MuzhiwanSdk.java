/*
 * Bridges the shared SDKInterface to the Muzhiwan game SDK, with the game's own server handling
 * account checks and order creation. login first initializes the Muzhiwan SDK and only then calls
 * startLogin. startLogin sends the Muzhiwan token to the server's verify endpoint and stores the
 * returned token, username and encoded pass code through SdkUtils. pay creates an order on the
 * server from that stored token, then pays through Muzhiwan or through _5Gwan depending on the
 * returned type. Results go to a ResultListener, with failures mostly reported as code 203.
 */
package com.melteren.multisdk.api.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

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
import com.melteren.multisdk.util.ZipCodec;
import com.google.gson.Gson;
import com.muzhiwan.sdk.login.MzwApiCallback;
import com.muzhiwan.sdk.login.MzwApiFactory;
import com.muzhiwan.sdk.pay.domain.Order;

import org.json.JSONObject;

/**
 * Holds the constructor's context and init data for later calls; only login and pay do real work,
 * and the account-switch, lifecycle and role-info methods are empty.
 */
public class MuzhiwanSdk implements SDKInterface {
    Context context;
    private InitBean initBean;
    /**
     * Set by login and read by the startLogin callbacks, so it always points at the listener of
     * the most recent login call.
     */
    ResultListener listener;

    public MuzhiwanSdk(Context context, InitBean initBean) {
        this.context = context;
        this.initBean = initBean;
    }

    @Override
    public void login(final Context context, final ResultListener resultListener, LoginOptions loginOptions) {
        listener = resultListener;
        // The orientation flag is 1 only when getLandScape() is 1; any other value, such as 0 or
        // 2, passes 0. Only an init result of 1 goes on to startLogin, and every other code fails
        // with 203.
        MzwApiFactory.getInstance().init(context, initBean.getLandScape() == 1 ? 1 : 0, SdkUtils.getResourceId("sdk_game_bg", "drawable", context.getPackageName(), context), new MzwApiCallback() {
            @Override
            public void onResult(int i, Object o) {
                if (i == 1) {
                    startLogin();
                } else {
                    resultListener.onFailture(203, "初始化失败，请退出重试");
                }
            }
        });
    }

    private void startLogin() {
        // This uses the context field given to the constructor, not the login parameter, so the
        // constructor must receive an Activity or the cast throws before any callback runs.
        MzwApiFactory.getInstance().doLogin((Activity) context, new MzwApiCallback() {
            @Override
            public void onResult(int responsecode, Object data) {
                if (responsecode == 1) {
                    // login success
                    RequestParams params = new RequestParams();
                    params.put("app_id", SdkUtils.getAppid(context));
                    params.put("device_id", SdkUtils.getDeviceId(context));
                    params.put("ad_key", SdkUtils.getAdkey(context));
                    // The Muzhiwan login data is sent as text to the server's verify endpoint,
                    // together with the app id, device id and ad key.
                    params.put("token", data.toString());
                    FGwan.sendLog("调用登录接口:提交登录信息到Orbix");
                    HttpClient.post("https://app.orbix.example:9000/sdk/user/verify.php", params, new Handler() {
                        @Override
                        public void dispatchMessage(Message msg) {
                            super.dispatchMessage(msg);
                            // Logs only when a response body came back; the switch below still
                            // runs either way.
                            if (msg.obj != null) {
                                FGwan.sendLog("调用登录接口:从Orbix得到信息");
                            }
                            // what 1 carries a body to parse, -1 means a network error, and any
                            // other code is reported as a generic login failure.
                            switch (msg.what) {
                                case 1:
                                    try {
                                        // A missing key or malformed JSON throws here or in the
                                        // getters below, and the catch turns it into the generic
                                        // 203 failure.
                                        JSONObject object = new JSONObject(msg.obj.toString());
                                        int state = object.getInt("state");
                                        if(state == 1){
                                            JSONObject data1 = object.getJSONObject("data");
                                            String token = data1.getString("token");
                                            SdkUtils.setToken(context, token);
                                            String userid = data1.getString("userid");
                                            String username = data1.getString("username");
                                            SdkUtils.setUsername(context, username);
                                            String pass_code = data1.getString("pass_code");
                                            // The pass code is stored only in its ZipCodec-encoded
                                            // form.
                                            SdkUtils.setPassword(context, ZipCodec.encode(pass_code));
                                            // The listener gets token, userid and username; the
                                            // pass code is kept out of the bundle.
                                            Bundle bundle = new Bundle();
                                            bundle.putString("token", token);
                                            bundle.putString("userid", userid);
                                            bundle.putString("username", username);
                                            FGwan.sendLog("调用登录接口:与Orbix交互成功，返回onSuccess信息");
                                            listener.onSuccess(bundle);
                                        }else if(state == 0){
                                            listener.onFailture(203, object.getString("message"));
                                            FGwan.sendLog("登录回调监听：Orbix服务器返回错误信息："+object.getString("message"));
                                        }
                                    } catch (Exception e) {
                                        listener.onFailture(203, "登录失败，请稍后重试");
                                        FGwan.sendLog("登录回调监听：处理Orbix交互得到信息出现异常："+e.getMessage());
                                    }
                                    break;
                                case -1:
                                    listener.onFailture(203, "网络错误，请稍后重试");
                                    FGwan.sendLog("登录回调监听：跟Orbix服务器交互网络错误");
                                    break;
                                default:
                                    listener.onFailture(203, "登录失败，请稍后重试");
                                    break;
                            }
                        }
                    });
                } else {
                    listener.onFailture(203, "登录失败，请稍后重试");
                }
            }
        });

    }

    @Override
    public void pay(final Context context, final String productName, final String sid, int money, final String object, final ResultListener listener) {
        // A zero amount opens the recharge dialog, and its chosen money value re-enters pay. If
        // the dialog returns 0 again, the dialog simply appears again.
        if (money == 0) {
            // no amount given: look it up first, then pay again with it
            SdkUtils.showRechargeDialog(context, FGwan.MZW, new ResultListener() {
                @Override
                public void onSuccess(Bundle result) {
                    int money = result.getInt("money");
                    pay(context, productName, sid, money, object, listener);
                }

                @Override
                public void onFailture(int errorCode, String errorMsg) {
                    listener.onFailture(errorCode, errorMsg);
                }
            });
        } else {
            RequestParams params = new RequestParams();
            params.put("app_id", SdkUtils.getAppid(context));
            params.put("token", SdkUtils.getToken(context));
            params.put("object", object);
            // The sign is a double MD5 of the app key and token joined by an underscore. For key
            // "k" and token "t", it is md5(md5("k_t")), so pay needs a prior login that stored the
            // token.
            params.put("sign", SdkUtils.md5(SdkUtils.md5(SdkUtils.getAppkey(context) + "_" + SdkUtils.getToken(context))));
            // Appending an empty string turns the int into its decimal text, so 600 is sent as
            // "600".
            params.put("money", money + "");
            params.put("sid", sid);
            params.put("productName", productName);
            HttpClient.post("https://app.orbix.example:9000/sdk/order/create.php", params, new Handler() {
                @Override
                public void dispatchMessage(Message msg) {
                    super.dispatchMessage(msg);
                    switch (msg.what) {
                        case -1:
                            listener.onFailture(203, "网络错误，请稍后重试");
                            break;
                        case 1:
                            try {
                                JSONObject response = new JSONObject(msg.obj.toString());
                                int state = response.getInt("state");
                                if (state == 1) {
                                    String data = response.getString("data");
                                    PayBean payBean = new Gson().fromJson(data, PayBean.class);
                                    // Type 0 pays through the Muzhiwan SDK, and any other type
                                    // pays through _5Gwan with the server's money value.
                                    if (payBean.getType() == 0) {
                                        Order order = new Order();
                                        order.setAccountname(payBean.getUserName());
                                        order.setProductdesc(payBean.getProductDescription());
                                        order.setProductid(payBean.getProductId());
                                        order.setProductname(payBean.getProductName());
                                        // The server's change_id travels as the order's extern
                                        // field, which links the Muzhiwan payment back to the
                                        // server order.
                                        order.setExtern(payBean.getChange_id());
                                        // A positive money value is used as is. Otherwise the rate
                                        // string is parsed, and a non-numeric rate throws
                                        // NumberFormatException, which the outer catch reports as
                                        // a generic pay failure.
                                        if (payBean.getMoney() > 0) {
                                            order.setMoney(payBean.getMoney());
                                        } else {
                                            order.setRate(Integer.parseInt(payBean.getRate()));
                                        }
                                        MzwApiFactory.getInstance().doPay((Activity) context, order, new MzwApiCallback() {
                                            @Override
                                            public void onResult(int result, Object data) {

                                                // Result 1 is success, 3 means the payment is still
                                                // in progress, and every other code is a failure;
                                                // all failures use code 203.
                                                if (result == 1) {
                                                    listener.onSuccess(new Bundle());
                                                } else if (result == 3) {
                                                    listener.onFailture(203, "支付正在进行中");
                                                } else {
                                                    listener.onFailture(203, "支付失败， 请重试");

                                                }

                                            }
                                        });
                                    } else {
                                        // On this path, _5Gwan's error code and message are passed
                                        // on unchanged, and its onFinish bundle becomes onSuccess.
                                        new _5Gwan(context, SdkUtils.getAppid(context), SdkUtils.getAppkey(context)).pay(payBean.getMoney(), object, sid, new com.cyberio.ResultListener() {
                                            @Override
                                            public void onFailture(int errorCode, String errorMsg) {
                                                listener.onFailture(errorCode, errorMsg);
                                            }

                                            @Override
                                            public void onFinish(Bundle result) {
                                                listener.onSuccess(result);
                                            }
                                        });
                                    }
                                } else if (state == 0) {
                                    listener.onFailture(203, response.getString("message"));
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

    @Override
    public void logout(Context context, ResultListener listener) {
        try {
            // The finally block reports success even when destroy throws, so logout never reaches
            // onFailture.
            MzwApiFactory.getInstance().destroy(context);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            listener.onSuccess(new Bundle());
        }
    }

    @Override
    public void setSwitchAccountListener(ResultListener listener) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void changeAccount(Context context, ResultListener listener) {

    }

    @Override
    public void submitRoleInfo(String sid, String roleid, String rolename,
                               String serverid, String servername) {

    }
}
