// Stand-in for the company's HTTP backend, which cannot be had here (see the class comment below).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the company's HTTP backend (a test source, started in-process). One port serves what
 * constant.APIPath names: SERVER_IP (/rest/), TEST_IP (/qqt/), HTML_IP (/h5), MOA_HTML_IP (/moa),
 * ABOUT_URL (/about.html), plus the OSS upload address (/oss) and downloadable files (/files/, gzipped when the
 * request accepts gzip).
 * Every answer is computed from the request and backend-data.json.
 * The REST calls (all but getToken) need a token from getToken in the "token" header.
 */
public class Backend {

    private static final String REST = "/rest/";
    private static HttpServer server;
    private static JSONObject data;
    private static final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    /** Starts once per JVM (0 = a free port) and returns the port. */
    public static synchronized int start(int port) {
        try {
            if (server == null) {
                data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/backend/backend-data.json")), UTF_8),
                        Feature.OrderedField);
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                server.createContext("/", Backend::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            }
            return server.getAddress().getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The data the answers are computed from (tests may change it). */
    public static JSONObject data() {
        return data;
    }

    /** What the upload holds under this key, or null. */
    public static byte[] uploaded(String key) {
        return uploads.get(key);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        byte[] in = readAll(ex.getRequestBody());
        int status = 200;
        String type = "application/json;charset=UTF-8";
        Object ans;
        try {
            if (path.startsWith(REST)) {
                String[] p = path.substring(REST.length()).split("/");
                String call = p[0] + "/" + (p.length > 1 ? p[1] : "");
                if (!call.equals("AccessTokenService/getToken") && !tokens.contains("" + ex.getRequestHeaders().getFirst("token"))) {
                    status = 401;
                    ans = state("401", "token 无效");
                } else {
                    ans = rest(call, p, body(in), host);
                    if (ans == null) {
                        status = 404;
                        ans = state("404", "no such service");
                    }
                }
            } else if (path.equals("/qqt/bill/list")) {
                ans = bills(body(in));
            } else if (path.equals("/qqt/oss/policy")) {
                ans = policy(host);
            } else if (path.equals("/oss")) {
                String denied = upload(ex.getRequestHeaders().getFirst("Content-Type"), in);
                status = denied == null ? 200 : 403; // success_action_status 200: an empty body
                ans = denied == null ? new byte[0] : obj("code", "AccessDenied", "msg", denied);
            } else if (path.startsWith("/files/")) {
                String name = path.substring("/files/".length());
                JSONObject f = data.getJSONObject("files").getJSONObject(name);
                type = URLConnection.guessContentTypeFromName(name);
                if (f == null) {
                    status = 404;
                    ans = new byte[0];
                } else {
                    ans = f.containsKey("base64") ? Base64.getDecoder().decode(f.getString("base64")) : f.getString("text").getBytes(UTF_8);
                    if (String.valueOf(ex.getRequestHeaders().getFirst("Accept-Encoding")).contains("gzip")) {
                        ans = gzip((byte[]) ans);
                        ex.getResponseHeaders().set("Content-Encoding", "gzip");
                    }
                }
            } else if (path.equals("/about.html") || path.startsWith("/h5/") || path.startsWith("/moa/")) {
                type = "text/html;charset=UTF-8";
                JSONObject a = data.getJSONObject("about");
                ans = ("<html><head><meta charset=\"utf-8\"><title>" + (path.equals("/about.html") ? a.getString("title")
                        + "</title></head><body><h3>" + a.getString("company") + "</h3><p>" + a.getString("text") + "</p><p>版本 "
                        + data.getJSONObject("versions").getJSONObject("Android").getString("versionName") + "</p><p>电话 "
                        + a.getString("phone") : "QQT</title></head><body><p>" + path) + "</p></body></html>").getBytes(UTF_8);
            } else {
                status = 404;
                ans = state("404", "no such path");
            }
        } catch (RuntimeException e) {
            status = 400;
            ans = state("400", String.valueOf(e));
        }
        byte[] out = ans instanceof byte[] ? (byte[]) ans : JSON.toJSONString(ans, SerializerFeature.WriteMapNullValue).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** The SERVER_IP calls; null for an unknown one. */
    private static Object rest(String call, String[] p, JSONObject q, String host) {
        switch (call) {
            case "AccessTokenService/getToken":
                for (JSONObject app : list("apps")) {
                    if (app.getString("elsAccount").equals(p[2]) && app.getString("type").equals(p[3]) && app.getString("secret").equals(p[4])) {
                        String token = UUID.randomUUID().toString().replace("-", "");
                        tokens.add(token);
                        JSONObject r = state("200", "ok");
                        r.put("accessToken", token);
                        return r;
                    }
                }
                return state("401", "应用账号或密钥错误");
            case "ElsUserService/login": {
                JSONObject a = account(q.getString("elsAccount"), q.getString("elsSubAccount"));
                if (a == null || !a.getString("password").equals(q.getString("elsSubAccountPassword"))) {
                    return state("401", "账号或密码错误");
                }
                JSONObject r = state("200", "登录成功");
                r.putAll(a);
                r.remove("password");
                r.putAll(company(a.getString("elsAccount")));
                return r;
            }
            case "ElsUserService/checkUser": {
                List<JSONObject> rows = new ArrayList<>();
                for (Object o : q.getJSONArray("IR_LIFNR")) {
                    JSONObject range = (JSONObject) o;
                    data.getJSONObject("companies").values().stream().map(c -> (JSONObject) c)
                            .filter(c -> "EQ".equals(range.getString("OPTION")) && c.getString("vender").equals(range.getString("LOW"))
                                    && !c.getString("identity").isEmpty())
                            .forEach(c -> rows.add(obj("LIFNR", c.get("vender"), "NAME1", c.get("companyShortName"), "ZFLAG", c.get("identity"))));
                }
                return obj("ITEM", rows);
            }
            case "AppVersionService/getVersion": {
                JSONObject r = state("200", "ok");
                r.putAll(data.getJSONObject("versions").getJSONObject(q.getString("platform")));
                r.put("url", "http://" + host + "/files/" + r.remove("file"));
                return r;
            }
            case "EnquiryService/purchaseList":
            case "EnquiryService/supplyList":
                return enquiries(q, call.endsWith("purchaseList"));
            case "MessageService/list": {
                String sub = q.getString("elsSubAccount");
                List<JSONObject> rows = list("messages").stream().filter(m -> m.getString("toElsAccount").equals(q.getString("elsAccount"))
                        && (m.getString("toElsSubAccount").isEmpty() || m.getString("toElsSubAccount").equals(sub)))
                        .sorted(Comparator.comparingLong(m -> -m.getLongValue("sendTime"))).map(m -> {
                            JSONObject r = new JSONObject(true);
                            r.putAll(m);
                            r.put("msgUrl", (m.getString("msgUrl").startsWith("/") ? "http://" + host : "") + m.getString("msgUrl"));
                            return r;
                        }).collect(Collectors.toList());
                return page(rows, q.getIntValue("pageSize"), q.getIntValue("currentPage"));
            }
            case "ContactsService/queryAll":
                return groups(p[2]).stream().map(g -> obj("groupIdAName", g.get("groupIdAName"), "suppliers", friends(g, true)))
                        .collect(Collectors.toList());
            case "ContactsService/queryDetails":
                if (groups(p[2]).stream().noneMatch(g -> g.getJSONArray("friends").contains(p[3]))) {
                    return state("404", p[3] + " 不是 " + p[2] + " 的联系人");
                }
                return list("accounts").stream().filter(a -> a.getString("elsAccount").equals(p[3]))
                        .map(a -> obj("elsAccount", a.get("elsAccount"), "elsSubAccount", a.get("elsSubAccount"), "name", a.get("name"),
                                "telphone1", a.get("telphone1")))
                        .collect(Collectors.toList());
            case "FriendsService/groups":
                return Arrays.asList(obj("friendsGroupBs", groups(p[2]).stream().map(g -> obj("friends", friends(g, false)))
                        .collect(Collectors.toList())));
            case "FriendsService/inner": {
                List<JSONObject> all = list("accounts"), rows = new ArrayList<>();
                for (JSONObject a : all) {
                    if (a.getString("elsAccount").equals(q.getString("elsAccount"))) {
                        rows.add(obj("id", all.indexOf(a) + 1, "elsAccount", a.get("elsAccount"), "elsSubAccount", a.get("elsSubAccount"),
                                "name", a.get("name")));
                    }
                }
                return obj("rows", rows);
            }
            default:
                return null;
        }
    }

    /**
     * Purchase list: the account's own enquiries, for a purchase station (status 0 草稿, 1 询价中, 2 截止, 3 废弃).
     * Supply list: the enquiries it is invited to, no drafts, with its own quote status (1 未报价 ... 6 作废).
     */
    private static Object enquiries(JSONObject q, boolean purchase) {
        String els = q.getString("elsAccount");
        JSONObject user = account(els, q.getString("elsSubAccount"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : list("enquiries")) {
            JSONObject suppliers = e.getJSONObject("suppliers"), r = new JSONObject(true);
            r.putAll(e);
            r.remove("suppliers");
            boolean mine = purchase ? e.getString("elsAccount").equals(els) && user != null && "purchase".equals(user.getString("station"))
                    : suppliers.containsKey(els) && !"0".equals(e.getString("enquiryStatus"));
            if (!purchase) {
                r.put("enquiryStatus", suppliers.getString(els)); // the supplier's own quote status
            }
            if (mine) {
                r.put("inviteCount", suppliers.size());
                r.put("answerCount", suppliers.values().stream().filter(Arrays.asList("2", "3", "4", "5")::contains).count());
                r.put("companyShortName", company(e.getString("elsAccount")).get("companyShortName"));
                rows.add(r);
            }
        }
        return page(rows, q.getIntValue("pageSize"), q.getIntValue("currentPage"));
    }

    /** {total, rows}: rows of page currentPage (from 1); pageSize 0 = all. */
    private static JSONObject page(List<JSONObject> rows, int size, int current) {
        int from = size <= 0 ? 0 : Math.min(rows.size(), (current - 1) * size);
        return obj("total", rows.size(), "rows", rows.subList(from, size <= 0 ? rows.size() : Math.min(rows.size(), from + size)));
    }

    /** TEST_IP bill list: {code "0", data {pageNo, pageCount, queryResult}}. */
    private static Object bills(JSONObject q) {
        int no = q.getIntValue("pageNo"), size = q.getIntValue("pageSize");
        List<JSONObject> all = list("bills");
        JSONObject d = obj("pageNo", no, "pageCount", (all.size() + size - 1) / size,
                "queryResult", all.subList(Math.min(all.size(), (no - 1) * size), Math.min(all.size(), no * size)));
        return obj("code", "0", "data", d);
    }

    /** The OSS post policy: a base64 policy (expiry, size range, key prefix) signed with HMAC-SHA1 of the secret. */
    private static Object policy(String host) {
        JSONObject oss = data.getJSONObject("oss");
        Instant expire = Instant.now().plusSeconds(oss.getLongValue("expireSeconds")).truncatedTo(ChronoUnit.SECONDS);
        String policy = Base64.getEncoder().encodeToString(JSON.toJSONString(obj("expiration", expire.toString(), "conditions",
                Arrays.asList(Arrays.asList("content-length-range", 0, oss.getLongValue("maxSize")),
                        Arrays.asList("starts-with", "$key", oss.getString("dir"))))).getBytes(UTF_8));
        return obj("code", "0", "data", obj("accessid", oss.get("accessid"), "host", "http://" + host + "/oss",
                "policy", policy, "signature", sign(policy), "dir", oss.get("dir")));
    }

    /** The OSS multipart upload: checks access id, signature and the policy's conditions, keeps the file under "key";
     * returns why it was denied, or null. */
    private static String upload(String contentType, byte[] in) {
        Map<String, byte[]> parts = new HashMap<>();
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(in, ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("name=\"([^\"]*)\"(; *filename=)?").matcher(h < 0 ? "" : part.substring(0, h));
            if (m.find()) { // the file part is kept under ""
                parts.put(m.group(2) != null ? "" : m.group(1), part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1));
            }
        }
        String key = field(parts, "key"), policy = field(parts, "policy");
        byte[] file = parts.get("");
        String denied = !data.getJSONObject("oss").getString("accessid").equals(field(parts, "OSSAccessKeyId")) ? "OSSAccessKeyId 无效"
                : !sign(policy).equals(field(parts, "signature")) ? "签名不符" : file == null || key.isEmpty() ? "缺少 key 或文件" : null;
        if (denied == null) {
            JSONObject pol = JSON.parseObject(new String(Base64.getDecoder().decode(policy), UTF_8));
            denied = Instant.parse(pol.getString("expiration")).isBefore(Instant.now()) ? "policy 已过期" : null;
            for (Object o : pol.getJSONArray("conditions")) {
                JSONArray c = (JSONArray) o;
                if ("starts-with".equals(c.get(0)) && !key.startsWith(c.getString(2))
                        || "content-length-range".equals(c.get(0)) && (file.length < c.getLongValue(1) || file.length > c.getLongValue(2))) {
                    denied = "不满足 policy 条件 " + c;
                }
            }
        }
        if (denied == null) {
            uploads.put(key, file);
        }
        return denied;
    }

    private static String field(Map<String, byte[]> parts, String name) {
        return parts.containsKey(name) ? new String(parts.get(name), UTF_8) : "";
    }

    private static String sign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(data.getJSONObject("oss").getString("secret").getBytes(UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(policy.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The account's contact groups. */
    private static List<JSONObject> groups(String els) {
        return list("groups").stream().filter(g -> g.getString("elsAccount").equals(els)).collect(Collectors.toList());
    }

    /** A group's friends: as suppliers (queryAll) or as friend rows (FriendsService). */
    private static List<JSONObject> friends(JSONObject g, boolean supplier) {
        return g.getJSONArray("friends").stream().map(f -> {
            JSONObject c = company((String) f);
            return supplier ? obj("elsAccount", g.get("elsAccount"), "toElsAccount", f, "friendElsAccount", f, "friendCompanyName",
                    c.get("companyShortName"), "groupIdAName", g.get("groupIdAName"))
                    : obj("elsAccount", g.get("elsAccount"), "friendElsAccount", f, "friendCompanyName", c.get("companyShortName"));
        }).collect(Collectors.toList());
    }

    private static JSONObject account(String els, String sub) {
        return list("accounts").stream().filter(a -> a.getString("elsAccount").equals(els) && a.getString("elsSubAccount").equals(sub))
                .findFirst().orElse(null);
    }

    private static JSONObject company(String els) {
        JSONObject c = data.getJSONObject("companies").getJSONObject(els);
        return c != null ? c : new JSONObject();
    }

    private static List<JSONObject> list(String name) {
        return data.getJSONArray(name).stream().map(o -> (JSONObject) o).collect(Collectors.toList());
    }

    private static JSONObject state(String code, String message) {
        return obj("statusCode", code, "message", message);
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static JSONObject body(byte[] in) {
        return in.length == 0 ? new JSONObject() : JSON.parseObject(new String(in, UTF_8));
    }

    private static byte[] gzip(byte[] in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream z = new GZIPOutputStream(out)) {
            z.write(in);
        }
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
