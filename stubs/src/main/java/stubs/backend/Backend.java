/*
 * A stand-in for the SDK's own backend server (sign-in, orders, the user centre's content and the
 * platform pay pages), for tests and the example. It is never part of the SDK.
 *
 * It listens on 127.0.0.1:9000 for HTTPS; a hosts file maps every host name the SDK calls (*.example)
 * to 127.0.0.1, so the Host header is ignored and only the path counts. At its start keytool makes a
 * self-signed certificate for 127.0.0.1 and the names in that hosts file (jdk.net.hosts.file), and
 * this JVM's clients are set to trust it. Fields are read from the query
 * and from the body (the SDK's hand-made multipart/form-data, or a url-encoded form). Users, tokens,
 * orders, bound phone numbers and e-mail addresses, mobile codes and received gifts are kept in
 * memory; the lists of games, activities, news, articles, gifts and services come from the data
 * file lists.txt beside this class (or the file named by the system property stubs.backend.lists).
 * Every request is recorded, so a test can see what came.
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import stubs.StandIns;

public final class Backend {
	public static final int PORT = 9000;
	/** Where the pages and the content URLs this server hands out point. */
	static final String BASE = "https://app.gamesdk.example:9000";
	/** The host the platform pay page uses (GameSdk.pay, PayWebViewClient). */
	static final String PAY_BASE = "https://app.sdkvendor.example:9000";
	static final int PAGE_SIZE = 10;

	/** Request fields that name the app and the device rather than the player. */
	private static final List<String> NOT_CREDENTIALS = Arrays.asList("app_id", "device_id", "ad_key", "method");
	/** The channel's own account id among verify.php's fields, the first one present. */
	private static final List<String> ID_FIELDS = Arrays.asList("Uin", "uid", "mid", "login_name", "username",
			"sid", "code", "sessionid", "ticket", "access_token", "token", "session", "SessionId");
	private static final List<String> NICK_FIELDS = Arrays.asList("NickName", "nikename", "nick", "nickname",
			"userName", "username");
	private static final Pattern PART = Pattern.compile(
			"Content-Disposition: form-data; name=\"([^\"]*)\"\r\n(?:[^\r\n]+\r\n)*\r\n(.*)\r\n", Pattern.DOTALL);

	private static Backend running;

	private final HttpsServer server;
	private final ExecutorService executor;
	private final Random random = new Random();

	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, User> channelUsers = new HashMap<String, User>();
	private final Map<String, User> tokens = new HashMap<String, User>();
	private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, String> mobileCodes = new HashMap<String, String>();
	private final Map<String, List<Map<String, String>>> records = new HashMap<String, List<Map<String, String>>>();
	private final Set<String> busy = new HashSet<String>();
	private Map<String, List<Map<String, String>>> lists;
	private int orderType;
	private int userCount;
	private int orderCount;
	private String lastChangeId;

	static final class User {
		String userid, username, password, passCode, refreshToken;
		String usernick = "", sex = "3", birthday = "", phone = "", mobile = "", email = "";
		String money = "0", point = "0";
		/** Received gifts: scd_id to {card, add_time}. */
		final Map<String, String[]> cards = new LinkedHashMap<String, String[]>();
	}

	static final class Order {
		String changeId, appId, object, sid, productName, refreshToken, token;
		int money, type;
		long createTime;
		boolean paid;
		User user;
	}

	private Backend() throws IOException {
		lists = readLists();
		executor = Executors.newCachedThreadPool();
		// Unlike a real backend, this one binds to the loopback address on a fixed port, so only
		// clients on this machine reach it. A second process that starts it fails with the port in
		// use, which start() rethrows as an UncheckedIOException.
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls()));
		server.createContext("/", this::handle);
		server.setExecutor(executor);
		server.start();
	}

	/** A new self-signed certificate, the server's key, and trusted by this JVM's HTTPS clients. */
	private static SSLContext tls() throws IOException {
		try {
			StringBuilder names = new StringBuilder("ip:127.0.0.1,dns:localhost");
			String hosts = System.getProperty("jdk.net.hosts.file");
			if (hosts != null) {
				for (String line : Files.readAllLines(Paths.get(hosts))) {
					if (line.trim().startsWith("#"))
						continue;
					String[] words = line.trim().split("\\s+");
					for (int i = 1; i < words.length; i++)
						names.append(",dns:").append(words[i]);
				}
			}
			File store = File.createTempFile("backend", ".p12");
			store.delete();
			store.deleteOnExit();
			char[] password = "stand-in".toCharArray();
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-alias", "backend", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=backend stand-in",
					"-ext", "SAN=" + names, "-storetype", "PKCS12", "-keystore", store.getPath(),
					"-storepass", new String(password)).redirectErrorStream(true).start();
			keytool.getInputStream().readAllBytes();
			if (keytool.waitFor() != 0)
				throw new IOException("keytool failed");
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(store)) {
				keys.load(in, password);
			}
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, password);
			TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trust.init(keys);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
			// The trust managers are built from the one generated key. Making this context the JVM
			// default and HttpsURLConnection's default means every HTTPS client this process
			// creates afterwards accepts this certificate and no longer the usual public
			// certificate authorities, which a real remote backend cannot do to its clients.
			SSLContext.setDefault(context);
			HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
			return context;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	/** Starts the server once per JVM; returns the running one when it is already started. */
	public static synchronized Backend start() {
		if (running == null) {
			try {
				running = new Backend();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return running;
	}

	public void stop() {
		synchronized (Backend.class) {
			server.stop(0);
			executor.shutdownNow();
			if (running == this)
				running = null;
		}
	}

	public static void main(String[] args) {
		start();
		System.out.println("backend stand-in listening on https://127.0.0.1:" + PORT);
	}

	/** Adds an account of the official SDK; returns its userid. */
	public synchronized String addUser(String username, String password) {
		if (findUser(username) != null)
			throw new IllegalArgumentException("user exists: " + username);
		return newUser(username, password).userid;
	}

	/** data.type of the orders created from now on: 0 pays through the channel, 1 through the platform. */
	public synchronized void setOrderType(int type) {
		orderType = type;
	}

	/** Whether that path answers state 0 (the server is busy) instead of its content. */
	public synchronized void setBusy(String path, boolean isBusy) {
		if (isBusy)
			busy.add(path);
		else
			busy.remove(path);
	}

	public synchronized void setOrderPaid(String changeId, boolean paid) {
		Order order = orders.get(changeId);
		if (order == null)
			throw new IllegalArgumentException("no order " + changeId);
		order.paid = paid;
	}

	public synchronized String lastChangeId() {
		return lastChangeId;
	}

	/** The last code sent to that mobile number, or null. */
	public synchronized String mobileCode(String mobile) {
		return mobileCodes.get(mobile);
	}

	/** The fields of every request that came to that path, oldest first. */
	public synchronized List<Map<String, String>> received(String path) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		if (records.containsKey(path)) {
			for (Map<String, String> fields : records.get(path))
				list.add(new LinkedHashMap<String, String>(fields));
		}
		return list;
	}

	/** Back to the start: no users, orders, codes or records, type 0 orders, the data file's lists, none busy. */
	public synchronized void reset() {
		busy.clear();
		users.clear();
		channelUsers.clear();
		tokens.clear();
		orders.clear();
		codes.clear();
		mobileCodes.clear();
		records.clear();
		orderType = 0;
		userCount = 0;
		lastChangeId = null;
		lists = readLists();
	}

	// ---- the server

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> fields = fields(exchange);
			Reply reply;
			synchronized (this) {
				List<Map<String, String>> list = records.get(path);
				if (list == null) {
					list = new ArrayList<Map<String, String>>();
					records.put(path, list);
				}
				list.add(fields);
				reply = answer(path, new LinkedHashMap<String, String>(fields));
			}
			exchange.getResponseHeaders().set("Content-Type", reply.type);
			exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
			exchange.getResponseBody().write(reply.body);
		} catch (RuntimeException e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	private Reply answer(String path, Map<String, String> f) {
		if (busy.contains(path))
			return Reply.json(obj("state", 0, "message", "服务器繁忙"));
		switch (path) {
		case "/sdk/user/verify.php":
			return verify(f);
		case "/sdk/order/create.php":
			return createOrder(f);
		case "/user/login.php":
			return login(f);
		case "/user/game_reg.php":
			return register(f);
		case "/user/info.php":
			return info(f);
		case "/user/logout.php":
			return logout(f);
		case "/user/repassword.php":
			return changePassword(f);
		case "/user/user_detail.php":
			return userDetail(f);
		case "/user/user_detail_edit.php":
			return editUserDetail(f);
		case "/user/point.php":
			return points(f);
		case "/user/mobile_code.php":
			return mobileCode(f);
		case "/user/mobile_bind.php":
			return bindMobile(f);
		case "/user/email_bind.php":
			return bindEmail(f);
		case "/user/find_password.php":
			return findPassword(f);
		case "/user/user_card_list.php":
			return userCards(f);
		case "/user/user_card_add.php":
			return addCard(f);
		case "/user/mobile_install.php":
		case "/user/login_success.php":
		case "/user/91award.php":
		case "/collect/game_login_collect.php":
			return Reply.json(obj("state", 1, "message", ""));
		case "/server/game_hot_list.php":
			return Reply.ok(items("game", null));
		case "/server/game_activity_list.php":
			return Reply.ok(items("activity", null));
		case "/server/game_service_list.php":
			return services();
		case "/source/source_news_list.php":
			return Reply.ok(page(items("news", f.get("source_id")), f.get("page")));
		case "/source/source_article_list.php":
			return Reply.ok(page(items("article", f.get("source_id")), f.get("page")));
		case "/source/source_card_list.php":
			return cards(f);
		case "/source/source_card_detail.php":
			return cardDetail(f);
		case "/source/page.php":
			return contentPage(f);
		case "/pay/pay_step1.php":
			return payPage(f);
		case "/pay/pay_step2.php":
			return orderPage(f);
		case "/pay/upomp_wap_commit.php":
			return upompCommit(f);
		case "/pay/alipay_to_client_new.php":
			return alipayOrder(f);
		case "/pay/order_query.php":
			return queryOrder(f);
		default:
			if (path.endsWith(".png"))
				return Reply.file("image/png", "icon.png");
			if (path.endsWith(".apk"))
				return Reply.file("application/vnd.android.package-archive", "game.apk");
			return new Reply(404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
		}
	}

	// ---- sign-in and accounts

	/** A channel's credential finds or creates its user; the official SDK's token finds its own. */
	private Reply verify(Map<String, String> f) {
		Map<String, String> credential = new TreeMap<String, String>(f);
		credential.keySet().removeAll(NOT_CREDENTIALS);
		credential.values().removeIf(String::isEmpty);
		if (credential.isEmpty())
			return Reply.fail("登录信息不完整，请重新登录");
		User user;
		String token;
		if (credential.containsKey("userid")) {
			token = credential.get("token");
			user = tokens.get(token);
			if (user == null || !user.userid.equals(credential.get("userid")))
				return Reply.fail("登录已失效，请重新登录");
		} else {
			user = channelUser(credential);
			token = newToken(user);
		}
		return Reply.ok(obj("token", token, "userid", user.userid, "username", user.username,
				"pass_code", user.passCode, "refresh_token", user.refreshToken));
	}

	/** The user of a channel's credential (sorted by name), made on its first sign-in. */
	private User channelUser(Map<String, String> credential) {
		String key = String.join(",", credential.keySet()) + ":" + first(credential, ID_FIELDS, credential.toString());
		User user = channelUsers.get(key);
		if (user == null) {
			String nick = first(credential, NICK_FIELDS, null);
			user = newUser(nick == null || findUser(nick) != null ? null : nick, null);
			channelUsers.put(key, user);
		}
		return user;
	}

	/**
	 * The user of a token this server issued; else, as the maker's server checks a channel's own session
	 * with the channel, the channel user of the session that the vendor stand-ins say is signed in (the
	 * id Nearme hands out as its ssoid); else null.
	 */
	private User sessionUser(String token) {
		User user = tokens.get(token);
		if (user == null && token != null && token.equals(StandIns.uid()))
			user = channelUser(Map.of("uid", token));
		return user;
	}

	private Reply login(Map<String, String> f) {
		User user = findUser(f.get("username"));
		if (user == null || user.password == null || !user.password.equals(f.get("password")))
			return Reply.fail("用户名或密码错误");
		return Reply.ok(obj("userid", user.userid, "username", user.username, "token", newToken(user)));
	}

	private Reply register(Map<String, String> f) {
		String username = f.getOrDefault("username", "");
		String password = f.getOrDefault("password", "");
		if (username.isEmpty() || password.isEmpty())
			return Reply.fail("请输入帐号和密码");
		if (findUser(username) != null)
			return Reply.fail("该帐号已被注册");
		User user = newUser(username, password);
		return Reply.ok(obj("userid", user.userid, "username", user.username, "token", newToken(user)));
	}

	private Reply info(Map<String, String> f) {
		User user = tokens.get(f.get("token"));
		if (user == null)
			return Reply.fail("登录已失效，请重新登录");
		return Reply.ok(obj("userid", user.userid, "username", user.username, "token", f.get("token")));
	}

	private Reply logout(Map<String, String> f) {
		if (tokens.remove(f.get("token")) == null)
			return Reply.fail("登录已失效");
		return Reply.json(obj("state", 1, "message", "已退出"));
	}

	private Reply changePassword(Map<String, String> f) {
		User user = findUser(f.get("username"));
		String newPassword = f.getOrDefault("password_new", "");
		if (user == null || user.password == null || !user.password.equals(f.get("password")))
			return Reply.fail("原密码错误");
		if (newPassword.isEmpty())
			return Reply.fail("请输入新密码");
		user.password = newPassword;
		return Reply.json(obj("state", 1, "message", "密码修改成功", "data", obj("username", user.username)));
	}

	private Reply userDetail(Map<String, String> f) {
		User user = tokens.get(f.get("token"));
		if (user == null)
			return Reply.fail("登录已失效，请重新登录");
		return Reply.ok(userInfo(user));
	}

	private Reply editUserDetail(Map<String, String> f) {
		User user = tokens.get(f.get("token"));
		if (user == null)
			return Reply.fail("登录已失效，请重新登录");
		user.usernick = f.getOrDefault("usernick", user.usernick);
		user.sex = f.getOrDefault("sex", user.sex);
		user.phone = f.getOrDefault("phone", user.phone);
		user.birthday = f.getOrDefault("birthday", user.birthday);
		return Reply.json(obj("state", 1, "message", "资料修改成功", "data", userInfo(user)));
	}

	private Reply points(Map<String, String> f) {
		User user = tokens.get(f.get("token"));
		if (user == null)
			return Reply.fail("登录已失效，请重新登录");
		return Reply.ok(obj("money", user.money, "point", user.point, "shop_url", BASE + "/source/page.php?id=mall"));
	}

	private Reply mobileCode(Map<String, String> f) {
		User user = tokens.get(f.get("token"));
		String mobile = f.getOrDefault("mobile", "");
		if (user == null)
			return Reply.fail("登录已失效，请重新登录");
		if (!mobile.matches("\\d{11}"))
			return Reply.fail("请输入正确的手机号码");
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(user.userid + "|" + mobile, code);
		mobileCodes.put(mobile, code);
		return Reply.json(obj("state", 1, "message", "验证码已发送", "data", obj("mobile", mobile)));
	}

	private Reply bindMobile(Map<String, String> f) {
		User user = tokens.get(f.get("token"));
		String mobile = f.getOrDefault("mobile", "");
		if (user == null)
			return Reply.fail("登录已失效，请重新登录");
		String code = codes.get(user.userid + "|" + mobile);
		if (code == null || !code.equals(f.get("code")))
			return Reply.fail("验证码错误");
		codes.remove(user.userid + "|" + mobile);
		user.mobile = mobile;
		return Reply.json(obj("state", 1, "message", "绑定成功", "data", obj("mobile", mobile)));
	}

	/** state -1 with data.email when the user has bound an address already. */
	private Reply bindEmail(Map<String, String> f) {
		User user = tokens.get(f.get("token"));
		String email = f.getOrDefault("email", "");
		if (user == null)
			return Reply.fail("登录已失效，请重新登录");
		if (!user.email.isEmpty())
			return Reply.json(obj("state", -1, "message", "已绑定邮箱", "data", obj("email", user.email)));
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
			return Reply.fail("请输入正确的邮箱地址");
		user.email = email;
		return Reply.json(obj("state", 1, "message", "验证邮件已发送", "data", obj("email", email)));
	}

	/** type "0" checks the bound mobile, "1" the bound e-mail address. */
	private Reply findPassword(Map<String, String> f) {
		User user = findUser(f.get("username"));
		boolean byEmail = "1".equals(f.get("type"));
		String given = f.getOrDefault(byEmail ? "email" : "mobile", "");
		if (user == null)
			return Reply.fail("帐号不存在");
		String bound = byEmail ? user.email : user.mobile;
		if (bound.isEmpty() || !bound.equals(given))
			return Reply.fail(byEmail ? "邮箱与帐号绑定的邮箱不符" : "手机号与帐号绑定的手机号不符");
		return Reply.json(obj("state", 1, "message", byEmail ? "密码已发送到您的邮箱" : "密码已发送到您的手机",
				"data", obj("username", user.username)));
	}

	// ---- orders and the platform pay

	private Reply createOrder(Map<String, String> f) {
		User user = sessionUser(f.get("token"));
		if (user == null)
			return Reply.fail("登录已失效，请重新登录");
		Order o = newOrder(user, f, orderType);
		String money = String.valueOf(o.money);
		String sign = md5(o.changeId + "_" + money + "_" + user.userid);
		Map<String, Object> data = obj("type", o.type, "money", o.money, "rate", "10", "change_id", o.changeId,
				"productName", o.productName, "productDescription", o.productName, "productId", "p" + money,
				"userid", user.userid, "userName", user.username, "notifyUrl", BASE + "/pay/notify.php",
				"signature", sign, "gameName", "game" + o.appId, "access_token", o.token,
				"refresh_token", o.refreshToken, "serverId", o.sid, "object", o.object, "transNo", o.changeId,
				"game_user_balance", "0", "game_user_gamer_vip", "0", "game_user_lv", "1",
				"game_user_party_name", "", "game_user_role_name", user.username, "game_user_roleid", user.userid,
				"game_user_server_name", o.sid);
		// the fields MeizuPayHandler reads
		data.putAll(obj("cp_order_id", o.changeId, "sign", sign, "sign_type", "md5", "buy_amount", 1,
				"user_info", o.object, "total_price", money, "product_id", "p" + money, "product_subject", o.productName,
				"product_body", o.productName, "product_unit", "个", "app_id", o.appId, "uid", user.userid,
				"product_per_price", money, "create_time", o.createTime, "pay_type", 0));
		return Reply.ok(data);
	}

	/** The platform pay page: keeps an order (type 1) and offers the pay choices the caller allows. */
	private Reply payPage(Map<String, String> f) {
		User user = sessionUser(f.get("token"));
		if (user == null)
			return Reply.html("支付", "<p>登录已失效，请重新登录</p><p><a href=\"fgwan" + PAY_BASE
					+ "/pay/pay_step2.php?state=-1\">返回游戏</a></p>");
		Order o = newOrder(user, f, 1);
		String id = o.changeId;
		StringBuilder body = new StringBuilder();
		body.append("<p>帐号：").append(esc(user.username)).append("</p>");
		body.append("<p>金额：").append(o.money).append(" 元</p>");
		body.append("<p>商品：").append(esc(o.productName)).append("</p>");
		body.append("<p>订单号：").append(id).append("</p>");
		if ("1".equals(f.get("has_alipay")))
			body.append("<p><a id=\"alipay\" href=\"javascript:void(0)\" onclick=\"fee.enAli('").append(id)
					.append("')\">支付宝支付</a></p>");
		if ("1".equals(f.get("has_upomp_wap")))
			body.append("<p><a id=\"upomp\" href=\"javascript:void(0)\" onclick=\"fee.enUpomp('").append(id)
					.append("')\">银联支付</a></p>");
		body.append("<p><a id=\"back\" href=\"fgwan").append(PAY_BASE).append("/pay/pay_step2.php?change_id=")
				.append(id).append("&amp;state=0\">返回游戏</a></p>");
		return Reply.html("支付", body.toString());
	}

	private Reply orderPage(Map<String, String> f) {
		Order o = orders.get(f.get("change_id"));
		if (o == null)
			return Reply.html("支付", "<p>订单不存在</p><p><a href=\"fgwan" + PAY_BASE
					+ "/pay/pay_step2.php?state=0\">返回游戏</a></p>");
		return Reply.html("支付", "<p>订单号：" + o.changeId + "</p><p>金额：" + o.money + " 元</p><p>"
				+ (o.paid ? "支付成功" : "等待支付") + "</p><p><a id=\"back\" href=\"fgwan" + PAY_BASE
				+ "/pay/pay_step2.php?change_id=" + o.changeId + "&amp;state=0\">返回游戏</a></p>");
	}

	private Reply upompCommit(Map<String, String> f) {
		Order o = orders.get(f.get("change_id"));
		if (o == null)
			return Reply.fail("订单不存在");
		return Reply.ok(obj("change_id", o.changeId, "money", o.money,
				"url", PAY_BASE + "/pay/pay_step2.php?change_id=" + o.changeId));
	}

	private Reply alipayOrder(Map<String, String> f) {
		Order o = orders.get(f.get("change_id"));
		if (o == null)
			return Reply.fail("订单不存在");
		String info = "out_trade_no=\"" + o.changeId + "\"&subject=\"" + o.productName + "\"&total_fee=\""
				+ o.money + "\"&notify_url=\"" + BASE + "/pay/notify.php\"";
		return Reply.ok(obj("change_id", o.changeId, "money", o.money,
				"info", info + "&sign=\"" + md5(info) + "\"&sign_type=\"MD5\""));
	}

	/** data.status is "1" once a test's own call has marked the order paid, else "0". */
	private Reply queryOrder(Map<String, String> f) {
		Order o = orders.get(f.get("change_id"));
		if (o == null)
			return Reply.fail("订单不存在");
		return Reply.ok(obj("change_id", o.changeId, "status", o.paid ? "1" : "0", "money", o.money));
	}

	// ---- gifts and content

	private Reply cards(Map<String, String> f) {
		User user = tokens.get(f.get("token"));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> gift : items("gift", f.get("source_id"))) {
			gift.put("state", user != null && user.cards.containsKey(gift.get("scd_id")) ? 1 : 0);
			list.add(gift);
		}
		return Reply.ok(f.containsKey("page") ? page(list, f.get("page")) : list);
	}

	private Reply cardDetail(Map<String, String> f) {
		Map<String, String> gift = find("gift", "scd_id", f.get("scd_id"));
		if (gift == null)
			return Reply.fail("礼包不存在");
		User user = tokens.get(f.get("token"));
		String[] card = user == null ? null : user.cards.get(gift.get("scd_id"));
		Map<String, Object> data = new LinkedHashMap<String, Object>(gift);
		data.put("state", card == null ? 0 : 1);
		data.put("card", card == null ? "" : card[0]);
		if (card != null)
			data.put("content", gift.getOrDefault("content", "") + "\n卡号：" + card[0]);
		return Reply.ok(data);
	}

	private Reply addCard(Map<String, String> f) {
		User user = tokens.get(f.get("token"));
		if (user == null)
			return Reply.fail("请先登录");
		Map<String, String> gift = find("gift", "scd_id", f.get("scd_id"));
		if (gift == null)
			return Reply.fail("礼包不存在");
		if (user.cards.containsKey(gift.get("scd_id")))
			return Reply.fail("您已经领取过该礼包");
		int left = Integer.parseInt(gift.getOrDefault("card_num", "0"));
		if (left <= 0)
			return Reply.fail("礼包已领完");
		gift.put("card_num", String.valueOf(left - 1));
		String card = gift.get("scd_id") + "-" + hex(4).toUpperCase();
		user.cards.put(gift.get("scd_id"), new String[] { card, now() });
		return Reply.json(obj("state", 1, "message", "领取成功", "data",
				obj("scd_id", gift.get("scd_id"), "card", card, "card_num", left - 1)));
	}

	private Reply userCards(Map<String, String> f) {
		User user = tokens.get(f.get("token"));
		if (user == null)
			return Reply.fail("登录已失效，请重新登录");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, String[]> e : user.cards.entrySet()) {
			Map<String, String> gift = find("gift", "scd_id", e.getKey());
			list.add(obj("scd_id", e.getKey(), "source_id", gift == null ? "" : gift.get("source_id"),
					"card", e.getValue()[0], "add_time", e.getValue()[1],
					"source_name", gift == null ? "" : gift.get("source_name"), "icon", gift == null ? "" : "https://file.gamehost.example:9000" + gift.get("icon")));
		}
		return Reply.ok(page(list, f.get("page")));
	}

	private Reply services() {
		List<Map<String, Object>> news = items("news_micro", null);
		List<Map<String, Object>> articles = items("article_micro", null);
		List<Map<String, Object>> card = items("card_micro", null);
		return Reply.ok(obj("service", items("service", null), "news_micro", news.isEmpty() ? null : news.get(0),
				"article_micro", articles.isEmpty() ? null : articles.get(0), "card", card.isEmpty() ? null : card.get(0),
				"system_keywork_list", items("keyword", null), "add_time", now()));
	}

	/** The WebView page of any listed item with that id (news, articles, activities, services, the mall). */
	private Reply contentPage(Map<String, String> f) {
		for (List<Map<String, String>> list : lists.values()) {
			for (Map<String, String> item : list) {
				if (item.containsKey("id") && item.get("id").equals(f.get("id")))
					return Reply.html(item.getOrDefault("title", ""), "<h3>" + esc(item.getOrDefault("title", ""))
							+ "</h3><p>" + esc(item.getOrDefault("add_time", "")) + "</p><p>"
							+ esc(item.getOrDefault("content", "")) + "</p>");
			}
		}
		return new Reply(404, "text/html; charset=utf-8", "<html><body>no such page</body></html>".getBytes(StandardCharsets.UTF_8));
	}

	// ---- state helpers

	private User newUser(String username, String password) {
		User user = new User();
		user.userid = String.valueOf(10001 + userCount++);
		user.username = username == null ? "fg" + user.userid : username;
		user.password = password;
		user.passCode = hex(8);
		user.refreshToken = "rt" + hex(8);
		users.put(user.userid, user);
		return user;
	}

	private User findUser(String username) {
		for (User user : users.values()) {
			if (user.username.equals(username))
				return user;
		}
		return null;
	}

	private String newToken(User user) {
		String token = hex(16);
		tokens.put(token, user);
		return token;
	}

	private Order newOrder(User user, Map<String, String> f, int type) {
		Order o = new Order();
		o.createTime = System.currentTimeMillis() / 1000;
		o.changeId = String.format("%d%04d", o.createTime, ++orderCount);
		o.user = user;
		o.type = type;
		o.token = f.get("token");
		o.appId = f.getOrDefault("app_id", "");
		o.object = f.getOrDefault("object", "");
		o.sid = f.getOrDefault("sid", "");
		o.productName = f.getOrDefault("productName", o.object);
		o.refreshToken = f.getOrDefault("refresh_token", user.refreshToken);
		try {
			o.money = (int) Double.parseDouble(f.getOrDefault("money", "0"));
		} catch (NumberFormatException e) {
			o.money = 0;
		}
		orders.put(o.changeId, o);
		lastChangeId = o.changeId;
		return o;
	}

	private static Map<String, Object> userInfo(User user) {
		return obj("userid", user.userid, "username", user.username, "usernick", user.usernick, "sex", user.sex,
				"birthday", user.birthday, "phone", user.phone, "mobile", user.mobile, "email", user.email,
				"money", user.money, "point", user.point);
	}

	/** Copies of the items of a list, only those of that source when sourceId is given. */
	private List<Map<String, Object>> items(String name, String sourceId) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, String> item : lists.getOrDefault(name, new ArrayList<Map<String, String>>())) {
			if (sourceId != null && !sourceId.isEmpty() && !sourceId.equals(item.get("source_id")))
				continue;
			Map<String, Object> copy = new LinkedHashMap<String, Object>(item);
			if (item.containsKey("id") && !item.containsKey("url"))
				copy.put("url", BASE + "/source/page.php?id=" + item.get("id"));
			list.add(copy);
		}
		return list;
	}

	private Map<String, String> find(String name, String key, String value) {
		for (Map<String, String> item : lists.getOrDefault(name, new ArrayList<Map<String, String>>())) {
			if (item.get(key) != null && item.get(key).equals(value))
				return item;
		}
		return null;
	}

	private static <T> List<T> page(List<T> list, String page) {
		int n = 1;
		try {
			n = Math.max(1, Integer.parseInt(page));
		} catch (NumberFormatException e) {
		}
		int from = Math.min(list.size(), (n - 1) * PAGE_SIZE);
		return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
	}

	private static String first(Map<String, String> fields, List<String> names, String otherwise) {
		for (String name : names) {
			if (fields.containsKey(name))
				return fields.get(name);
		}
		return otherwise;
	}

	/** The data file: one item a line, "list | key=value | key=value ..."; # starts a comment. */
	private static Map<String, List<Map<String, String>>> readLists() {
		String file = System.getProperty("stubs.backend.lists");
		Map<String, List<Map<String, String>>> lists = new LinkedHashMap<String, List<Map<String, String>>>();
		try (InputStream in = file != null ? new FileInputStream(file) : Backend.class.getResourceAsStream("lists.txt")) {
			if (in == null)
				throw new IOException("lists.txt is missing");
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				String[] cells = line.split("\\s*\\|\\s*");
				Map<String, String> item = new LinkedHashMap<String, String>();
				for (int i = 1; i < cells.length; i++) {
					int eq = cells[i].indexOf('=');
					if (eq > 0)
						item.put(cells[i].substring(0, eq), cells[i].substring(eq + 1));
				}
				lists.computeIfAbsent(cells[0], k -> new ArrayList<Map<String, String>>()).add(item);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return lists;
	}

	// ---- requests and replies

	/** The query's fields, then the body's: multipart/form-data (refused without its closing boundary), or a form. */
	private static Map<String, String> fields(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		form(exchange.getRequestURI().getRawQuery(), fields);
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data") && at >= 0) {
			String boundary = type.substring(at + 9).split(";")[0].trim().replace("\"", "");
			// The body must end with the close delimiter followed by CRLF. The multipart format
			// also allows a close delimiter without that CRLF, or one followed by an epilogue, and
			// such bodies are refused here: the IllegalArgumentException reaches handle, which
			// answers 500.
			if (!body.endsWith("--" + boundary + "--\r\n"))
				throw new IllegalArgumentException("multipart body without its closing boundary");
			for (String part : body.split(Pattern.quote("--" + boundary))) {
				Matcher m = PART.matcher(part.startsWith("\r\n") ? part.substring(2) : part);
				if (m.matches())
					fields.put(m.group(1), m.group(2));
			}
		} else if (!body.isEmpty()) {
			form(body, fields);
		}
		return fields;
	}

	/** key=value pairs joined by & (or by a second ?, as a GET url that already had a query gets). */
	private static void form(String text, Map<String, String> fields) {
		if (text == null || text.isEmpty())
			return;
		// Splitting on '?' as well as '&' differs from the URL-encoded form format, where a
		// literal '?' stays in the value. For example, a=x?y gives a="x" plus a field y with an
		// empty value.
		for (String pair : text.split("[&?]")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			fields.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	static final class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		static Reply json(Object value) {
			return new Reply(200, "application/json; charset=utf-8", write(value, new StringBuilder()).toString()
					.getBytes(StandardCharsets.UTF_8));
		}

		static Reply ok(Object data) {
			return json(obj("state", 1, "message", "", "data", data));
		}

		static Reply fail(String message) {
			return json(obj("state", 0, "message", message));
		}

		static Reply html(String title, String body) {
			String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
					+ "</title></head><body>" + body + "</body></html>";
			return new Reply(200, "text/html; charset=utf-8", ascii(page).getBytes(StandardCharsets.UTF_8));
		}

		static Reply file(String type, String name) {
			try (InputStream in = Backend.class.getResourceAsStream(name)) {
				return new Reply(200, type, in.readAllBytes());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	static Map<String, Object> obj(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2)
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return map;
	}

	/** JSON with every non-ASCII character escaped, since the SDK reads replies in the default charset. */
	private static StringBuilder write(Object value, StringBuilder out) {
		if (value == null) {
			out.append("null");
		} else if (value instanceof Number || value instanceof Boolean) {
			out.append(value);
		} else if (value instanceof Map) {
			String sep = "";
			out.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				write(String.valueOf(e.getKey()), out.append(sep)).append(':');
				write(e.getValue(), out);
				sep = ",";
			}
			out.append('}');
		} else if (value instanceof List) {
			String sep = "";
			out.append('[');
			for (Object item : (List<?>) value) {
				write(item, out.append(sep));
				sep = ",";
			}
			out.append(']');
		} else {
			out.append('"');
			for (char c : value.toString().toCharArray()) {
				if (c == '"' || c == '\\')
					out.append('\\').append(c);
				else if (c < 0x20 || c > 0x7e)
					out.append(String.format("\\u%04x", (int) c));
				else
					out.append(c);
			}
			out.append('"');
		}
		return out;
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Non-ASCII characters as HTML character references. */
	private static String ascii(String s) {
		StringBuilder out = new StringBuilder();
		for (char c : s.toCharArray())
			out.append(c > 0x7e ? "&#" + (int) c + ";" : String.valueOf(c));
		return out.toString();
	}

	private String hex(int bytes) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < bytes; i++)
			out.append(String.format("%02x", random.nextInt(256)));
		return out.toString();
	}

	private static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	static String md5(String s) {
		try {
			StringBuilder out = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				out.append(String.format("%02x", b & 0xff));
			return out.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
