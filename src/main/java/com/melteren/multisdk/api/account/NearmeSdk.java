/*
 * Bridges the shared SDKInterface to the Nearme GameCenter SDK. The constructor configures and
 * initializes that SDK once from InitBean. login takes the ssoid from the SDK's user info as the
 * token, after checking that the reported package matches this app. pay creates an order on the
 * game's server with a signature built from that stored token. It then pays either through
 * GameCenterSDK or through _5Gwan, depending on the returned type. Login failures use code 201 and
 * pay failures mostly use 203.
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
import com.nearme.gamecenter.open.api.ApiCallback;
import com.nearme.gamecenter.open.api.GameCenterSDK;
import com.nearme.gamecenter.open.api.GameCenterSettings;
import com.nearme.gamecenter.open.api.ProductInfo;

import org.json.JSONObject;

public class NearmeSdk implements SDKInterface {
    private Context context;
    private InitBean initBean;

    public NearmeSdk(Context context, InitBean initBean) {
        this.context = context;
        this.initBean = initBean;
        // An anonymous subclass is built from the app id and key. The static debug, orientation
        // and rate settings are assigned before GameCenterSDK.init receives it.
        GameCenterSettings settings = new GameCenterSettings(initBean.getAppid(), initBean.getAppkey()) {
        };
        FGwan.sendLog("调用初始化,adkey:" + initBean.getFgAdKey() + " i:" + initBean.getFgAppid());
        FGwan.sendLog("初始化信息：key:" + initBean.getAppid());
        // Debug mode is on only when getDebug() is exactly 1.
        GameCenterSettings.isDebugModel = (initBean.getDebug() == 1) ? true : false;
        GameCenterSettings.isDebugModel = (initBean.getDebug() == 1) ? true : false;
        // Portrait is chosen only when getLandScape() is 0; any other value leaves portrait off.
        GameCenterSettings.isOritationPort = (initBean.getLandScape() == 0) ? true : false;
        GameCenterSettings.rate = initBean.getRate();
        GameCenterSDK.init(settings, context);
        FGwan.sendLog("初始化完成");
    }

    @Override
    public void login(Context context, final ResultListener listener, LoginOptions loginOptions) {
        FGwan.sendLog("调用登录接口");
        try {
            // A non-Activity context throws ClassCastException here, and the outer catch reports
            // it as a 201 login failure.
            GameCenterSDK.setmCurrentContext((Activity) context);
            GameCenterSDK.getInstance().doGetUserInfo(new ApiCallback() {
                @Override
                public void onFailed(int resultCode) {
                    listener.onFailture(201, "登录失败，请重新登录");
                    FGwan.sendLog("调用登录接口:失败：" + resultCode);
                }

                @Override
                public void onSuccess(String resultMsg) {
                    FGwan.sendLog("调用登录接口:成功");
                    try {
                        JSONObject jsonObject = new JSONObject(resultMsg);
                        // The ssoid serves as the token, and extra1 must be present as well or the
                        // catch reports a failure.
                        String token = jsonObject.getString("ssoid");
                        String pkg = jsonObject.getString("extra1");
                        // User info that reports another package name is rejected before any token
                        // is stored.
                        if (!pkg.equals(context.getPackageName())) {
                            listener.onFailture(201, "登录失败，请重新登录");
                            FGwan.sendLog("调用登录接口:失败：包名错误:" + pkg);
                            return;
                        }

                        // The stored token is what pay later reads for its order request and
                        // signature.
                        SdkUtils.setToken(context, token);
                        Bundle bundle = new Bundle();
                        bundle.putString("token", token);
                        listener.onSuccess(bundle);
                    } catch (Exception e) {
                        listener.onFailture(201, "登录失败，请重新登录");
                        FGwan.sendLog("调用登录接口:登录出现异常:" + e.getMessage());
                    }
                }

                @Override
                public void onCancel() {
                    listener.onFailture(201, "登录失败，请重新登录");
                    FGwan.sendLog("调用登录接口:取消登录");
                }
            });
        } catch (Exception e) {
            FGwan.sendLog("调用登录接口:登录出现异常:" + e.getMessage());
            listener.onFailture(201, "登录失败，请重新登录");
        }
    }

    @Override
    public void pay(final Context context, final String productName, final String sid, int money, final String object, final ResultListener listener) {
        FGwan.sendLog("调用支付接口");
        // A zero amount first asks the recharge dialog for a value, then calls pay again with it,
        // so the order request only ever carries a nonzero amount.
        if (money == 0) {
            // no amount given: look it up first, then pay again with it
            SdkUtils.showRechargeDialog(context, FGwan.Oppo, new ResultListener() {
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
            // The signature is md5(md5(appKey + "_" + token)). For key "k" and token "t", that is
            // md5(md5("k_t")).
            params.put("sign", SdkUtils.md5(SdkUtils.md5(SdkUtils.getAppkey(context) + "_" + SdkUtils.getToken(context))));
            params.put("money", money + "");
            params.put("sid", sid);
            params.put("productName", productName);
            FGwan.sendLog("调用支付接口:提交登录信息到Orbix");
            HttpClient.post("https://app.orbix.example:9000/sdk/order/create.php", params, new Handler() {
                @Override
                public void dispatchMessage(Message msg) {
                    super.dispatchMessage(msg);
                    // The raw response is logged only in its ZipCodec-encoded form.
                    if (msg.obj != null) {
                        FGwan.sendLog("调用支付接口:从Orbix得到信息:" + ZipCodec.encode(msg.obj.toString()));
                    }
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
                                    if (payBean.getType() == 0) {
                                        // The pay method's context is registered with the SDK
                                        // before the payment starts, as login does.
                                        GameCenterSDK.setmCurrentContext(context);
                                        // The server amount is multiplied by 100, so 6 becomes
                                        // 600. The change_id goes in as the order reference, next
                                        // to the notify URL, description and name.
                                        ProductInfo info = new ProductInfo(payBean.getMoney() * 100,  payBean.getNotifyUrl(), "", payBean.getChange_id(), payBean.getProductDescription(), payBean.getProductName(), 1, 1);
                                        GameCenterSDK.getInstance().doPaymentForNBAO(new ApiCallback() {
                                            @Override
                                            public void onSuccess(String resultMsg) {
                                                listener.onSuccess(new Bundle());
                                            }

                                            @Override
                                            public void onFailed(int resultCode) {
                                                // Every failure code, including 1001 and 1002, ends
                                                // in the same 203 message.
                                                switch (resultCode) {
                                                    case 1001:
                                                        listener.onFailture(203, "支付失败，能请重试");
                                                        break;
                                                    case 1002:
                                                        listener.onFailture(203, "支付失败，能请重试");
                                                        break;
                                                    default:
                                                        listener.onFailture(203, "支付失败，能请重试");
                                                        break;
                                                }
                                            }

                                            @Override
                                            public void onCancel() {
                                                // A cancel gets its own message, separate from the
                                                // failure message.
                                                listener.onFailture(203, "已取消付款");
                                            }
                                        }, info);

                                    } else {
                                        // Non-zero types skip GameCenterSDK and let _5Gwan charge
                                        // the server's money value. Its errors pass through
                                        // unchanged.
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
        // Logout makes no SDK call and does not clear the stored token; it only reports success.
        listener.onSuccess(new Bundle());
    }

    /**
     * Account switching, lifecycle hooks, changeAccount and role info are accepted but have no
     * effect for this channel.
     */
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
