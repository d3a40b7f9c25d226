/*
 * Persists SDK session values in the private "fg_prefs" preferences, builds a device fingerprint
 * from telephony and Wi-Fi identifiers, hashes strings to MD5 hex, and shows a numeric recharge
 * dialog whose result goes to a ResultListener. It also reads a limit value and property files
 * from assets and checks whether a package is installed. Account adapters such as AnzhiSdk use the
 * stored appid, token, adkey and appkey to build their server requests, so a setter must run
 * before the matching getter returns anything other than "".
 */
package com.melteren.multisdk.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.NumberKeyListener;
import android.widget.EditText;
import android.widget.Toast;

import com.cyberio.FGwan;
import com.melteren.multisdk.util.ZipCodec;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdkUtils
{

	/**
	 * Each setter opens "fg_prefs" in mode 0 (private) and uses commit(), which writes
	 * synchronously, so a getter called right after sees the new value.
	 */
	public static void setToken(Context context, String token)
	{
		SharedPreferences prefs = context.getSharedPreferences("fg_prefs", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("token", token);
		editor.commit();
	}

	public static String getToken(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("fg_prefs", 0);
		// Each getter returns "" when the key has never been written.
		String token = prefs.getString("token", "");
		return token;
	}

	public static void setAppid(Context context, String appid)
	{
		SharedPreferences prefs = context.getSharedPreferences("fg_prefs", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("appid", appid);
		editor.commit();
	}

	public static String getAppid(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("fg_prefs", 0);
		String appid = prefs.getString("appid", "");
		return appid;
	}

	public static void setUsername(Context context, String username)
	{
		SharedPreferences prefs = context.getSharedPreferences("fg_prefs", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("username", username);
		editor.commit();
	}

	public static String getUsername(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("fg_prefs", 0);
		String username = prefs.getString("username", "");
		return username;
	}

	/**
	 * The value is stored under "pd" exactly as given, while getPassCode decodes it with ZipCodec,
	 * so callers must pass an already-encoded value, as AnzhiSdk.verifyLogin does.
	 */
	public static void setPassword(Context context, String password)
	{
		SharedPreferences prefs = context.getSharedPreferences("fg_prefs", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("pd", password);
		editor.commit();
	}

	public static String getPassCode(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("fg_prefs", 0);
		String password = prefs.getString("pd", "");
		return ZipCodec.decode(password);
	}

	public static void setAppkey(Context context, String appkey)
	{
		SharedPreferences prefs = context.getSharedPreferences("fg_prefs", 0);
		SharedPreferences.Editor editor = prefs.edit();
		// The app key is encoded on write and decoded in getAppkey, so callers only ever see the
		// plain key.
		editor.putString("ak", ZipCodec.encode(appkey));
		editor.commit();
	}

	public static String getAppkey(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("fg_prefs", 0);
		String password = prefs.getString("ak", "");
		return ZipCodec.decode(password);
	}

	public static void setAdkey(Context context, String adkey)
	{
		SharedPreferences prefs = context.getSharedPreferences("fg_prefs", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("adkey", adkey);
		editor.commit();
	}

	public static String getAdkey(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("fg_prefs", 0);
		String password = prefs.getString("adkey", "");
		return password;
	}

	/**
	 * A null id from the telephony service becomes "", so callers can test with equals("") without
	 * a null check; getSimSerial and getSubscriberId follow the same rule.
	 */
	public static String getDeviceId(Context mContext)
	{
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		if (deviceId != null)
		{
			deviceId = tm.getDeviceId();
		}
		else
		{
			deviceId = "";
		}
		return deviceId;
	}

	public static String getSimSerial(Context mContext)
	{
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getSimSerialNumber();
		if (deviceId != null)
		{
			deviceId = tm.getSimSerialNumber();
		}
		else
		{
			deviceId = "";
		}
		return deviceId;
	}

	public static String getSubscriberId(Context mContext)
	{
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getSubscriberId();

		if (deviceId != null)
		{
			deviceId = tm.getSubscriberId();
		}
		else
		{
			deviceId = "";
		}

		return deviceId;
	}

	public static String getMacAddress(Context context)
	{
		String macAddr = "";
		WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiinfo = wifimanager.getConnectionInfo();

		if (wifiinfo.getMacAddress() != null)
		{
			macAddr = wifiinfo.getMacAddress();
		}
		else
		{
			macAddr = "";
		}
		// The character class removes ASCII and full-width punctuation, colons included, so
		// "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
		String reg = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern pattern = Pattern.compile(reg);
		Matcher mather = pattern.matcher(macAddr);
		String returnAddr = "";
		if (mather != null)
		{
			returnAddr = mather.replaceAll("").trim();
		}
		return returnAddr;
	}

	public static String md5(String string)
	{
		byte[] hash;

		try
		{
			hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		}
		catch (UnsupportedEncodingException e)
		{
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		// Each byte becomes two lowercase hex digits, and bytes below 0x10 get a leading zero, so
		// a 16-byte digest always gives a 32-character string.
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash)
		{
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}

		return hex.toString();
	}

	/**
	 * The result is the device id followed by the first non-empty value among the subscriber id,
	 * the cleaned MAC address and the SIM serial. For example, device id "123" with an empty
	 * subscriber id and MAC "aabb" gives "123aabb".
	 */
	public static String getDeviceFingerprint(Context context)
	{

		String deviceId = getDeviceId(context);
		String id = "";

		id = getSubscriberId(context);
		if (!id.equals(""))
		{
			deviceId += id;
			return deviceId;
		}

		id = getMacAddress(context);
		if (!id.equals(""))
		{
			deviceId += id;
			return deviceId;
		}

		id = getSimSerial(context);
		if (!id.equals(""))
		{
			deviceId += id;
		}
		else
		{
			// When all three fallbacks are empty, the result is "", even if the device id itself
			// was not empty.
			deviceId = "";
		}
		return deviceId;
	}

	public static void showRechargeDialog(final Context context, final int channel, final ResultListener listener)
	{
		final EditText input = new EditText(context);
		input.setKeyListener(new DigitsKeyListener(false, true));
		// The length filter caps input at five digits, so the largest amount is 99999, which
		// Integer.parseInt handles without overflow.
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
		// This listener replaces the DigitsKeyListener set just above, so only the digits 0 to 9
		// are accepted, with a phone-style keypad.
		input.setKeyListener(new NumberKeyListener()
		{
			@Override
			public int getInputType()
			{
				return InputType.TYPE_CLASS_PHONE;
			}

			protected char[] getAcceptedChars()
			{
				return new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
			}
		});

		// The 91 channel asks for an amount in its own currency, and every other channel asks for
		// yuan.
		if (channel == FGwan._91)
		{
			input.setHint("请输入充值91豆数额(1个91豆=10元宝)");
		}
		else
		{
			input.setHint("请输入充值金额(不超过10万元人民币)");
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("请输入充值金额").setView(input).setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				String money = input.getText().toString();
				// Empty input or a value that parses to 0 is rejected here; the length filter and
				// key listener keep non-digit text out, so parseInt only sees digits.
				if (money.length() != 0 && Integer.parseInt(money) != 0)
				{
					try
					{
						Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
						field.setAccessible(true);
						// mShowing设为true，dismiss()才会关闭对话框
						field.set(dialog, true);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					Bundle bundle = new Bundle();
					bundle.putInt("money", Integer.parseInt(money));
					// The listener receives the amount under "money" before the dialog is
					// dismissed.
					listener.onSuccess(bundle);
					dialog.dismiss();
				}
				else
				{
					Toast.makeText(context, "请输入大于0的金额", Toast.LENGTH_LONG).show();
					try
					{
						Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
						field.setAccessible(true);
						// mShowing设为false，点击按钮后对话框不会关闭
						field.set(dialog, false);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{

				try
				{
					Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
					field.setAccessible(true);
					// mShowing设为true，dismiss()才会关闭对话框
					field.set(dialog, true);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// Cancelling reports code 206; because the dialog is not cancelable, only the two
				// buttons can close it.
				listener.onFailture(206, "用户取消支付");
				dialog.dismiss();
			}
		}).setCancelable(false);
		AlertDialog dialog = builder.create();

		dialog.show();

	}

	public static int getResourceId(String picName, String type, String packageName, Context context)
	{
		int resId = context.getResources().getIdentifier(picName, type, packageName);
		return resId;
	}

	public static String readLimitFromAssets(Context context)
	{
		String result;
		try
		{
			// Only the first line of the asset "fg.dat" is used. An empty file makes readLine
			// return null, so trim throws, and the catch below returns "10000".
			InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open("fg.dat"));
			BufferedReader bufReader = new BufferedReader(inputReader);
			// 只读取第一行，为空或出错时使用默认值10000
			String line = bufReader.readLine();
			bufReader.close();

			if (line.trim().equals(""))
			{
				result = "10000";
			}
			else
			{
				result = line.trim();
			}
		}
		catch (Exception e)
		{
			result = "10000";
		}
		return result;

	}

	public static boolean isPackageInstalled(Context c, String packagename)
	{
		PackageInfo packageInfo;

		try
		{
			// Flags 0 requests only basic package info; a NameNotFoundException means the package
			// is absent and the method returns false.
			packageInfo = c.getPackageManager().getPackageInfo(packagename, 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			packageInfo = null;
		}

		if (packageInfo == null)
			return false;
		else
			return true;
	}
	/**
	 * Returns null when the asset cannot be opened or read, so callers must check for null before
	 * reading properties.
	 */
	public static Properties loadProperties(Context mContext, String assestName){
		   Properties props = null;
		try {
			//取得资源对象
			Resources r = mContext.getResources();
			//取得assets资源管理器
			AssetManager am = r.getAssets();
			//用资源管理器打开配置文件
			InputStream is = am.open(assestName);
			props=new Properties();
			//加载输入流
			props.load(is);
			is.close();
		} catch (IOException e) {
			props=null;
		}

		return props;

	}

}
