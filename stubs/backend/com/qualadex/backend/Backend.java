/*
 * Replacement for the app's HTTP backend (client/index.ashx), which can't be had here. It keeps
 * its data in memory, loaded from backend-data.json beside it, computes each answer from the
 * request (city, keywords, page, imei, guidid) and changes the data on UPDATEMSG and
 * DISCOUNTREGISTER. It also serves the images, the detail pages and the update APK with GET.
 */
package com.qualadex.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs a loopback HTTP server on a port the system picks. It is started in the constructor, so
 * url() works at once, and runs until stop(). A request for client/index.ashx has its query
 * decoded into a map, logged in requests and handed to answer. answer is synchronized, so edits to
 * users and to the in-memory sign-ups (keyed by discount guidid, then imei) don't interleave. An
 * imei listed in reloginImeis gets resuldcode -1 before the action is looked at. Other paths are
 * read as resources or from the configured APK file. An IOException becomes a 404 and any other
 * exception a 500 carrying the exception text.
 */
public class Backend {
	private static final String[] USER_FIELDS = { "name", "mobile", "driverid", "carno", "carid", "address", "driverlibno" };
	private static final long DAY = 24L * 3600 * 1000;

	private final HttpServer server;
	private final JSONObject data;
	private final Map<String, Map<String, Date>> signUps = new LinkedHashMap<String, Map<String, Date>>();
	/** The parameters of every index.ashx request, in arrival order. */
	public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	public Backend() throws IOException, JSONException {
		data = new JSONObject(new String(read(Backend.class.getResourceAsStream("/backend-data.json")), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The address that ConstUtil.HTTP_SERVER takes: ends in "/". */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		byte[] body;
		String type;
		int status = 200;
		try {
			if (path.equals("client/index.ashx")) {
				Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
				requests.add(query);
				body = answer(query).toString().getBytes(StandardCharsets.UTF_8);
				type = "application/json; charset=utf-8";
			} else {
				body = file(path);
				type = path.endsWith(".html") ? "text/html; charset=utf-8" : path.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive";
			}
		} catch (Exception e) {
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			type = "text/plain; charset=utf-8";
			status = e instanceof IOException ? 404 : 500;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private byte[] file(String path) throws IOException, JSONException {
		if (path.equals("download/crn.apk")) {
			return Files.readAllBytes(new File(data.getJSONObject("version").getString("file")).toPath());
		}
		InputStream in = path.contains("..") ? null : Backend.class.getResourceAsStream("/" + path);
		if (in == null) {
			throw new IOException("not found: " + path);
		}
		return read(in);
	}

	private synchronized JSONObject answer(Map<String, String> q) throws JSONException {
		JSONObject res = new JSONObject();
		String action = String.valueOf(q.get("action"));
		String imei = String.valueOf(q.get("imei"));
		String keywords = q.containsKey("keywords") ? q.get("keywords") : "";
		res.put("resuldcode", "1").put("description", "成功");
		if (contains(data.getJSONArray("reloginImeis"), imei)) {
			return res.put("resuldcode", "-1").put("description", "该账号已在其他设备登录");
		}
		switch (action) {
		case "GETCONFIG": {
			JSONObject record = record(imei);
			int points = record == null ? 0 : record.getInt("ljjf");
			res.put("result", "1");
			res.put("9or12Msg", points >= 9 ? "您的驾驶证已累计记分" + points + "分，请注意安全驾驶" : "0");
			res.put("vehiclenj", reminder(record, "njrqInDays", "您的车辆将于%s前年检"));
			res.put("driveridnj", reminder(record, "syrqInDays", "您的驾驶证将于%s前审验"));
			break;
		}
		case "GetVersion": {
			JSONObject version = data.getJSONObject("version");
			boolean newer = compareVersions(version.getString("name"), String.valueOf(q.get("version"))) > 0;
			res.put("android", newer ? url() + "download/crn.apk" : JSONObject.NULL);
			res.put("androidupdatedesc", newer ? version.getString("desc") : JSONObject.NULL);
			break;
		}
		case "GETROADSTATELIST":
			res.put("WZLK", select(data.getJSONArray("roads"), q.get("cityid"), keywords, "RoadName"));
			break;
		case "GETGUANZHILIST":
			res.put("JTGZ", select(data.getJSONArray("guanzhi"), q.get("cityid"), keywords, "RoadName", "Content"));
			break;
		case "GETGAOSULIST": {
			JSONArray all = select(data.getJSONArray("gaosu"), null, keywords, "RoadName", "RoadNo", "Content");
			int size = Integer.parseInt(q.get("pagesize"));
			int from = (Integer.parseInt(q.get("pageindex")) - 1) * size;
			JSONArray page = new JSONArray();
			for (int i = Math.max(from, 0); i < all.length() && i < from + size; i++) {
				page.put(all.get(i));
			}
			res.put("GSLK", page);
			break;
		}
		case "GETFORBIDROAD":
			res.put("forbidroad", select(data.getJSONArray("forbidroads"), q.get("cityid"), keywords, "roadname"));
			break;
		case "GETMYMSG":
			res.put("myinfo", user(imei));
			break;
		case "UPDATEMSG": {
			JSONObject user = user(imei);
			for (String field : USER_FIELDS) {
				if (q.containsKey(field)) {
					user.put(field, q.get(field));
				}
			}
			data.getJSONObject("users").put(imei, user);
			break;
		}
		case "GETPOLICEINFO": {
			JSONObject record = record(imei);
			if (record == null) {
				return res.put("resuldcode", "0").put("description", "个人信息与车辆、驾驶证记录不符");
			}
			JSONObject info = new JSONObject(record.toString());
			info.put("NJRQ", date(record.getInt("njrqInDays")));
			info.put("syrq", date(record.getInt("syrqInDays")));
			res.put("PoliceInfo", info);
			break;
		}
		case "GETPOLICEHOWGZ":
			res.put("gaozhi", data.getJSONObject("howto").getString("gaozhi"));
			break;
		case "GETPOLICEHOWNS":
			res.put("niansheng", data.getJSONObject("howto").getString("niansheng"));
			break;
		case "GETDISCOUNTTYPE":
			res.put("list", data.getJSONArray("discounttypes"));
			break;
		case "GETDISCOUNTLIST": {
			JSONArray list = new JSONArray();
			JSONArray discounts = data.getJSONArray("discounts");
			for (int i = 0; i < discounts.length(); i++) {
				JSONObject d = discounts.getJSONObject(i);
				if (d.getString("type").equals(q.get("guidid"))) {
					list.put(new JSONObject().put("title", d.getString("title")).put("guidid", d.getString("guidid"))
							.put("imgsrcabstract", d.getString("imgsrcabstract")));
				}
			}
			res.put("list", list);
			break;
		}
		case "GETDISCOUNTDETAIL": {
			JSONObject d = discount(q.get("guidid"));
			if (d == null) {
				return res.put("resuldcode", "0").put("description", "没有该活动");
			}
			res.put("detail", d.has("detailPage") ? url() + d.getString("detailPage") : d.getString("detail"));
			res.put("isregist", !d.getBoolean("registrable") ? 0 : signUp(d, imei) == null ? 1 : 2);
			break;
		}
		case "DISCOUNTREGISTER": {
			JSONObject d = discount(q.get("guidid"));
			if (d == null || !d.getBoolean("registrable")) {
				return res.put("resuldcode", "0").put("description", "该活动不需要报名");
			}
			if (signUp(d, imei) == null) {
				signUps.computeIfAbsent(d.getString("guidid"), k -> new LinkedHashMap<String, Date>()).put(imei, new Date());
			}
			break;
		}
		case "GETDISCOUNTREGISTEDDETAIL": {
			JSONObject d = discount(q.get("guidid"));
			Date at = d == null ? null : signUp(d, imei);
			if (at == null) {
				return res.put("resuldcode", "0").put("description", "您还没有报名");
			}
			JSONObject user = user(imei);
			res.put("drd", "<b>" + d.getString("title") + "</b><br/>报名人：" + user.getString("name") + "<br/>电话："
					+ user.getString("mobile") + "<br/>报名时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(at));
			break;
		}
		default:
			res.put("resuldcode", "0").put("description", "未知的请求: " + action);
		}
		return res;
	}

	/** Rows of the city (when cityid is given) with the keywords in one of the fields. */
	private static JSONArray select(JSONArray rows, String cityid, String keywords, String... fields) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			if (cityid != null && !cityid.equals(row.optString("cityid"))) {
				continue;
			}
			boolean match = keywords.isEmpty();
			for (String field : fields) {
				match |= row.getString(field).contains(keywords);
			}
			if (match) {
				out.put(row);
			}
		}
		return out;
	}

	private JSONObject user(String imei) throws JSONException {
		JSONObject users = data.getJSONObject("users");
		if (users.has(imei)) {
			return users.getJSONObject(imei);
		}
		JSONObject blank = new JSONObject();
		for (String field : USER_FIELDS) {
			blank.put(field, "");
		}
		return blank;
	}

	/** The car and licence record that the user's plate and ID number both match, or null. */
	private JSONObject record(String imei) throws JSONException {
		JSONObject user = user(imei);
		JSONArray records = data.getJSONArray("records");
		for (int i = 0; i < records.length(); i++) {
			JSONObject r = records.getJSONObject(i);
			if (r.getString("HPHM").equals(user.getString("carno")) && r.getString("sfzmhm").equals(user.getString("driverid"))) {
				return r;
			}
		}
		return null;
	}

	private static String reminder(JSONObject record, String daysKey, String text) throws JSONException {
		if (record == null || record.getInt(daysKey) > 30) {
			return "0";
		}
		return String.format(text, date(record.getInt(daysKey)).split(" ")[0]);
	}

	private static String date(int daysFromToday) {
		return new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(new Date(System.currentTimeMillis() + daysFromToday * DAY));
	}

	private JSONObject discount(String guidid) throws JSONException {
		JSONArray discounts = data.getJSONArray("discounts");
		for (int i = 0; i < discounts.length(); i++) {
			if (discounts.getJSONObject(i).getString("guidid").equals(guidid)) {
				return discounts.getJSONObject(i);
			}
		}
		return null;
	}

	private Date signUp(JSONObject discount, String imei) throws JSONException {
		Map<String, Date> byImei = signUps.get(discount.getString("guidid"));
		return byImei == null ? null : byImei.get(imei);
	}

	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i]) : 0, r = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (p != r) {
				return Integer.compare(p, r);
			}
		}
		return 0;
	}

	private static boolean contains(JSONArray array, String value) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			if (array.getString(i).equals(value)) {
				return true;
			}
		}
		return false;
	}

	private static Map<String, String> parse(String rawQuery) throws IOException {
		Map<String, String> query = new LinkedHashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return query;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
