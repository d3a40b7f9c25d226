/*
 * Creates an order on the server, then pays it either through a runtime-loaded pay plugin or
 * through the _5Gwan pay call. onCreate first sets huaweiPay via initHuaweiPlugin, then posts app
 * id, token, a double-MD5 sign, money, server id and product name to the order endpoint. The
 * response handler picks the route from the PayBean type: type 0 calls the plugin's startPay with
 * payHandler as the result target, and any other type goes through _5Gwan. Outcomes are reported
 * to the static HuaweiSdk.resultListener.
 */
package com.melteren.multisdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.huawei.pay.plugin.IHuaweiPay;
import com.cyberio.FGwan;
import com.cyberio.ResultListener;
import com.cyberio.fg._5Gwan;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.api.account.HuaweiSdk;
import com.melteren.multisdk.api.sdkinfo.PluginCallback;
import com.huawei.deviceCloud.microKernel.core.MicroKernelFramework;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import org.json.JSONObject;

public class HwPayActivity extends Activity {

	/**
	 * Started in initHuaweiPlugin; it supplies the plugin services from which the pay interface is
	 * taken.
	 */
	MicroKernelFramework microKernel = null;
	/**
	 * Set only when initHuaweiPlugin finds a non-null first service; it stays null otherwise.
	 */
	IHuaweiPay huaweiPay = null;
	private final String logTag = "Huawei";
	String pluginName = "HuaweiPaySDK";
	/**
	 * Receives the plugin's pay result as message 1000, matching the what code passed to startPay.
	 */
	Handler payHandler = new Handler(){
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 1000:
					// Result handling by returnCode: "0" with errMsg "success" is the only
					// success. "0" with any other errMsg, and "30002", both report a query
					// timeout. Any other code forwards errMsg. All failures use code 203.
					String payResult = (String) msg.obj;
					JSONObject json = new JSONObject(payResult);
					String returnCode = json.getString("returnCode");
					if (returnCode.equals("0")) {
						String errMsg = json.getString("errMsg");
						if(errMsg.equals("success"))
							HuaweiSdk.resultListener.onSuccess(new Bundle());
						else
							HuaweiSdk.resultListener.onFailture(203, "支付结果查询超时！");
					} else if (returnCode.equals("30002")) {
						HuaweiSdk.resultListener.onFailture(203, "支付结果查询超时！");
					} else {
						String errMsg = json.getString("errMsg");
						HuaweiSdk.resultListener.onFailture(203, errMsg);
					}
					// A JSON error goes to the catch below and skips this finish.
					HwPayActivity.this.finish();
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the request is sent, so huaweiPay is already resolved when the order
		// response arrives.
		initHuaweiPlugin();
		RequestParams params = new RequestParams();
		Intent intent = getIntent();
		String object = intent.getStringExtra("object");
		String serverId = intent.getStringExtra("serverId");
		String money = intent.getStringExtra("money");
		String productName=intent.getStringExtra("productName");
		params.put("app_id", SdkUtils.getAppid(HwPayActivity.this));
		params.put("token", SdkUtils.getToken(HwPayActivity.this));
		params.put("object", object);
		// The sign is md5 applied twice to appkey + "_" + token; with appkey "k" and token "t",
		// the string "k_t" is hashed, and that hash is hashed again.
		params.put("sign",
				SdkUtils.md5(SdkUtils.md5(SdkUtils.getAppkey(HwPayActivity.this)+"_"+SdkUtils.getToken(HwPayActivity.this))));
		params.put("money", money);
		params.put("sid", serverId);
		params.put("productName", productName);
		FGwan.sendLog("调用支付接口,提交参数");
		HttpClient.post("https://app.paygate.example:9000/sdk/order/create.php",
				params, new Handler() {
					public void dispatchMessage(Message msg) {
						super.dispatchMessage(msg);
						FGwan.sendLog("得到支付信息: "+(msg.obj==null?" obj is null ":msg.obj.toString()));
						switch (msg.what) {
						// A network error reports 203 but leaves the activity open.
						case -1:
							HuaweiSdk.resultListener.onFailture(203, "网络错误，请稍后重试");
							break;
						case 1:
							try {
								JSONObject obj = new JSONObject(
										msg.obj.toString());
								int state = obj.getInt("state");
								// State 1 carries the order as JSON in data, parsed into PayBean.
								// State 0 reports the server message and finishes. Any other state
								// does nothing further.
								if (state == 1) {
									String data = obj.getString("data");
									Gson gson = new Gson();
									PayBean bean = gson.fromJson(data,
											PayBean.class);
									if(bean.getType()==0){// 0 华为支付，其它走服务器支付接口
										// 支付参数
						        	    Map<String, String> payInfo = new HashMap<String, String>();
						        	    // 用户ID
						        	    payInfo.put("userID", bean.getUserid());
						        	    // 应用ID
						        	    payInfo.put("applicationID", HuaweiSdk.initBean.getAppid());
						        	    // 商品价格，带两位小数
						        	    payInfo.put("amount", bean.getMoney() + ".00");
						        	    // 商品名称
						        	    payInfo.put("productName", bean.getProductName());
						        	    // 商品描述
						        	    payInfo.put("productDesc", bean.getProductDescription());
						        	    // 支付请求ID（订单ID）
						        	    payInfo.put("requestId", bean.getChange_id());
						        	    // 签名
						        	    payInfo.put("sign", bean.getSignature());
						        	    // 支付请求附加信息
						        	    payInfo.put("extReserved", bean.getChange_id());
						        	    payInfo.put("userName", bean.getUserName());
						        	    payInfo.put("notifyUrl", bean.getNotifyUrl());
										// The activity stays open until the plugin posts message
										// 1000 to payHandler.
										huaweiPay.startPay(HwPayActivity.this, payInfo,payHandler, 1000);
									} else{// 服务器的支付接口
										// The app id and key come from SdkUtils, and the pay uses
										// the original money, object and serverId extras rather
										// than the PayBean values.
										_5Gwan game = new _5Gwan(HwPayActivity.this, SdkUtils.getAppid(HwPayActivity.this), SdkUtils.getAppkey(HwPayActivity.this));
										game.pay(Integer.parseInt(money), object, serverId, new ResultListener() {
											
											@Override
											public void onFinish(Bundle bundle) {
												// The _5Gwan onFinish callback is reported as
												// onSuccess on the shared listener.
												HuaweiSdk.resultListener.onSuccess(bundle);
											}
											
											@Override
											public void onFailture(int msg, String content) {
												HuaweiSdk.resultListener.onFailture(msg, content);
											}
										});
									}
								} else if (state == 0) {
									HuaweiSdk.resultListener.onFailture(203,
											obj.getString("message"));
									HwPayActivity.this.finish();
								}
							} catch (Exception e) {
								HuaweiSdk.resultListener.onFailture(203, "支付失败:"+e.getMessage());
								HwPayActivity.this.finish();
								e.printStackTrace();
							}
							break;

						default:
							// Any what code other than -1 and 1 reports a generic failure and
							// finishes.
							HuaweiSdk.resultListener.onFailture(203, "支付失败，请稍后重试");
							HwPayActivity.this.finish();
							break;
						}
					};
				});
	}

    /**
     * Starts the plugin framework and checks the named plugin. If it has no registered services
     * yet, the plugin is loaded. The first service registered under "HuaweiPayApk" is then taken
     * as the pay interface. Returns false on a null interface or any exception, and true once
     * huaweiPay is assigned.
     */
    private boolean initHuaweiPlugin() 
    {
        try 
        {
            microKernel = MicroKernelFramework.getInstance(this);
            microKernel.start();
            
            microKernel.checkSinglePlugin(pluginName, new PluginCallback(this, microKernel));
            
            List plugins = microKernel.getService(pluginName);
            
            if (null != plugins)
            {
                Log.e(logTag, "get " + pluginName + " services size:" + plugins.size());
            }
            else
            {
                Log.e(logTag, "get empty " + pluginName + " services");
            }
            
            boolean needLoad = false;
            // A null list and an empty list are both treated as not loaded.
            if ((null == plugins)||(0 == plugins.size()))
            {
                needLoad = true;
            }
            
            if (needLoad)
            {
                Log.e(logTag, "begin to load " + pluginName);
                microKernel.loadPlugin(pluginName);
            }
            
            // Read through the plugin context, after any load above has run.
            List interfaces = microKernel.getPluginContext().getService("HuaweiPayApk");
            Object huaweiPayIf = interfaces.get(0);
            if (null == huaweiPayIf) 
            {
                Log.e(logTag, "no huaweipay  interface " + "HuaweiPayApk");
                return false;
            }
            
            huaweiPay = (IHuaweiPay)huaweiPayIf;        
        } 
        catch (Exception e) 
        {
            Log.e(logTag, e.toString(), e);
            return false;
        }
        
        return true;
    }
}
