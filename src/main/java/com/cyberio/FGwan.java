/*
 * Front end for a multi-channel game SDK. The constructor saves the app id, key and a fixed ad key
 * through SdkUtils, loads the channel config from the "multiconfig" properties and builds one
 * channel adapter into sdkapi; every matched channel except the official one also reports the
 * install to the server. The public methods log a debug line and forward to that adapter, so the
 * constructor must run before any of them. submitRoleInfo first posts a server-entry report, and
 * logout clears the stored token before delegating. The static initBean is shared by every
 * instance and by sendLog.
 */
package com.cyberio;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.api.account.AnzhiSdk;
import com.melteren.multisdk.api.account.DownjoyChannel;
import com.melteren.multisdk.api.account.DuokuSdk;
import com.melteren.multisdk.api.account.HuaweiSdk;
import com.melteren.multisdk.api.account.JifengSdk;
import com.melteren.multisdk.api.account.MeizuSdk;
import com.melteren.multisdk.api.account.MuzhiwanSdk;
import com.melteren.multisdk.api.account.NdSdkAdapter;
import com.melteren.multisdk.api.account.NearmeSdk;
import com.melteren.multisdk.api.account.OfficialSdk;
import com.melteren.multisdk.api.account.QihooChannel;
import com.melteren.multisdk.api.account.SanqiChannel;
import com.melteren.multisdk.api.account.TencentSdk;
import com.melteren.multisdk.api.account.UcSdk;
import com.melteren.multisdk.api.account.VivoSdk;
import com.melteren.multisdk.api.account.WandouSdk;
import com.melteren.multisdk.api.account.XiaomiSdk;
import com.melteren.multisdk.api.account.YingyonghuiSdk;

public class FGwan {

    /**
     * Channel codes compared against InitBean.getUsesdk() in the constructor's switch; 0 selects
     * the official SDK and is also the value used when no config loads.
     */
    public static final int _5Gwan = 0;
    public static final int _91 = 1;
    public static final int UC = 2;
    public static final int MI = 3;
    public static final int JIFENG = 4;
    public static final int DCN = 5;
    public static final int DUOKU = 6;
    public static final int Oppo = 7;
    public static final int _91DJ = 8;
    public static final int _360 = 9;
    public static final int WANDOUJIA = 10;
    public static final int _37WAN = 11;
    public static final int TENCENT = 12;
    public static final int VIVO = 13;
    public static final int MZW = 14;
    public static final int HUAWEI = 15;
    public static final int LENOVO = 16;
    public static final int YINGYONGHUI = 17;
    public static final int ANZHI = 18;
    public static final int MEIZU = 19;

    /**
     * INGAME receives the install report sent by inGame() and INSERVER the server-entry report
     * sent by inServer().
     */
    public static final String VERIFYUSER = "https://app.gamesdk.example:9000/sdk/user/verify.php";
    public static final String PAYINFO = "https://app.gamesdk.example:9000/sdk/order/create.php";
    public static final String INGAME = "https://app.gamesdk.example:9000/user/mobile_install.php";
    public static final String INSERVER = "https://api.gamesdk.example:9000/collect/game_login_collect.php";
    public static final String UPDATEURL = "https://app.gamesdk.example/server/game_upgrade.php";

    public static final String TOKEN = "token";
    public static final String SDKTYPE = "sdktype";

	private Context context;

	private SDKInterface sdkapi;

	/**
	 * Static so that the static sendLog can read the debug flag; each new FGwan replaces it for
	 * all callers.
	 */
	private static InitBean initBean;
	
	AlertDialog.Builder builder;
	
	public FGwan(Context context, String appid, String key) {
		this.context = context;
		SdkUtils.setAppid(context, appid);
		SdkUtils.setAppkey(context, key);
        // The ad key is fixed here and later read back by inGame() as the ad_key parameter.
        SdkUtils.setAdkey(context, "10000");
        // inflactBean builds the config from the multiconfig properties plus appid and key; a null
        // result leads to the default below.
        initBean = InitBean.inflactBean(context, SdkUtils.loadProperties(context, "multiconfig"), appid, key);
		
		// Default config: official SDK with the given app id and key, so the switch below picks
		// OfficialSdk.
		if (initBean == null) {
			initBean = new InitBean();			
			initBean.setUsesdk(_5Gwan);
			initBean.setAppid(appid);
			initBean.setAppkey(key);
		}
		// pick the channel SDK configured for this build
		switch (initBean.getUsesdk()) {
		// Only the official case skips inGame(); every other matched channel posts the install
		// report right after its adapter is built.
		case _5Gwan:
			sdkapi = new  OfficialSdk (context,initBean);
			break;
		case _91:
			sdkapi = new NdSdkAdapter(context, initBean);
			inGame();
			break;
		case UC:
			sdkapi = new UcSdk(context, initBean);
			inGame();
			break;
		case MI:
			sdkapi = new XiaomiSdk(context, initBean);
			inGame();
			break;
		case JIFENG:
			sdkapi = new JifengSdk(context, initBean);
			inGame();
			break;
		case DCN:
			sdkapi = new DownjoyChannel(context, initBean);
			inGame();
			break;
		case DUOKU:
			sdkapi = new DuokuSdk(context, initBean);
			inGame();
			break;
		case Oppo:
			sdkapi = new NearmeSdk(context, initBean);
			inGame();
			break;
		case _360:
			sdkapi = new QihooChannel(context, initBean);
			inGame();
			break;
            case WANDOUJIA:
                sdkapi = new WandouSdk(context, initBean);
                inGame();
                break;
            case _37WAN:
                sdkapi = new SanqiChannel(context, initBean);
                inGame();
                break;
		case TENCENT:
			sdkapi = new TencentSdk(context, initBean);
			inGame();
			break;
        case VIVO:
            sdkapi = new VivoSdk(context, initBean);
            inGame();
            break;
        case MZW:
            sdkapi = new MuzhiwanSdk(context, initBean);
            inGame();
            break;
        case HUAWEI:
            sdkapi = new HuaweiSdk(context, initBean);
            inGame();
            break;
		case YINGYONGHUI:
			sdkapi = new YingyonghuiSdk(context, initBean);
			inGame();
			break;
		case ANZHI:
			sdkapi = new AnzhiSdk(context, initBean);
			inGame();
			break;
		case MEIZU:
			sdkapi = new MeizuSdk(context, initBean);
			inGame();
			break;
		default:
		   break;
		}
	}

	public void onResume() {
		sendLog("onResume~");
		sdkapi.onResume();
	}

	public void onStop() {
		sendLog("onStop~");
		sdkapi.onStop();
	}

	/**
	 * Other channels ignore the new context; the cast relies on usesdk 0 always having built an
	 * OfficialSdk in the constructor.
	 */
	public void setCurrentContext(Context context) {
		if (initBean.getUsesdk() == _5Gwan) {
			((OfficialSdk)sdkapi).setContext(context);
		}
	}

	public void login(com.melteren.multisdk.api.ResultListener callback){
		sendLog("调用登录接口..");
		// Uses the context given to the constructor, not one passed later to setCurrentContext or
		// changeAccount.
		sdkapi.login(context, callback, null);
	}

	public void pay(String productName,int amount,String orderId,String productId,com.melteren.multisdk.api.ResultListener callback){
		sendLog("调用带产品名的支付接口..");
		sdkapi.pay(context, productName, productId, amount, orderId, callback);
	}

	public void setSwitchAccountListener(com.melteren.multisdk.api.ResultListener callback) {
		sendLog("设置切换账号监听..");
		sdkapi.setSwitchAccountListener(callback);
	}

	public void changeAccount(Context context, com.melteren.multisdk.api.ResultListener callback) {
		sendLog("调用游戏方主动切换账号");
		sdkapi.changeAccount(context,callback);

	}

	public void submitRoleInfo(String sid,String roleid,String rolename,String serverid,String servername) {
		sendLog("调用提交用户角色信息接口..");
		// The server-entry report is posted before the role info goes to the channel SDK.
		inServer(sid);
		sdkapi.submitRoleInfo(sid, roleid, rolename, serverid, servername);
	}

	/**
	 * Posts the app id, the stored username and the session id; the response handler only passes
	 * messages on, so the result is not used.
	 */
	private void inServer(final String sid) {
		sendLog("调用进服接口..");
		RequestParams params = new RequestParams();
		params.put("app_id", SdkUtils.getAppid(context));
		params.put("username", SdkUtils.getUsername(context));
		params.put("sid", sid);
		try {
			// new Handler() binds to the calling thread's Looper, so this must be called from a
			// thread that has one, such as the UI thread.
			HttpClient.post(INSERVER, params, new Handler(){

				@Override
				public void dispatchMessage(Message msg) {
					super.dispatchMessage(msg);
				}
			});
		} catch (Exception e) {

		}
	}
	
	public void logout(Context context,final com.melteren.multisdk.api.ResultListener callback){
		sendLog("调用退出登录接口..");
		// The token is cleared before the channel logout starts, so it is gone even if the logout
		// then fails.
		SdkUtils.setToken(context, "");
		// The wrapper hands each result to the caller first and logs afterwards.
		sdkapi.logout(context, new com.melteren.multisdk.api.ResultListener() {
			
			@Override
			public void onSuccess(Bundle bundle) {
				callback.onSuccess(bundle);
				sendLog("调用退出登录接口,退出成功..");
			}
			
			@Override
			public void onFailture(int code, String message) {
				callback.onFailture(code, message);
				sendLog("调用退出登录接口,退出失败..");
			}
		});
	}

	// reports the install to the server
	private void inGame() {
		RequestParams params = new RequestParams();
		params.put("app_id", SdkUtils.getAppid(context));
		// Sends the app id, the device MAC and the ad key set in the constructor.
		params.put("mac", SdkUtils.getMacAddress(context));
		params.put("ad_key", SdkUtils.getAdkey(context));

		HttpClient.post(INGAME, params, new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
			}
		});
	}

	/**
	 * Prints only when a config exists and its debug flag is 1; before the first constructor runs,
	 * nothing prints.
	 */
	public static void sendLog(String msg) {
		if (initBean != null && initBean.getDebug() == 1) {
			System.out.println(msg);
		}
	}

}
