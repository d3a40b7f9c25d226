/*
 * Launches either the platform login screen or its payment screen, chosen by the "type" extra,
 * then reports the result to VivoSdk and finishes. Type 0 starts login with switchAccount set,
 * under request code 0. Type 1 copies order fields from the "bundle" extra into payment_params,
 * under request code 1. Any other type starts nothing. onActivityResult routes by the same request
 * codes and finishes the activity in every branch.
 */
package com.melteren.multisdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bbkmobile.iqoo.payment.PaymentActivity;
import com.melteren.multisdk.api.account.VivoSdk;
import com.vivo.account.base.activity.LoginActivity;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		int type = intent.getIntExtra("type", -1);
		switch (type) {
		case 0:
			Intent intentLogin = new Intent(this, LoginActivity.class);
			intentLogin.putExtra("switchAccount", true);
			startActivityForResult(intentLogin, 0);
			break;
		case 1:
			Bundle extraBundle = intent.getBundleExtra("bundle");
			try {
				String packageName = this.getPackageName();
				Bundle data = new Bundle();
				// "#.##" is used only to parse the money string into a double, e.g. "6.5" becomes
				// 6.5; it does not round the value sent.
				DecimalFormat df = new DecimalFormat("#.##");
				data.putString("transNo", extraBundle.getString("transNo"));
				data.putString("signature",
						extraBundle.getString("signature"));
				data.putString("package", packageName);
				data.putString("useMode", "00");
				data.putString("productName",
						extraBundle.getString("productName"));
				data.putString("productDes",
						extraBundle.getString("productDescription"));
				data.putDouble("price",
						df.parse(extraBundle.getString("money")).doubleValue());
				Intent it = new Intent(this, PaymentActivity.class);
				it.putExtra("payment_params", data);
				startActivityForResult(it, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A login succeeds only on RESULT_OK with LoginResult JSON holding name, openid and
		// authtoken. A missing field falls into the catch and reports failure with empty strings.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				String result;
				result = data.getStringExtra("LoginResult");
				try {
					JSONObject obj = new JSONObject(result);
					String userName = obj.getString("name");
					// openid is read only so that its absence throws a JSONException and counts as
					// a failed login.
					obj.getString("openid");
					String authToken = obj.getString("authtoken");
					// 登录成功后把authToken和用户名交给校验
					VivoSdk.verifyLogin(true, authToken, userName);
				} catch (JSONException e) {
					VivoSdk.verifyLogin(false, "", "");
					e.printStackTrace();
				}finally {
					// The finally closes the activity after either verifyLogin call.
					VivoActivity.this.finish();
				}
			} else {
				VivoSdk.verifyLogin(false, "", "");
				VivoActivity.this.finish();
			}
		} else if (requestCode == 1) {
			try {
				if (resultCode == RESULT_OK) {
					Bundle bundle = data.getBundleExtra("pay_info");
					String payResultCode = bundle.getString("result_code");
					String resultMsg = bundle.getString("pay_msg");
					// Only a result_code of exactly "9000" reports success. Any other code,
					// including null, reports 203 with the code and pay_msg.
					if (null != payResultCode && !"".equals(payResultCode)
							&& "9000".equals(payResultCode)) {
						VivoSdk.payListener.onSuccess(new Bundle());
					} else {
						VivoSdk.payListener
								.onFailture(
										203,
										"支付失败：res_code："
												+ payResultCode
												+ " pay_msg:"
												+ resultMsg);
					}
				} else {
					VivoSdk.payListener.onFailture(203,
							"支付异常,请稍后再试");
				}
			} catch (Exception e) {
				VivoSdk.payListener.onFailture(203, "支付异常："
						+ e.getMessage());
				e.printStackTrace();
			}finally {
				VivoActivity.this.finish();
			}
		}else {
			// Unknown request codes just close the activity.
			VivoActivity.this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
