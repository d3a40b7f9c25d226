package com.melteren.multisdk.api;

import android.content.Context;

import java.util.Properties;

/**
 * The channel settings, read from the asset multiconfig. Its keys are the field names (usesdk,
 * appid, appkey, debug, landScape, fgAdKey, gameId, serverId, ucDebug, gameName, merchantId,
 * serverSeqNum, rate, isFixed); appid and appkey default to the ones the game gave FGwan.
 */
public class InitBean {

	private int usesdk;
	private String appid;
	private String appkey;
	private int debug;
	public int landScape;
	private String fgAdKey;
	private String fgAppid;
	private String gameId;
	private String serverId;
	private int ucDebug;
	private String gameName;
	private String merchantId;
	private String serverSeqNum;
	private String rate;
	private int isFixed;

	/**
	 * Returns null when there is no multiconfig, so that FGwan falls back to the official SDK.
	 */
	public static InitBean inflactBean(Context context, Properties props, String appid, String key) {
		if (props == null) {
			return null;
		}
		InitBean bean = new InitBean();
		bean.usesdk = toInt(props.getProperty("usesdk"));
		bean.appid = props.getProperty("appid", appid);
		bean.appkey = props.getProperty("appkey", key);
		bean.debug = toInt(props.getProperty("debug"));
		bean.landScape = toInt(props.getProperty("landScape"));
		bean.fgAdKey = props.getProperty("fgAdKey", SdkUtils.getAdkey(context));
		bean.fgAppid = appid;
		bean.gameId = props.getProperty("gameId");
		bean.serverId = props.getProperty("serverId");
		bean.ucDebug = toInt(props.getProperty("ucDebug"));
		bean.gameName = props.getProperty("gameName");
		bean.merchantId = props.getProperty("merchantId");
		bean.serverSeqNum = props.getProperty("serverSeqNum");
		bean.rate = props.getProperty("rate");
		bean.isFixed = toInt(props.getProperty("isFixed"));
		return bean;
	}

	private static int toInt(String value) {
		return value == null || value.trim().length() == 0 ? 0 : Integer.parseInt(value.trim());
	}

	public int getUsesdk() {
		return usesdk;
	}

	public void setUsesdk(int usesdk) {
		this.usesdk = usesdk;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public int getDebug() {
		return debug;
	}

	public int getLandScape() {
		return landScape;
	}

	public String getFgAdKey() {
		return fgAdKey;
	}

	public String getFgAppid() {
		return fgAppid;
	}

	public String getGameId() {
		return gameId;
	}

	public String getServerId() {
		return serverId;
	}

	public int getUcDebug() {
		return ucDebug;
	}

	public String getGameName() {
		return gameName;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getServerSeqNum() {
		return serverSeqNum;
	}

	public String getRate() {
		return rate;
	}

	public int getIsFixed() {
		return isFixed;
	}
}
