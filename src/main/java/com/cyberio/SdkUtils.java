/*
 * Static helpers in three groups: values kept in the private preferences file fg_prefs, HTTP
 * request plumbing, and device facts. Each preference setter opens fg_prefs, writes one key and
 * commits it, and each getter reads the key back with a fixed default. The request helpers convert
 * between Bundles and URL query strings and send GET or multipart POST requests; httpRequest
 * builds its text parts with buildMultipartBody and reads the reply with readStream. The device
 * helpers query the telephony, Wi-Fi and connectivity services, and getDeviceId joins their
 * results into one identifier string.
 */
package com.cyberio;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Display;

import com.melteren.multisdk.util.ZipCodec;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Android 常用工具类
 * 
 * 
 */
public class SdkUtils {

	/**
	 * Every setter here writes with commit, which saves synchronously on the calling thread; its
	 * boolean result is ignored.
	 */
	public static void setAppId(Context context, String id) {
		SharedPreferences sp = context.getSharedPreferences(
				"fg_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("appid", id);
		editor.commit();
	}

	/**
	 * Like the other getters here, it returns the getString default, an empty string in this case,
	 * when the key was never written.
	 */
	public static String getAppId(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"fg_prefs", Context.MODE_PRIVATE);
		String id = sharedPreferences.getString("appid", "");
		return id;
	}

	public static void setGuideShown(Context context, boolean shown) {
		SharedPreferences sp = context.getSharedPreferences(
				"fg_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("guide", shown);
		editor.commit();
	}

	public static boolean isGuideEnabled(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"fg_prefs", Context.MODE_PRIVATE);
		// Defaults to true, so the guide counts as enabled until setGuideShown stores false.
		boolean shown = sharedPreferences.getBoolean("guide", true);
		return shown;
	}

	public static void setAdKey(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(
				"fg_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("adkey", key);
		editor.commit();
	}

	public static String getAdKey(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"fg_prefs", Context.MODE_PRIVATE);
		// Unlike the other string getters, the default is 10000 rather than empty.
		String key = sharedPreferences
				.getString("adkey", "10000");
		return key;
	}

	public static void setAppKey(Context context, String ak) {
		SharedPreferences sp = context.getSharedPreferences(
				"fg_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("ak", ak);
		editor.commit();
	}

	public static String getAppKey(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"fg_prefs", Context.MODE_PRIVATE);
		String ak = sharedPreferences.getString("ak", "");
		return ak;
	}

	public static void setUserId(Context context, String userid) {
		SharedPreferences sp = context.getSharedPreferences(
				"fg_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("userid", userid);
		editor.commit();
	}

	public static String getUserId(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"fg_prefs", Context.MODE_PRIVATE);
		String userid = sharedPreferences.getString("userid", "");
		return userid;
	}

	public static void setUsername(Context context, String name) {
		SharedPreferences sp = context.getSharedPreferences(
				"fg_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("username", name);
		editor.commit();
	}

	public static String getUsername(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"fg_prefs", Context.MODE_PRIVATE);
		String username = sharedPreferences.getString("username", "");
		return username;
	}
	public static void setUserNick(Context context, String name) {
		SharedPreferences sp = context.getSharedPreferences(
				"fg_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("usernick", name);
		editor.commit();
	}
	public static void setPassword(Context context, String password) {
		SharedPreferences sp = context.getSharedPreferences(
				"fg_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("pd", password);
		editor.commit();
	}

	public static String getPassword(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"fg_prefs", Context.MODE_PRIVATE);
		String password = sharedPreferences.getString("pd", "");
		return password;
	}

	public static void setToken(Context context, String token) {
		SharedPreferences sp = context.getSharedPreferences(
				"fg_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("token", token);
		editor.commit();
	}

	public static String getToken(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"fg_prefs", Context.MODE_PRIVATE);
		String token = sharedPreferences.getString("token", "");
		return token;
	}

	public static void setBbsUrl(Context context, String url) {
		SharedPreferences sp = context.getSharedPreferences(
				"fg_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("bbsurl", url);
		editor.commit();
	}

	public static String getBbsUrl(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"fg_prefs", Context.MODE_PRIVATE);
		// A built-in default address is returned when no URL has been stored.
		String url = sharedPreferences.getString("bbsurl",
				"https://bbs.sdkvendor.example");
		return url;
	}

	public static void setCredential(Context context, String changeId) {
		// Empty input is stored as it is and non-empty input in ZipCodec-encoded form.
		// getCredential applies the same test, so an empty value round-trips without touching the
		// codec.
		if (!"".equals(changeId))
		changeId = ZipCodec.encode(changeId);
		SharedPreferences sp = context.getSharedPreferences(
				"fg_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("ci", changeId);
		editor.commit();
	}

	public static String getCredential(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"fg_prefs", Context.MODE_PRIVATE);
		String changeId = sharedPreferences.getString("ci", "");
		// Decodes only non-empty values, matching setCredential.
		if (!"".equals(changeId))
		changeId = ZipCodec.decode(changeId);
		return changeId;
	}

	/**
	 * Joins a bundle of parameters into an URL-encoded request string.
	 * 
	 * @param bundle
	 *            The parameters to include.
	 * @return A string containing the URL-encoded representation of the
	 *         parameters.
	 */
	public static String bundleToQuery(Bundle bundle) {
		// Null yields an empty string, not null.
		if (bundle == null) {
			return "";
		}
		StringBuilder query = new StringBuilder();
		Set<String> keys = bundle.keySet();
		boolean first = true;

		for (String key : keys) {
			Object parameter = bundle.get(key);
			// Only String values are encoded. Other types are skipped without leaving a stray
			// separator, because first is flipped only when a pair is written.
			if (!(parameter instanceof String)) {
				continue;
			}

			if (first)
				first = false;
			else
				query.append("&");

			// Example: a="1" and b="x y" give a=1&b=x+y, because URLEncoder turns a space into +.
			// Pair order follows the Bundle's key set.
			query.append(URLEncoder.encode(key) + "="
					+ URLEncoder.encode(bundle.getString(key)));
		}

		return query.toString();
	}

	/**
	 * Parses a URL-escaped query string into Bundle instance containing the
	 * parameter key/value mappings. Parameter values are presumed to be
	 * URL-escaped. Any parameter names and/or values that are not properly
	 * URL-escaped will be returned in their original, unescaped form.
	 * 
	 * @param queryString
	 *            The "query" string, i.e. the portion of a URL following the
	 *            '?'. A "key1=value2&key2=value2" format is expected, where the
	 *            keys and values must be URL-escaped.
	 * @return A Bundle containing the key/value mappings given by the query
	 *         parameter string.
	 */
	public static Bundle queryToBundle(String queryString) {
		Bundle bundle = new Bundle();
		if (queryString != null) {
			String[] parameters = queryString.split("&");
			for (String parameter : parameters) {
				String[] keyValue = parameter.split("=");
				// Pairs that do not split into exactly two parts are dropped: flag gives one part,
				// a=b=c gives three, and a= gives one because split discards trailing empty
				// strings.
				if (keyValue.length == 2) {
					try {
						// A later duplicate key overwrites the earlier value.
						bundle.putString(URLDecoder.decode(keyValue[0]),
								URLDecoder.decode(keyValue[1]));
					} catch (IllegalArgumentException e) {
						// A malformed escape such as a lone % makes decode throw, so the raw key
						// and value are stored instead.
						bundle.putString(keyValue[0], keyValue[1]);
					}
				}
			}
		}

		return bundle;
	}

	public static Bundle urlToBundle(String url) {
		// Every occurrence of fgwanhttp is rewritten to http so java.net.URL can parse the
		// address; a null url throws here.
		url = url.replace("fgwanhttp", "http");
		Bundle b = new Bundle();

		URL u;
		try {
			u = new URL(url);
			b = queryToBundle(u.getQuery());
			// Fragment pairs are merged after query pairs, so a key present in both takes the
			// fragment value: ?a=1#a=2 gives a=2. A null query or fragment becomes an empty bundle
			// in queryToBundle.
			b.putAll(queryToBundle(u.getRef()));
		} catch (MalformedURLException e) {

		}

		// A malformed URL leaves b as the empty Bundle created above.
		return b;
	}

	/**
	 * Returns the MD5 digest of the string's UTF-8 bytes as 32 lowercase hex digits.
	 */
	public static String md5(String string) {
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(
					string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// Bytes below 0x10 get a leading zero so every byte takes two digits: 0x0a becomes 0a,
			// not a.
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}

	public static String httpRequest(String url, String httpMethod,
			Bundle param) {
		// Part values must not contain this boundary text, or the body would be split at that
		// point.
		String boundary = "ArYfORhtTP3i2ndDfv2rTHiSisAbouNdEefj3q2f";
		String contentType = "multipart/form-data;boundary=" + boundary;
		String endLine = "\r\n";

		if (httpMethod.equalsIgnoreCase("GET")) {
			// GET always appends ?, even for an empty query, so a null or empty bundle gives a URL
			// ending in ?.
			url = url + "?" + bundleToQuery(param);
		}

		try {
			HttpURLConnection conn;
			conn = (HttpURLConnection) new URL(url).openConnection();
			// The SDK tag is appended to the platform's http.agent system property.
			conn.setRequestProperty("User-Agent",
					System.getProperties().getProperty("http.agent")
							+ " SdkVendorAndroidSDK");

			// Any method other than GET is sent as POST, with the requested name carried in a
			// method form field; param must then be non-null.
			if (!httpMethod.equalsIgnoreCase("GET")) {
				Bundle dataparams = new Bundle();
				// byte[] values are collected as file parts. String values become text parts, and
				// values of any other type are not sent.
				for (String key : param.keySet()) {
					Object parameter = param.get(key);
					if (parameter instanceof byte[]) {
						dataparams.putByteArray(key, (byte[]) parameter);
					}
				}
				if (!param.containsKey("method")) {
					// This writes into the caller's Bundle, which still holds the added method
					// entry after the call.
					param.putString("method", httpMethod);
				}

				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", contentType);

				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setRequestProperty("Connection", "Keep-Alive");
				conn.connect();
				OutputStream os = new BufferedOutputStream(
						conn.getOutputStream());

				// Text parts come first, then each byte[] part with its key as the filename, then
				// the closing boundary. getBytes uses the platform default charset.
				os.write((buildMultipartBody(param, boundary)).getBytes());

				if (!dataparams.isEmpty()) {
					for (String key : dataparams.keySet()) {
						os.write(("--" + boundary + endLine + "Content-Disposition: form-data; filename=\""
								+ key + "\"" + endLine).getBytes());
						os.write(("Content-Type: content/unknown" + endLine + endLine)
								.getBytes());
						os.write(dataparams.getByteArray(key));
						os.write(endLine.getBytes());
					}
				}
				os.write(("--" + boundary + "--" + endLine).getBytes());

				os.flush();
			}

			String responseBody = "";
			try {
				// HttpURLConnection throws FileNotFoundException from getInputStream for error
				// statuses such as 404, so in that case the error body is returned instead of
				// failing.
				responseBody = readStream(conn.getInputStream());
			} catch (FileNotFoundException e) {
				responseBody = readStream(conn.getErrorStream());
			}

			return responseBody;
		} catch (IOException e) {
			// passes I/O errors on unchanged, although none are declared
			throw SdkUtils.<RuntimeException>rethrow(e);
		}
	}

	/**
	 * Generics are erased, so the cast to T does nothing at run time and the original Throwable is
	 * thrown. Because T is inferred as RuntimeException, the compiler asks for no throws clause
	 * for IOException. The method never returns normally; the return type only lets callers write
	 * throw.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private static String readStream(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		// Lines are joined without separators, so a reply of a, newline, b comes back as ab. The
		// reader uses the platform default charset and a 1000-char buffer.
		BufferedReader r = new BufferedReader(new InputStreamReader(in), 1000);
		for (String line = r.readLine(); line != null; line = r.readLine()) {
			sb.append(line);
		}
		// Closes the stream passed in, so the caller cannot read from it again.
		in.close();
		return sb.toString();
	}

	public static String buildMultipartBody(Bundle parameters, String boundary) {
		// Null parameters give an empty body.
		if (parameters == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();

		for (String key : parameters.keySet()) {
			Object parameter = parameters.get(key);
			if (!(parameter instanceof String)) {
				continue;
			}

			String value = (String) parameter;

			// Each String entry becomes one part: a boundary line, a Content-Disposition line with
			// the key as name, a blank line, then the value. The closing boundary is left to the
			// caller.
			sb.append("--" + boundary + "\r\n");
			sb.append("Content-Disposition: form-data; name=\"" + key
					+ "\"\r\n\r\n" + value + "\r\n");
		}

		return sb.toString();
	}

	/**
	 * 获取手机名称
	 * 
	 * @return 手机名称
	 */
	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getScreenSize(Activity mActivity) {
		Display display = mActivity.getWindowManager().getDefaultDisplay();
		String mScreenSize = null;
		// Width then height of the default display in pixels, such as 720x1280.
		mScreenSize = display.getWidth() + "x" + display.getHeight();
		return mScreenSize;
	}

	/**
	 * 获取手机IMIE号码
	 */
	public static String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// This and the other telephony getters return an empty string instead of null.
		return tm.getDeviceId() != null ? tm.getDeviceId() : "";
	}

	/**
	 * 获取手机sim卡序列号
	 */
	public static String getSimSerial(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimSerialNumber() != null ? tm.getSimSerialNumber() : "";
	}

	public static String getImsi(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId() != null ? tm.getSubscriberId() : "";
	}

	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// The character class includes the colon among its punctuation, so a MAC such as
		// aa:bb:cc:dd:ee:ff becomes aabbccddeeff.
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026& amp;*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(info.getMacAddress() != null ? info
				.getMacAddress() : "");
		// Every matched character is removed, then trim drops surrounding whitespace.
		String mac = m != null ? m.replaceAll("").trim() : "";

		return mac;
	}

	public static String getDeviceId(Context context) {
		// The result is the IMEI followed by the first non-empty value among IMSI, MAC and SIM
		// serial: IMEI 35 with IMSI 46 gives 3546.
		String ids = getImei(context);
		String imsi = getImsi(context);
		String mac = "";
		if (!imsi.equals("")) {
			ids += imsi;
		} else {
			mac = getMacAddress(context);
			if (!mac.equals("")) {
				ids += mac;
			} else {
				String sim = getSimSerial(context);
				if (!sim.equals("")) {
					ids += sim;
				} else {
					// When IMSI, MAC and SIM serial are all empty, the result is empty even if the
					// IMEI is not.
					ids = "";
				}
			}
		}

		return ids;
	}

	/**
	 * 获取android api LEVEL
	 */
	public static String getSdkVersion() {
		// Build.VERSION.SDK holds the API level as a string, such as 19.
		return Build.VERSION.SDK;
	}

	/**
	 * 判断当前设备的网络状态, 是否是 WiFi 和文件 CMWAP 或者 3G等
	 * 
	 * @param context
	 *            上下文
	 * @return 网络状态值
	 * 
	 * 
	 */
	public static String getNetworkType(Context context) {
		String netType = "";

		// 获得网络是否可用.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the result is an empty string.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			return "";
		}

		int netWorkType = info.getType();
		if (netWorkType == ConnectivityManager.TYPE_MOBILE) {
			// Mobile returns the lowercased extra info, or empty when there is none. Wi-Fi gives
			// wifi, and any other type gives an empty string.
			String extraInfo = info.getExtraInfo();
			if (null != extraInfo && !extraInfo.equals("")) {
				netType = extraInfo.toLowerCase();
			}
		} else if (netWorkType == ConnectivityManager.TYPE_WIFI) {
			netType = "wifi";
		}

		return netType;
	}

	/**
	 * 第一次启动应用
	 * 
	 * @param context
	 *            上下文
	 * @return 是否第一次启动
	 */
	public static boolean isFirstLaunch(Context context) {
		// Uses its own preferences file, first_launch, in mode 0, which is MODE_PRIVATE.
		SharedPreferences settings = context.getSharedPreferences("first_launch", 0);
		boolean bFirst = settings.getBoolean("first", true);
		// Only the first call after install or data clearing returns true, because that call
		// stores false.
		if (bFirst) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("first", false);
			editor.commit();
		}
		return bFirst;
	}

	public static int getResourceId(String resource, String type,
			String packageName, Context context) {
		// getIdentifier returns 0 when no resource of that name and type exists in the package.
		int resId = context.getResources().getIdentifier(resource, type,
				packageName);
		return resId;
	}
}
