// Stand-in for the app's rewards web service (POST https://<host>/index.php/Api/<Endpoint>/), which cannot be had:
// an HTTPS server on port 443 of the address the hosts setting gives api.rewards.example (127.0.0.1), keeping users,
// offers, downloads, redeems, profiles, push keys and uploaded images in memory, seeded from stubs/rewards/data.json,
// answering as the app's tasks read.
package rewards;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardsServer {

	/** Credits per unit of money: the app's CurrencyCredit setting (res/values string currency_credit). */
	public static int CREDIT_RATE = 1000;
	/** How long a postpaid recharge stays Pending before the operator completes it. */
	public static long PENDING_MILLIS = 60000;

	static final String IMAGES = "https://api.rewards.example/images/";
	static final String STORE = "https://play.google.com/store/apps/details?id=";
	private static RewardsServer running;

	static class User {
		String id, email, provider, name, password, phone, dob = "", gender = "", pic, inviteCode, referrer;
		int earned, redeemed, referralCredits;
		final Set<String> taken = new LinkedHashSet<String>();
		final Map<String, JSONObject> credited = new LinkedHashMap<String, JSONObject>();
		final List<JSONObject> redeems = new ArrayList<JSONObject>();

		int available() {
			return earned - redeemed;
		}
	}

	private final File imageDir;
	private final List<JSONObject> offers = new ArrayList<JSONObject>();
	private final List<JSONObject> rewards = new ArrayList<JSONObject>();
	private final String rechargeImage;
	private final Set<String> ended = new HashSet<String>();
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, String> deviceUsers = new HashMap<String, String>();
	private final Map<String, String> pushKeys = new HashMap<String, String>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private int nextUserId = 1001, nextUpload = 1, messages;
	/** While set, every request gets an empty 503 answer, as from a service that is down. */
	public volatile boolean down;

	public static RewardsServer start() {
		synchronized (RewardsServer.class) {
			if (running == null) {
				try {
					running = new RewardsServer();
				} catch (Exception e) {
					throw new IllegalStateException("rewards service did not start: " + e, e);
				}
			}
			return running;
		}
	}

	/** Ends an offer's campaign: it leaves the dashboard and AppDetails answers app_status "0". */
	public synchronized void endCampaign(String appId) {
		ended.add(appId);
	}

	/** Runs an ended campaign again. */
	public synchronized void resumeCampaign(String appId) {
		ended.remove(appId);
	}

	private RewardsServer() throws Exception {
		File data = new File("stubs/rewards/data.json");
		JSONObject seed = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
		imageDir = new File(data.getAbsoluteFile().getParentFile(), "images");
		JSONArray list = seed.getJSONArray("offers");
		for (int i = 0; i < list.length(); i++) {
			offers.add(list.getJSONObject(i));
		}
		list = seed.getJSONArray("rewards");
		for (int i = 0; i < list.length(); i++) {
			rewards.add(list.getJSONObject(i));
		}
		rechargeImage = IMAGES + seed.getString("recharge_image");

		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("target/test-keystore.p12")) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("api.rewards.example"), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", this::exchange);
		ExecutorService executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "rewards-service");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.start();
	}

	private void exchange(HttpExchange ex) throws IOException {
		if (down) {
			ex.sendResponseHeaders(503, -1);
			ex.close();
			return;
		}
		int code = 200;
		byte[] body;
		String type = "application/json";
		try {
			String path = ex.getRequestURI().getPath();
			byte[] request = ex.getRequestBody().readAllBytes();
			if (ex.getRequestMethod().equals("GET") && path.startsWith("/images/")) {
				body = image(path.substring(8));
				type = path.endsWith(".png") ? "image/png" : "image/jpeg";
				if (body == null) {
					code = 404;
					body = fail("No such image").toString().getBytes(StandardCharsets.UTF_8);
					type = "application/json";
				}
			} else {
				JSONObject answer = answer(ex.getRequestMethod(), path, new String(request, StandardCharsets.UTF_8),
						ex.getRequestHeaders().getFirst("WSH"));
				if (answer == null) {
					code = 404;
					answer = fail("No such endpoint: " + ex.getRequestMethod() + " " + path);
				}
				body = answer.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			code = 500;
			body = ("{\"status\":\"Failed\",\"error\":" + JSONObject.quote(e.toString()) + "}").getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized byte[] image(String name) throws IOException {
		if (uploads.containsKey(name)) {
			return uploads.get(name);
		}
		File file = new File(imageDir, name);
		return name.contains("/") || name.contains("..") || !file.isFile() ? null : Files.readAllBytes(file.toPath());
	}

	private synchronized JSONObject answer(String method, String path, String body, String header) throws Exception {
		if (!method.equals("POST") || !path.startsWith("/index.php/Api/")) {
			return null;
		}
		String endpoint = path.substring("/index.php/Api/".length()).replaceAll("/+$", "");
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		if (endpoint.equals("unregister")) {
			String user = pushKeys.remove(form.getOrDefault("regId", ""));
			return user != null ? obj("status", "Success") : fail("Unknown registration id");
		}
		Map<String, String> ws = pairs(form.get("WS"));
		Map<String, String> wsh = pairs(header);
		if (ws == null) {
			return fail("WS missing or unreadable");
		}
		if (wsh == null || !wsh.containsKey("user_email") || !wsh.containsKey("user_password")) {
			return fail("WSH missing or unreadable");
		}
		switch (endpoint) {
		case "Signup": return signup(ws);
		case "Dashboard": return dashboard(ws);
		case "AppDetails": return appDetails(ws);
		case "Download": return download(ws);
		case "UserDownloadList": return downloadList(ws);
		case "UserHistory": return history(ws);
		case "Redeem": return redeem(ws);
		case "Rewards": return rewardList(ws);
		case "PostRewards": return postRewards(ws);
		case "UserInfo": return userInfo(ws);
		case "ProfileImageUpload": return imageUpload(ws);
		case "UpdateProfile": return updateProfile(ws);
		case "Support": return support(ws);
		case "PushNotification": return pushKey(ws);
		default: return null;
		}
	}

	/** Base64 of key:value|key:value|..., each pair split at its first ':'; null when missing or unreadable. */
	static Map<String, String> pairs(String encoded) {
		if (encoded == null || encoded.trim().isEmpty()) {
			return null;
		}
		String text;
		try {
			text = new String(Base64.getDecoder().decode(encoded.replaceAll("\\s", "")), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (String pair : text.split("\\|")) {
			int colon = pair.indexOf(':');
			if (colon > 0) {
				map.put(pair.substring(0, colon), pair.substring(colon + 1));
			}
		}
		return map.isEmpty() ? null : map;
	}

	/** A device id sent Base64-encoded once more. */
	static String device(String value) {
		if (value == null) {
			return "";
		}
		try {
			return new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return value;
		}
	}

	/** A JSON object of the given keys and values; numbers go out as strings, as the app reads them. */
	static JSONObject obj(Object... keyValues) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < keyValues.length; i += 2) {
				Object v = keyValues[i + 1];
				o.put((String) keyValues[i], v instanceof Number ? String.valueOf(v) : v == null ? "" : v);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return o;
	}

	static JSONObject fail(String error) {
		return obj("status", "Failed", "error", error);
	}

	static JSONObject totals(User u, JSONObject o) throws Exception {
		o.put("user_earned_credits", String.valueOf(u.earned));
		o.put("user_redeem_credits", String.valueOf(u.redeemed));
		o.put("user_available_credits", String.valueOf(u.available()));
		return o;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	static String given(Map<String, String> ws, String key) {
		String v = ws.get(key);
		return v == null || v.equals("null") ? null : v.trim();
	}

	static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	/** The user named by user_id; the request's device id is recorded as that user's. */
	private User user(Map<String, String> ws) {
		User u = users.get(ws.getOrDefault("user_id", "").trim());
		if (u != null) {
			seen(u, device(ws.get("device_id")));
		}
		return u;
	}

	private void seen(User u, String deviceId) {
		if (!deviceId.isEmpty()) {
			deviceUsers.put(deviceId, u.id);
		}
	}

	private User byEmail(String email) {
		for (User u : users.values()) {
			if (u.email.equalsIgnoreCase(email)) {
				return u;
			}
		}
		return null;
	}

	private JSONObject offer(String appId) {
		for (JSONObject o : offers) {
			if (o.optString("app_id").equals(appId)) {
				return o;
			}
		}
		return null;
	}

	private JSONObject referralOffer() {
		for (JSONObject o : offers) {
			if (o.optString("app_offer_type").equals("RefferAFriend")) {
				return o;
			}
		}
		return null;
	}

	static String appUrl(JSONObject o) {
		return o.optString("app_offer_type").equals("App") ? STORE + o.optString("package") : o.optString("url");
	}

	private JSONObject signup(Map<String, String> ws) throws Exception {
		String email = ws.getOrDefault("user_email", "").trim();
		String provider = ws.getOrDefault("social_provider", "").trim();
		if (email.isEmpty() || email.equals("null")) {
			return fail("user_email missing");
		}
		User u = byEmail(email);
		String check = "olduser";
		if (u == null) {
			u = new User();
			u.id = String.valueOf(nextUserId++);
			u.email = email;
			u.provider = provider;
			u.name = ws.getOrDefault("user_name", "");
			u.password = ws.getOrDefault("user_password", "");
			u.phone = ws.getOrDefault("user_phone", "");
			u.pic = ws.getOrDefault("user_profile_pic", "");
			String letters = (u.name.replaceAll("[^A-Za-z]", "") + "COA").toUpperCase();
			u.inviteCode = letters.substring(0, 3) + u.id;
			users.put(u.id, u);
			check = "newuser";
		} else if (!u.provider.equalsIgnoreCase(provider)) {
			return fail("This e-mail is registered with " + u.provider);
		}
		seen(u, ws.getOrDefault("user_device_id", "")); // Signup sends the device id as it is
		User referrer = users.get(u.referrer);
		JSONObject referral = referralOffer();
		int invitedDownloads = 0;
		for (User other : users.values()) {
			if (u.id.equals(other.referrer) && other.earned > 0) {
				invitedDownloads++;
			}
		}
		return totals(u, obj("status", "Success",
				"user_details", obj("user_id", u.id, "user_total_credit", u.available(), "user_profile_pic", u.pic,
						"user_name", u.name, "user_dob", u.dob, "user_password", u.password, "user_invite_code", u.inviteCode),
				"referrer_check", check, "referer_name", referrer == null ? "" : referrer.name,
				"referal_status", referrer == null ? "yes" : "no", "inviter_download_count", invitedDownloads,
				"referral_credits", u.referralCredits,
				"referalBannerText", "Earn " + (referral == null ? 0 : referral.optInt("credits")) + " credits for every friend who enters your invite code "
						+ u.inviteCode + "."));
	}

	private JSONObject dashboard(Map<String, String> ws) throws Exception {
		int start = number(ws.getOrDefault("start", "")), limit = number(ws.getOrDefault("limit", ""));
		if (start < 0 || limit < 0) {
			return fail("start and limit must be numbers");
		}
		User u = users.get(ws.getOrDefault("user_id", "").trim());
		if (u != null) {
			seen(u, device(ws.get("user_device_id")));
		}
		List<JSONObject> live = new ArrayList<JSONObject>();
		for (JSONObject o : offers) {
			if (!ended.contains(o.optString("app_id"))) {
				live.add(o);
			}
		}
		JSONArray list = new JSONArray();
		for (int i = start; i < live.size() && i < start + limit; i++) {
			JSONObject o = live.get(i);
			String id = o.optString("app_id");
			String status = u == null ? "0" : u.credited.containsKey(id) ? "1" : u.taken.contains(id) ? "2" : "0";
			list.put(obj("app_image", IMAGES + o.optString("image"), "app_credit_info", o.optInt("credits"),
					"app_company_name", o.optString("app_company_name"), "app_name", o.optString("app_name"),
					"app_url", appUrl(o), "app_id", id, "app_offer_id", o.optString("app_offer_id"),
					"app_track_link", o.optString("app_track_link"), "app_download_status", status,
					"app_description", o.optString("app_description"), "app_note", o.optString("app_note"),
					"app_offer_type", o.optString("app_offer_type"), "app_original_track_link", appUrl(o)));
		}
		return obj("status", "Success", "total_app_count", live.size(), "app_details", list);
	}

	private JSONObject appDetails(Map<String, String> ws) throws Exception {
		User u = user(ws);
		JSONObject o = offer(ws.getOrDefault("app_id", "").trim());
		if (u == null || o == null) {
			return fail(u == null ? "Unknown user" : "Unknown offer");
		}
		String id = o.optString("app_id");
		boolean live = !ended.contains(id);
		if (live && !u.credited.containsKey(id)) {
			u.taken.add(id);
		}
		return obj("status", "Success", "app_detail", obj("app_status", live ? "1" : "0",
				"app_track_link", o.optString("app_track_link"), "app_offer_id", o.optString("app_offer_id"),
				"app_name", o.optString("app_name")));
	}

	private JSONObject download(Map<String, String> ws) throws Exception {
		User u = user(ws);
		JSONObject o = offer(ws.getOrDefault("app_id", "").trim());
		if (u == null || o == null) {
			return fail(u == null ? "Unknown user" : "Unknown offer");
		}
		String id = o.optString("app_id");
		if (u.credited.containsKey(id) || o.optString("app_offer_type").equals("RefferAFriend")) {
			return totals(u, obj("status", "Failed", "error", u.credited.containsKey(id) ? "Credits already earned for this offer"
					: "Referral credits are earned when a friend enters your invite code"));
		}
		u.earned += o.optInt("credits");
		u.taken.remove(id);
		u.credited.put(id, obj("app_company_name", o.optString("app_company_name"), "app_name", o.optString("app_name"),
				"dwn_date", now(), "app_image", IMAGES + o.optString("image"), "app_credit_info", o.optInt("credits"),
				"app_url", appUrl(o), "download_type", o.optString("app_offer_type")));
		return totals(u, obj("status", "Success", "user_details", obj("user_total_credit", u.available())));
	}

	private JSONObject downloadList(Map<String, String> ws) throws Exception {
		User u = user(ws);
		if (u == null) {
			return fail("Unknown user");
		}
		return totals(u, obj("status", u.credited.isEmpty() ? "Empty" : "Success",
				"download_details", new JSONArray(u.credited.values())));
	}

	/** Postpaid recharges complete PENDING_MILLIS after they were asked for. */
	private void settle(User u) throws Exception {
		for (JSONObject row : u.redeems) {
			if (row.optString("rdm_status").equals("Pending") && System.currentTimeMillis() - row.optLong("rdm_time") > PENDING_MILLIS) {
				row.put("rdm_status", "Success");
				row.put("rdm_type", row.optString("rdm_type").replace(" - Pending", ""));
			}
		}
	}

	private JSONObject history(Map<String, String> ws) throws Exception {
		User u = user(ws);
		if (u == null) {
			return fail("Unknown user");
		}
		settle(u);
		return totals(u, obj("status", "Success", "response", new JSONArray(u.redeems)));
	}

	private JSONObject redeem(Map<String, String> ws) throws Exception {
		User u = user(ws);
		if (u == null) {
			return fail("Unknown user"); // no "response": the app reports too few credits
		}
		settle(u);
		String phone = ws.getOrDefault("servicenumber", "").trim(), operator = ws.getOrDefault("operator", "").trim();
		String type = ws.getOrDefault("service_type", "").trim();
		int amount = number(ws.getOrDefault("amount", ""));
		String problem = !phone.matches("\\+?[0-9]{6,15}") ? "Please enter a valid mobile number."
				: amount <= 0 ? "Please enter a valid amount." : operator.isEmpty() ? "Please choose your operator." : null;
		if (problem != null) {
			return totals(u, obj("status", "Failed", "response", problem));
		}
		for (JSONObject row : u.redeems) {
			if (row.optString("rdm_status").equals("Pending") && row.optString("rdm_phone").equals(phone)) {
				return totals(u, obj("status", "Failed", "response", "")); // the app says a recharge is pending
			}
		}
		int cost = amount * CREDIT_RATE;
		if (u.available() < cost) {
			return totals(u, obj("status", "Failed", "response", "Insufficient credits: this recharge needs " + cost
					+ " credits and you have " + u.available() + "."));
		}
		String status = type.equalsIgnoreCase("postpaid") ? "Pending" : "Success";
		u.redeemed += cost;
		JSONObject row = obj("rdm_operator", operator, "rdm_phone", phone, "rdm_image", rechargeImage,
				"rdm_modified_date", now(), "rdm_credit", cost,
				"rdm_type", "Mobile recharge (" + type + ")" + (status.equals("Pending") ? " - Pending" : ""),
				"rdm_amount", "Rs. " + amount, "rdm_status", status);
		row.put("rdm_time", System.currentTimeMillis());
		u.redeems.add(0, row);
		return totals(u, obj("status", status));
	}

	private JSONObject rewardList(Map<String, String> ws) throws Exception {
		if (user(ws) == null) {
			return fail("Unknown user");
		}
		JSONArray list = new JSONArray();
		for (JSONObject r : rewards) {
			JSONArray prices = r.optJSONArray("prices");
			String unitPrice = "-1", sku = r.optString("sku"), min = "$" + r.optInt("min_price"), max = "$" + r.optInt("max_price");
			if (prices != null) {
				StringBuilder p = new StringBuilder(), s = new StringBuilder();
				for (int i = 0; i < prices.length(); i++) {
					p.append(i > 0 ? "," : "").append("$").append(prices.getInt(i));
					s.append(i > 0 ? "," : "").append(r.getJSONArray("skus").getString(i));
				}
				unitPrice = p.toString();
				sku = s.toString();
				min = "$" + prices.getInt(0);
				max = "$" + prices.getInt(prices.length() - 1);
			}
			list.put(obj("name", r.optString("name"), "image_url", IMAGES + r.optString("image"), "unit_price", unitPrice,
					"brand_index", r.optString("brand_index"), "currency_type", r.optString("currency_type"), "sku", sku,
					"min_price", min, "max_price", max));
		}
		return obj("status", "Success", "response", list);
	}

	private JSONObject postRewards(Map<String, String> ws) throws Exception {
		User u = user(ws);
		if (u == null) {
			return obj("status", "Failed", "post_order_resp", obj("success", "Failed", "error_message", "Unknown user"));
		}
		String sku = ws.getOrDefault("sku", "").trim();
		JSONObject reward = null;
		int index = -1;
		for (JSONObject r : rewards) {
			JSONArray skus = r.optJSONArray("skus");
			for (int i = 0; skus != null && i < skus.length(); i++) {
				if (skus.getString(i).equals(sku)) {
					reward = r;
					index = i;
				}
			}
			if (r.optString("sku").equals(sku) && !sku.isEmpty()) {
				reward = r;
			}
		}
		double cents;
		try {
			cents = Double.parseDouble(ws.getOrDefault("unit_price", "").trim());
			if (cents == -1) {
				cents = Double.parseDouble(ws.getOrDefault("amount", "").trim());
			}
		} catch (NumberFormatException e) {
			cents = -1;
		}
		double dollars = cents / 100;
		String problem = null;
		if (reward == null) {
			problem = "Unknown reward.";
		} else if (index >= 0 ? dollars != reward.getJSONArray("prices").getInt(index)
				: dollars < reward.optInt("min_price") || dollars > reward.optInt("max_price")) {
			problem = index >= 0 ? "This price is not offered for " + reward.optString("name") + "."
					: "Enter an amount between $" + reward.optInt("min_price") + " and $" + reward.optInt("max_price") + ".";
		}
		int cost = (int) Math.round(dollars * CREDIT_RATE);
		if (problem == null && u.available() < cost) {
			problem = "Insufficient credits: this gift card needs " + cost + " credits and you have " + u.available() + ".";
		}
		if (problem != null) {
			return totals(u, obj("status", "Failed", "post_order_resp", obj("success", "Failed", "error_message", problem)));
		}
		u.redeemed += cost;
		String amount = String.format("$%.2f", dollars);
		u.redeems.add(0, obj("rdm_operator", reward.optString("name"), "rdm_phone", u.email,
				"rdm_image", IMAGES + reward.optString("image"), "rdm_modified_date", now(), "rdm_credit", cost,
				"rdm_type", "Gift card", "rdm_amount", amount, "rdm_status", "Success"));
		return totals(u, obj("status", "Success", "post_order_resp", obj("success", "Success")));
	}

	private JSONObject userInfo(Map<String, String> ws) throws Exception {
		User u = users.get(deviceUsers.get(device(ws.get("user_device_id"))));
		if (u == null) {
			return fail("Unknown device");
		}
		return totals(u, obj("status", "Success", "user_id", u.id));
	}

	private JSONObject imageUpload(Map<String, String> ws) throws Exception {
		User u = user(ws);
		if (u == null) {
			return fail("Unknown user");
		}
		byte[] image;
		try {
			image = Base64.getMimeDecoder().decode(ws.getOrDefault("image", ""));
		} catch (IllegalArgumentException e) {
			image = new byte[0];
		}
		if (image.length == 0) {
			return fail("No image");
		}
		String name = "profile_" + u.id + "_" + nextUpload++ + ".jpg";
		uploads.put(name, image);
		u.pic = IMAGES + name;
		return obj("status", "Success", "image_name", u.pic);
	}

	private JSONObject updateProfile(Map<String, String> ws) throws Exception {
		User u = user(ws);
		if (u == null) {
			return fail("Unknown user");
		}
		String email = given(ws, "user_email");
		if (email != null && !email.isEmpty()) {
			User other = byEmail(email);
			if (other != null && other != u) {
				return fail("This e-mail is already registered.");
			}
			u.email = email;
		}
		u.name = given(ws, "user_name") != null ? given(ws, "user_name") : u.name;
		u.password = given(ws, "user_password") != null ? given(ws, "user_password") : u.password;
		u.phone = given(ws, "user_phone") != null ? given(ws, "user_phone") : u.phone;
		u.dob = given(ws, "user_dob") != null ? given(ws, "user_dob") : u.dob;
		u.gender = given(ws, "user_gender") != null ? given(ws, "user_gender") : u.gender;
		String code = given(ws, "referral_code");
		if (u.referrer == null && code != null) {
			for (User r : users.values()) {
				if (r != u && r.inviteCode.equalsIgnoreCase(code)) {
					u.referrer = r.id;
					JSONObject o = referralOffer();
					if (o != null) {
						r.earned += o.optInt("credits");
						r.referralCredits += o.optInt("credits");
						r.credited.put("referral:" + u.id, obj("app_company_name", o.optString("app_company_name"),
								"app_name", o.optString("app_name") + ": " + u.name, "dwn_date", now(),
								"app_image", IMAGES + o.optString("image"), "app_credit_info", o.optInt("credits"),
								"app_url", "", "download_type", "Referral"));
					}
				}
			}
		}
		User referrer = users.get(u.referrer);
		return totals(u, obj("status", "Success", "user_details", obj("user_id", u.id, "user_name", u.name,
				"user_email", u.email, "user_password", u.password, "user_phone", u.phone, "user_dob", u.dob,
				"user_gender", u.gender, "user_invite_code", u.inviteCode,
				"referer_name", referrer == null ? "" : referrer.name)));
	}

	private JSONObject support(Map<String, String> ws) throws Exception {
		User u = user(ws);
		String subject = ws.getOrDefault("subject", "").trim(), comment = ws.getOrDefault("comment", "").trim();
		if (u == null || subject.isEmpty() || comment.isEmpty()) {
			return fail(u == null ? "Unknown user" : "Subject and message are required");
		}
		return obj("status", "Success", "message_id", ++messages);
	}

	private JSONObject pushKey(Map<String, String> ws) throws Exception {
		User u = user(ws);
		String key = ws.getOrDefault("user_gcm_key", "").trim();
		if (u == null || key.isEmpty()) {
			return fail(u == null ? "Unknown user" : "user_gcm_key missing");
		}
		pushKeys.put(key, u.id);
		return obj("status", "Success");
	}
}
