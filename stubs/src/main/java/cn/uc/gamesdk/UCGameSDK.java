// Stand-in for the UC game SDK's cn.uc.gamesdk.UCGameSDK, written for this project's tests and example.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import stubs.StandIns;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

/**
 * Answers on the main thread: init 0; login 0 (the sid is StandIns.token()) or -600 when the player
 * cancels (no account); pay 0 with an OrderInfo when StandIns.paid(), else -500 (cancelled); exit
 * -702 (the player leaves), or -703 (the player goes on playing) when there is no account.
 */
public class UCGameSDK {
	private static final UCGameSDK SDK = new UCGameSDK();

	private UCOrientation orientation;
	private UCLoginFaceType loginFaceType;
	private GameParamInfo gameParamInfo;
	private String sid;
	private String extendDataType;
	private JSONObject extendData;

	public static UCGameSDK defaultSDK() {
		return SDK;
	}

	public void setOrientation(UCOrientation orientation) {
		this.orientation = orientation;
	}

	public void setLoginUISwitch(UCLoginFaceType loginFaceType) {
		this.loginFaceType = loginFaceType;
	}

	public void initSDK(Context context, UCLogLevel logLevel, boolean debug, GameParamInfo info,
			final UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		gameParamInfo = info;
		StandIns.onMain(new Runnable() {
			public void run() {
				listener.callback(0, "init ok");
			}
		});
	}

	public void login(Activity activity, final UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		StandIns.onMain(new Runnable() {
			public void run() {
				if (StandIns.account() == null) {
					listener.callback(-600, "login cancelled");
					return;
				}
				sid = StandIns.token();
				listener.callback(0, sid);
			}
		});
	}

	public String getSid() {
		return sid;
	}

	public void submitExtendData(String type, JSONObject data) {
		extendDataType = type;
		extendData = data;
	}

	/** Stand-in only: the data submitExtendData last got for that type, or null. */
	public JSONObject extendData(String type) {
		return type.equals(extendDataType) ? extendData : null;
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible) {
	}

	public void destoryFloatButton(Activity activity) {
	}

	public void exitSDK(Activity activity, final UCCallbackListener<String> listener) {
		StandIns.onMain(new Runnable() {
			public void run() {
				if (StandIns.account() == null) {
					listener.callback(-703, "continue");
					return;
				}
				sid = null;
				listener.callback(-702, "exit");
			}
		});
	}

	public void pay(Context context, PaymentInfo info, final UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		StandIns.onMain(new Runnable() {
			public void run() {
				if (StandIns.paid()) {
					listener.callback(0, new OrderInfo());
				} else {
					listener.callback(-500, null);
				}
			}
		});
	}
}
