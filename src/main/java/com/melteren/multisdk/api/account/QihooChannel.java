/*
 * Connects the platform's login and payment to the channel SDK reached through Matrix. login opens
 * ContainerActivity with a login bundle and hands the result to QihooLoginCallback, which posts
 * the authorization code to the platform server; QihooLoginHandler then stores the refresh token
 * through saveToken. pay posts an order request carrying that stored refresh token, and
 * QihooPayHandler either opens ContainerActivity with createPayIntent and payCallback or pays
 * through _5Gwan. resultListener and context are shared state that each login or pay call
 * replaces, and the callbacks read whichever value was set last.
 */
package com.melteren.multisdk.api.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginOptions;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.util.ZipCodec;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;
import com.qihoopay.sdk.protocols.IDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class QihooChannel implements SDKInterface {

    /**
     * Written by login and pay and read by payCallback, QihooLoginCallback and QihooLoginHandler,
     * so a result always goes to the listener of the most recent login or pay call.
     */
    ResultListener resultListener;
    /**
     * Starts as the constructor's context; login replaces it and pay does not. createLoginIntent,
     * createPayIntent and QihooLoginCallback all use whatever value is current.
     */
    Context context;
    /**
     * saveToken and loadToken must agree on this file name and the key below, which hold the
     * refresh token in ZipCodec-encoded form.
     */
    private final String PREFS_NAME = "prefs";
    private final String TOKEN_KEY = "token";
    /**
     * A getLandScape() of 1 sets screen_orientation to true for both the login and pay intents;
     * any other value sets it to false.
     */
    InitBean initBean;

    public QihooChannel(Context context, InitBean initBean) {
        this.context = context;
        this.initBean = initBean;
    }

    @Override
    public void setSwitchAccountListener(ResultListener switchAccountListener) {

    }

    @Override
    public void login(Context context, final ResultListener listener, LoginOptions options) {
        // The field is replaced before createLoginIntent runs because that method builds its
        // Intent from the field, not from a parameter.
        this.context = context;
        resultListener = listener;
        // Login is always requested with a transparent background; only the orientation flag
        // depends on initBean.
        Intent intent = createLoginIntent(initBean.getLandScape() == 1,
                true);
        // The result arrives later in loginCallback, which extracts the code and continues to the
        // server verify step.
        Matrix.invokeActivity(context, intent, loginCallback);
    }

    /**
     * Field initializers run before the constructor body, so this exists for every login call;
     * when it fires it reads resultListener and context from this channel.
     */
    private IDispatcherCallback loginCallback = new QihooLoginCallback(this);

    @Override
    public void pay(Context context, String gameName, String gameid, int money, String object, final ResultListener listener) {
        // Stored so that payCallback can report the SDK payment result to this caller.
        resultListener = listener;
        RequestParams rp = new RequestParams();
        rp.put("app_id", SdkUtils.getAppid(context));
        rp.put("token", SdkUtils.getToken(context));
        rp.put("object", object);
        // The sign is md5 applied twice to passCode + "_" + token, both read from SdkUtils, so the
        // same token value appears both as its own field and inside the sign input.
        rp.put("sign", SdkUtils.md5(SdkUtils.md5(SdkUtils.getPassCode(context) + "_" + SdkUtils.getToken(context))));
        rp.put("money", money + "");
        rp.put("sid", gameid);
        rp.put("productName", gameName);
        // Sends the refresh token saved by the last login or order reply, decoded from
        // preferences.
        rp.put("refresh_token", loadToken(context));
        // The handler gets the caller's listener, order object and game id because its _5Gwan
        // payment path needs them.
        HttpClient.post("https://app.sdkhub.example:9000/sdk/order/create.php", rp, new QihooPayHandler(this, listener, context, object, gameid));
    }

    /**
     * Maps the SDK's error_code to the listener set by the last login or pay call. Code 0 reports
     * success with an empty Bundle, and -1, -2 and every other code report failure code 203 with
     * different messages. Unparseable data or a missing error_code also reports 203, because
     * getInt throws a JSONException.
     */
    protected IDispatcherCallback payCallback =
            new IDispatcherCallback() {

                @Override
                public void onFinished(String data) {

                    int error = 0;

                    try {
                        JSONObject jsonRes = new JSONObject(data);

                        error = jsonRes.getInt("error_code");

                    } catch (JSONException e) {
                        resultListener.onFailture(203, "支付失败");
                        return;
                    }

                    switch (error) {
                        case -2:
                            resultListener.onFailture(203, "支付进行中");
                            break;
                        case 0:
                            resultListener.onSuccess(new Bundle());
                            break;
                        case 1:
                            resultListener.onFailture(203, "支付失败");
                            break;
                        case -1:
                            resultListener.onFailture(203, "取消支付");
                            break;
                        default:
                            resultListener.onFailture(203, "支付失败");
                            break;
                    }
                }
            };

    @Override
    public void changeAccount(Context context, ResultListener listener) {

    }

    @Override
    public void logout(Context context, ResultListener listener) {
        // Only the saved refresh token is cleared, and success is reported synchronously. This
        // method does not touch the token or username kept through SdkUtils.
        saveToken(context, "");
        listener.onSuccess(new Bundle());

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


    /**
     * Builds the login Bundle with response_type "code", whose result parseLoginCode later reads.
     * Its function_code of 1 here, against the 2 that QihooPayHandler sets for payment, tells
     * apart the two requests sent to the same ContainerActivity.
     */
    private Intent createLoginIntent(boolean screen_orientation, boolean login_bg_transparent) {

        Bundle bn = new Bundle();

        bn.putBoolean("screen_orientation", screen_orientation);
        bn.putBoolean("login_bg_transparent", login_bg_transparent);
        bn.putString("response_type", "code");
        bn.putInt("function_code", 1);

        // This uses the context field, so login must set it first.
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bn);
        return intent;
    }

    /**
     * Returns data.code only when error_code is 0. A null or empty input, a parse error or any
     * other error_code returns "", which QihooLoginCallback treats as failure. A missing
     * error_code counts as 0 because optInt defaults to 0.
     */
    String parseLoginCode(String json) {
        String authorizationCode = "";
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonRes = new JSONObject(json);

                int errCode = jsonRes.optInt("error_code");
                switch (errCode) {
                    case 0:
                        JSONObject qihooJson = jsonRes.optJSONObject("data");
                        authorizationCode = qihooJson.optString("code");
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return authorizationCode;
    }


    /**
     * Copies the server's PayBean into the SDK pay Bundle. The amount is getMoney() times 100, so
     * a money of 6 gives 600, and the user id fills both qihoo_user_id and app_user_id.
     * QihooPayHandler adds function_code and login_bg_transparent afterwards.
     */
    protected Intent createPayIntent(PayBean bean, boolean screen_orientation,
                                     boolean isLandscape) {
        Bundle bn = new Bundle();
        bn.putBoolean("screen_orientation", screen_orientation);
        bn.putString("access_token", bean.getAccess_token());
        bn.putString("qihoo_user_id", bean.getUserid());
        bn.putString("amount", String.valueOf(bean.getMoney() * 100));
        bn.putString("rate", bean.getRate());
        bn.putString("product_name", bean.getProductName());
        bn.putString("product_id", bean.getProductId());
        bn.putString("notify_uri", bean.getNotifyUrl());
        bn.putString("app_name", bean.getGameName());
        bn.putString("app_user_name", bean.getUserName());
        bn.putString("app_user_id", bean.getUserid());
        bn.putString("app_order_id", bean.getChange_id());
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bn);
        return intent;
    }

    /**
     * Stores the token ZipCodec-encoded, with mode 0 (MODE_PRIVATE). commit writes synchronously,
     * so a later loadToken in pay sees the new value.
     */
    void saveToken(Context context, String token) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                PREFS_NAME, 0).edit();
        token = ZipCodec.encode(token);
        editor.putString(TOKEN_KEY, token);
        editor.commit();
    }

    /**
     * Before any save the default is "", and the result passes through ZipCodec.decode in either
     * case.
     */
    private String loadToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME,
                0);
        return ZipCodec.decode(sp.getString(TOKEN_KEY, ""));
    }


}
