/*
 * Gson fills the private fields by name and only getters are exposed, so a key missing from the
 * JSON leaves its field null, or 0 for type and money.
 */
package com.melteren.multisdk.api;

/**
 * The "data" object of the order reply (/sdk/order/create.php), filled by Gson: the field names
 * are the JSON keys. type 0 pays through the channel's SDK, any other type through the platform.
 */
public class PayBean {

	private int type;
	/**
	 * A JSON number with a fraction here, such as 6.5, makes Gson fail to parse the whole reply.
	 */
	private int money;
	/**
	 * Kept as text: Gson reads a JSON number here in its string form, so 10 becomes "10".
	 */
	private String rate;
	/**
	 * Underscored names match the JSON keys exactly; renaming such a field drops its value unless
	 * a name annotation is added.
	 */
	private String change_id;
	private String productName;
	private String productDescription;
	private String productId;
	private String userid;
	private String userName;
	private String notifyUrl;
	private String signature;
	private String gameName;
	private String access_token;
	private String refresh_token;
	private String serverId;
	private String object;
	private String transNo;
	/**
	 * Every game_user_ field is a string, so numeric values such as a level arrive as text and
	 * must be parsed by whoever reads them.
	 */
	private String game_user_balance;
	private String game_user_gamer_vip;
	private String game_user_lv;
	private String game_user_party_name;
	private String game_user_role_name;
	private String game_user_roleid;
	private String game_user_server_name;

	public int getType() {
		return type;
	}

	public int getMoney() {
		return money;
	}

	public String getRate() {
		return rate;
	}

	public String getChange_id() {
		return change_id;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductDescription() {
		return productDescription;
	}

	public String getProductId() {
		return productId;
	}

	public String getUserid() {
		return userid;
	}

	public String getUserName() {
		return userName;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getSignature() {
		return signature;
	}

	public String getGameName() {
		return gameName;
	}

	public String getAccess_token() {
		return access_token;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public String getServerId() {
		return serverId;
	}

	public String getObject() {
		return object;
	}

	public String getTransNo() {
		return transNo;
	}

	public String getGame_user_balance() {
		return game_user_balance;
	}

	public String getGame_user_gamer_vip() {
		return game_user_gamer_vip;
	}

	public String getGame_user_lv() {
		return game_user_lv;
	}

	public String getGame_user_party_name() {
		return game_user_party_name;
	}

	public String getGame_user_role_name() {
		return game_user_role_name;
	}

	public String getGame_user_roleid() {
		return game_user_roleid;
	}

	public String getGame_user_server_name() {
		return game_user_server_name;
	}
}
