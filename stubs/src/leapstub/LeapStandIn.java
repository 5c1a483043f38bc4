/*
 * Stand-in for the office's LEAP server and its REST services, which can't be had here.
 * It serves 127.0.0.1 only and works on its own data file (users, the getPdaSys rows, table rows):
 * it checks sign-ins, filters, orders, counts and pages the rows it holds.
 * Run: java -cp <classpath> leapstub.LeapStandIn [data.json] [port]   (defaults stubs/data.json, 8888)
 */
package leapstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LeapStandIn {

	private static final Gson gson = new Gson();
	private final File dataFile;
	private final HttpServer server;
	/** 内存中的数据,可在运行中修改 */
	public final JsonObject data;
	/** 收到的上传文件所在目录 */
	public final File uploads;
	private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();

	public LeapStandIn(File dataFile, int port) throws Exception {
		this.dataFile = dataFile;
		this.data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		this.uploads = Files.createTempDirectory("leap-uploads").toFile();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws Exception {
		File file = new File(args.length > 0 ? args[0] : "stubs/data.json");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8888;
		new LeapStandIn(file, port);
		System.out.println("LEAP stand-in on http://127.0.0.1:" + port + "/Service with " + file);
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> query = form(ex.getRequestURI().getRawQuery());
			byte[] body = read(ex.getRequestBody());
			if (path.contains("/APP/")) {
				ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				reply(ex, 200, rest(path.substring(path.indexOf("/APP/") + 5), query).toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/Service")) {
				String type = query.get("type");
				if ("997".equals(type)) {
					reply(ex, 200, UUID.randomUUID().toString().replace("-", "").getBytes(StandardCharsets.UTF_8));
				} else if ("998".equals(type)) {
					reply(ex, 200, String.valueOf(System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
				} else if ("3".equals(type)) {
					reply(ex, 200, upload(ex.getRequestHeaders().getFirst("Content-Type"), body).getBytes(StandardCharsets.UTF_8));
				} else if ("999".equals(type)) {
					reply(ex, 200, new byte[0]);
				} else {
					Map<String, String> fields = form(new String(body, StandardCharsets.UTF_8));
					String requestData = fields.get("requestData");
					JsonArray args = requestData == null ? new JsonArray()
							: JsonParser.parseString(URLDecoder.decode(requestData, "UTF-8")).getAsJsonArray();
					reply(ex, 200, call(query.get("sid"), fields.get("method"), args).toString().getBytes(StandardCharsets.UTF_8));
				}
			} else {
				File file = new File(dataFile.getAbsoluteFile().getParentFile(), path.substring(1));
				if (path.lastIndexOf('/') == 0 && file.isFile()) {
					reply(ex, 200, Files.readAllBytes(file.toPath()));
				} else {
					reply(ex, 404, new byte[0]);
				}
			}
		} catch (Exception e) {
			try {
				reply(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
			}
		}
	}

	/** LEAP方法,按JSONRPCResult的形式回答 */
	private JsonObject call(String sid, String method, JsonArray args) throws Exception {
		if ("app_login".equals(method)) {
			JsonObject user = user(args.get(0).getAsString());
			int code = user == null ? -2 : md5(user.get("password").getAsString()).equals(args.get(1).getAsString()) ? 1 : -4;
			if (code == 1) {
				sessions.put(sid, args.get(0).getAsString());
			}
			return result(String.valueOf(code), Types.INTEGER);
		} else if ("getPdaSys".equals(method)) {
			JsonObject user = user(sessions.get(sid));
			if (user == null) {
				throw new IllegalStateException("not signed in");
			}
			List<JsonObject> self = new ArrayList<JsonObject>();
			self.add(user.getAsJsonObject("row"));
			JsonArray sets = new JsonArray();
			sets.add(beanSet("userinfo", self));
			sets.add(beanSet("mobile", Collections.singletonList(data.getAsJsonObject("mobile"))));
			sets.add(beanSet("empty", new ArrayList<JsonObject>()));
			sets.add(beanSet("view_area", rows("view_area")));
			return result(sets.toString(), Types.JAVA_OBJECT);
		} else if ("pdaRefreshCache".equals(method)) {
			return result(sessions.containsKey(sid) ? "1" : "0", Types.INTEGER);
		} else if ("beanSearch".equals(method)) {
			JsonObject par = JsonParser.parseString(args.get(0).getAsString()).getAsJsonObject();
			String table = par.get("tableName").getAsString();
			List<JsonObject> rows = rows(table);
			for (JsonElement p : par.getAsJsonArray("parameters")) {
				rows = filter(rows, p.getAsJsonObject().get("name").getAsString(), p.getAsJsonObject().get("value").getAsString());
			}
			if (par.has("order")) {
				sort(rows, par.get("order").getAsString());
			}
			return result(beanSet(table, page(rows, par.get("pageNum").getAsInt(), par.get("pageSize").getAsInt())).toString(), Types.JAVA_OBJECT);
		}
		String notices = NOTICES.get(method);
		if (notices != null) {
			List<JsonObject> rows = rows(notices);
			sort(rows, "createtime desc");
			return result(beanSet(notices, page(rows, args.get(1).getAsInt(), args.get(2).getAsInt())).toString(), Types.JAVA_OBJECT);
		}
		throw new IllegalArgumentException("unknown method " + method);
	}

	/** 通知公告各方法及其总数的REST名称对应的表 */
	private static final Map<String, String> NOTICES = new HashMap<String, String>();
	static {
		NOTICES.put("getTzgg", "tzgg");
		NOTICES.put("getGzdt", "gzdt");
		NOTICES.put("getHyjy", "hyjy");
		NOTICES.put("getGszd", "gszd");
		NOTICES.put("getTZGGTotalNum", "tzgg");
		NOTICES.put("getGZDTTotalNum", "gzdt");
		NOTICES.put("getHYJYTotalNum", "hyjy");
		NOTICES.put("getGSGKTotalNum", "gszd");
	}

	/** REST服务: APP/{name}/query */
	private JsonObject rest(String path, Map<String, String> query) {
		String name = path.substring(0, path.indexOf('/'));
		JsonObject answer = new JsonObject();
		if ("getTotalCount".equals(name)) {
			List<JsonObject> rows = rows(query.get("tablename"));
			if (query.containsKey("condition")) {
				rows = filter(rows, "newtype", query.get("condition"));
			}
			answer.addProperty("count", rows.size());
		} else if ("getInfoByPage".equals(name)) {
			List<JsonObject> rows = filter(rows("newscontent"), "newtype", query.get("condition"));
			sort(rows, "createtime desc");
			List<JsonObject> page = page(rows, Integer.parseInt(query.get("pagenum")), Integer.parseInt(query.get("pagesize")));
			answer.addProperty("success", !page.isEmpty());
			answer.add("jjdtArray", gson.toJsonTree(page));
		} else if (NOTICES.containsKey(name)) {
			answer.addProperty("count", rows(NOTICES.get(name)).size());
		} else {
			throw new IllegalArgumentException("unknown service " + name);
		}
		return answer;
	}

	private JsonObject user(String name) {
		for (JsonElement u : data.getAsJsonArray("users")) {
			if (u.getAsJsonObject().get("user").getAsString().equals(name)) {
				return u.getAsJsonObject();
			}
		}
		return null;
	}

	private List<JsonObject> rows(String table) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		JsonArray array = data.getAsJsonObject("tables").getAsJsonArray(table);
		if (array != null) {
			for (JsonElement row : array) {
				rows.add(row.getAsJsonObject());
			}
		}
		return rows;
	}

	static List<JsonObject> filter(List<JsonObject> rows, String column, String value) {
		List<JsonObject> kept = new ArrayList<JsonObject>();
		for (JsonObject row : rows) {
			if (row.has(column) && row.get(column).getAsString().equals(value)) {
				kept.add(row);
			}
		}
		return kept;
	}

	/** 排序子句"列 [asc|desc]" */
	static void sort(List<JsonObject> rows, String order) {
		String[] words = order.trim().split("\\s+");
		final String column = words[0];
		final int sign = words.length > 1 && words[1].equalsIgnoreCase("desc") ? -1 : 1;
		Collections.sort(rows, (a, b) -> sign * text(a, column).compareTo(text(b, column)));
	}

	private static String text(JsonObject row, String column) {
		return row.has(column) ? row.get(column).getAsString() : "";
	}

	/** 第pageNum页从第(pageNum-1)*pageSize行开始,取pageSize行 */
	static List<JsonObject> page(List<JsonObject> rows, int pageNum, int pageSize) {
		int from = Math.min(Math.max(pageNum - 1, 0) * pageSize, rows.size());
		return new ArrayList<JsonObject>(rows.subList(from, Math.min(from + pageSize, rows.size())));
	}

	/** EntityBeanSet的JSON:列信息和各行,值都是字符串 */
	private static JsonObject beanSet(String table, List<JsonObject> rows) {
		Map<String, Boolean> columns = new LinkedHashMap<String, Boolean>();
		JsonArray result = new JsonArray();
		for (JsonObject row : rows) {
			JsonObject fields = new JsonObject();
			for (Map.Entry<String, JsonElement> e : row.entrySet()) {
				columns.put(e.getKey(), true);
				fields.addProperty(e.getKey(), e.getValue().getAsString());
			}
			JsonObject bean = new JsonObject();
			bean.addProperty("beanname", table);
			bean.add("fields", fields);
			result.add(bean);
		}
		JsonArray metaData = new JsonArray();
		for (String column : columns.keySet()) {
			JsonObject meta = new JsonObject();
			meta.addProperty("name", column);
			metaData.add(meta);
		}
		JsonObject set = new JsonObject();
		set.add("metaData", metaData);
		set.add("result", result);
		return set;
	}

	private static JsonObject result(String result, int dataType) {
		JsonObject answer = new JsonObject();
		answer.addProperty("result", result);
		answer.addProperty("dataType", dataType);
		return answer;
	}

	/** 保存multipart/form-data中的文件,回答它的名字 */
	private String upload(String contentType, byte[] body) throws Exception {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int start = text.indexOf("\r\n\r\n") + 4;
		String header = new String(body, 0, start, StandardCharsets.UTF_8);
		int nameAt = header.indexOf("name=\"") + 6;
		String name = new File(header.substring(nameAt, header.indexOf('"', nameAt))).getName();
		int stop = text.lastIndexOf("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9) + "--");
		Files.write(new File(uploads, name).toPath(), Arrays.copyOfRange(body, start, stop));
		return name;
	}

	static String md5(String text) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
	}

	private static Map<String, String> form(String encoded) throws Exception {
		Map<String, String> fields = new HashMap<String, String>();
		if (encoded != null && encoded.length() > 0) {
			for (String pair : encoded.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return fields;
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void reply(HttpExchange ex, int status, byte[] body) throws Exception {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
