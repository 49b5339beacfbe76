// Stands in for the app's backend services: reads the request envelope, picks the handler for its service id from
// the "services" table of backend/data.json and answers {respCode, respMsg, param}. Generic handlers (list, get,
// save, update, delete, value, fail) are driven by the table; the rest (login, SMS codes, booking, wallet, menus,
// medication plans, ...) are the cases of special(). What the app saves is kept in memory for this run.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unchecked")
final class Backend {

    static final String OK = "000000";
    static final String E_BAD_JSON = "999998";
    static final String E_UNKNOWN = "999999";
    static final String E_MISSING = "999997";
    static final String E_INTERNAL = "999990";
    static final String E_LOGIN = "100001";
    static final String E_TOKEN = "100002";

    private static final Pattern DATE_TOKEN = Pattern.compile("\\{(d|dt|dd|ddt|m):(-?\\d+)(?: (\\d{2}):(\\d{2}))?\\}");
    private static final Pattern REF_TOKEN = Pattern.compile("\\$(user|card|req|item)\\.([A-Za-z0-9_]+)|\\$uuid");
    private static final Set<String> INTERNAL_CARD_KEYS = new HashSet<>(Arrays.asList("householdOf", "password"));

    final String baseUrl;
    final JSONObject data;
    private final JSONObject services;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong seq = new AtomicLong(1000);

    private final Map<String, String> codes = new HashMap<>();        // phone -> SMS code not used yet
    private final Map<String, String> sentCodes = new HashMap<>();    // phone -> last SMS code sent
    private final Map<String, String> picCodes = new HashMap<>();     // picCodeId -> captcha text
    private final Map<String, Session> sessions = new HashMap<>();    // sessionId -> session
    private final Map<String, Session> loginTokens = new HashMap<>(); // tokenLogin -> last session of that login
    private final Map<String, String> resetTokens = new HashMap<>();  // forgot-password token -> phone
    private final Map<String, Long> opTokens = new HashMap<>();       // password-checked / pay tokens -> user id
    private final Map<Long, JSONObject> pendingBankCards = new HashMap<>();
    private final Map<String, JSONObject> qrcodes = new HashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<String, String> processedMsgs = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    private Session last;

    static final class Session {
        String id;
        String token;
        long userId;
        long cardId;
    }

    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its fields, its handler spec and who sent it. */
    final class Req {
        final String id;
        final JSONObject spec;
        final JSONObject f;
        Session session;
        JSONObject user;
        JSONObject card;
        String msg = "成功";

        Req(String id, JSONObject spec, JSONObject f) {
            this.id = id;
            this.spec = spec;
            this.f = f;
        }

        String s(String key) {
            return str(f.get(key));
        }

        String first(String... keys) {
            for (String k : keys) {
                if (!s(k).isEmpty()) {
                    return s(k);
                }
            }
            return "";
        }

        String opt(String key) {
            return spec.getString(key);
        }

        long uid() {
            return user == null ? -1 : user.getLongValue("id");
        }
    }

    Backend(String baseUrl) {
        this.baseUrl = baseUrl;
        String text;
        try (InputStream in = Backend.class.getResourceAsStream("/backend/data.json")) {
            if (in == null) {
                throw new IllegalStateException("backend/data.json is not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        data = (JSONObject) resolveDates(JSON.parseObject(text, Feature.OrderedField));
        services = data.getJSONObject("services");
    }

    // ------------------------------------------------------------------------------------------------ entry points

    synchronized String handle(String path, String body, List<String> headerCreds) {
        JSONObject reply;
        try {
            JSONObject env = parseBody(body);
            String id = serviceId(env, path);
            if (id.isEmpty()) {
                throw new Fail(E_UNKNOWN, "请求缺少服务标识(transType)");
            }
            JSONObject spec = services.getJSONObject(id);
            if (spec == null) {
                throw new Fail(E_UNKNOWN, "未知的服务：" + id);
            }
            Req r = new Req(id, spec, fields(env));
            List<String> creds = new ArrayList<>(headerCreds);
            for (String k : new String[]{"sessionId", "token", "accessToken", "sid"}) {
                if (!str(env.get(k)).isEmpty()) {
                    creds.add(str(env.get(k)));
                }
            }
            if (!r.s("sessionId").isEmpty()) {
                creds.add(r.s("sessionId"));
            }
            identify(r, creds);
            Object param = run(r);
            reply = reply(OK, r.msg, param);
        } catch (Fail f) {
            reply = reply(f.code, f.getMessage(), null);
        }
        return out(reply);
    }

    String internalError(Throwable t) {
        System.err.println("backend stand-in: internal error");
        t.printStackTrace();
        return out(reply(E_INTERNAL, "服务繁忙，请稍后再试（" + t.getClass().getSimpleName() + "）", null));
    }

    /** Business error codes: 2000NN. */
    static String biz(int n) {
        return String.format(Locale.ROOT, "2%05d", n);
    }

    private static JSONObject reply(String code, String msg, Object param) {
        JSONObject o = new JSONObject(true);
        o.put("respCode", code);
        o.put("respMsg", msg);
        o.put("param", param);
        return o;
    }

    String out(Object o) {
        return JSON.toJSONString(o, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
                .replace("{base}", baseUrl);
    }

    synchronized String sentCode(String phone) {
        return sentCodes.get(phone);
    }

    synchronized String picCode(String id) {
        String c = picCodes.get(id);
        if (c == null) {
            c = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
            picCodes.put(id, c);
        }
        return c;
    }

    synchronized JSONObject order(String no) {
        return orders.get(no);
    }

    synchronized String upload(String path, String contentType, byte[] body) {
        List<String[]> saved = new ArrayList<>();
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary != null) {
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            for (String chunk : raw.split("--" + Pattern.quote(boundary))) {
                int head = chunk.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = chunk.substring(0, head);
                Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (!fn.find()) {
                    continue;
                }
                String content = chunk.substring(head + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
                String id = String.valueOf(seq.incrementAndGet());
                files.put(id, content.getBytes(StandardCharsets.ISO_8859_1));
                fileTypes.put(id, ct.find() ? ct.group(1).trim() : guessType(fn.group(1)));
                saved.add(new String[]{id, fn.group(1)});
            }
        }
        if (boundary == null && body.length > 0) {
            String id = String.valueOf(seq.incrementAndGet());
            files.put(id, body);
            fileTypes.put(id, contentType.startsWith("image/") ? contentType : guessType(path));
            saved.add(new String[]{id, path.substring(path.lastIndexOf('/') + 1)});
        }
        if (saved.isEmpty()) {
            return out(reply(E_MISSING, "未收到上传的文件", null));
        }
        JSONObject p = new JSONObject(true);
        JSONArray elements = new JSONArray();
        for (String[] s : saved) {
            JSONObject e = new JSONObject(true);
            e.put("tmpfileid", s[0]);
            e.put("id", s[0]);
            e.put("fileName", s[1]);
            e.put("url", "{base}/files/" + s[0]);
            elements.add(e);
        }
        p.put("id", saved.get(0)[0]);
        p.put("tmpfileid", saved.get(0)[0]);
        p.put("url", "{base}/files/" + saved.get(0)[0]);
        p.put("lstElements", elements);
        return out(reply(OK, "上传成功", p));
    }

    private static String guessType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        return n.endsWith(".png") ? "image/png" : n.endsWith(".pdf") ? "application/pdf" : "image/jpeg";
    }

    // ------------------------------------------------------------------------------------------------ envelope

    private static JSONObject parseBody(String body) {
        String b = body == null ? "" : body.trim();
        if (b.isEmpty()) {
            throw new Fail(E_BAD_JSON, "请求报文为空");
        }
        if (b.startsWith("{")) {
            try {
                return JSON.parseObject(b, Feature.OrderedField);
            } catch (RuntimeException e) {
                throw new Fail(E_BAD_JSON, "请求报文格式错误");
            }
        }
        if (b.contains("=") && !b.startsWith("[")) {
            JSONObject o = new JSONObject(true);
            for (String pair : b.split("&")) {
                String[] kv = pair.split("=", 2);
                o.put(urlDecode(kv[0]), kv.length > 1 ? urlDecode(kv[1]) : "");
            }
            return o;
        }
        throw new Fail(E_BAD_JSON, "请求报文格式错误");
    }

    static String urlDecode(String s) {
        try {
            return java.net.URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private String serviceId(JSONObject env, String path) {
        for (String k : new String[]{"transType", "serviceId", "serviceName", "method", "service"}) {
            String v = str(env.get(k));
            if (!v.isEmpty()) {
                return v;
            }
        }
        JSONObject p = env.get("param") instanceof JSONObject ? env.getJSONObject("param") : null;
        if (p != null && !str(p.get("serviceId")).isEmpty()) {
            return str(p.get("serviceId"));
        }
        String[] segs = path.split("/");
        for (int i = segs.length - 1; i >= 0; i--) {
            String seg = segs[i];
            if (seg.isEmpty()) {
                continue;
            }
            if (services.containsKey(seg)) {
                return seg;
            }
            String found = "";
            for (String id : services.keySet()) {
                if (id.endsWith("." + seg)) {
                    if (!found.isEmpty()) {
                        return "";
                    }
                    found = id;
                }
            }
            return found;
        }
        return "";
    }

    private static JSONObject fields(JSONObject env) {
        JSONObject f = new JSONObject(true);
        Object p = env.get("param");
        if (p instanceof String && ((String) p).trim().startsWith("{")) {
            try {
                p = JSON.parseObject((String) p, Feature.OrderedField);
            } catch (RuntimeException e) {
                throw new Fail(E_BAD_JSON, "param 不是合法的 JSON");
            }
        }
        if (p instanceof Map) {
            f.putAll((Map<String, Object>) p);
        } else if (p == null && !env.containsKey("transType")) {
            f.putAll(env);
        }
        for (String k : new String[]{"pageParam", "extenalMap"}) {
            if (env.get(k) instanceof Map) {
                for (Map.Entry<String, Object> e : ((Map<String, Object>) env.get(k)).entrySet()) {
                    if (!f.containsKey(e.getKey())) {
                        f.put(e.getKey(), e.getValue());
                    }
                }
            }
        }
        return f;
    }

    private void identify(Req r, List<String> creds) {
        Session s = null;
        boolean offered = false;
        for (String c : creds) {
            if (c == null || c.isEmpty()) {
                continue;
            }
            offered = true;
            if (sessions.containsKey(c)) {
                s = sessions.get(c);
                break;
            }
            if (loginTokens.containsKey(c) && !"portal.app.autoLogin".equals(r.id)) {
                s = loginTokens.get(c);
                break;
            }
        }
        if (s == null && !offered) {
            s = last;
        }
        if (s != null) {
            JSONObject u = find("users", "id", String.valueOf(s.userId));
            if (u == null) {
                s = null;
            } else {
                r.session = s;
                r.user = u;
                r.card = find("medicalCards", "id", String.valueOf(s.cardId));
            }
        }
        if (r.user == null && r.spec.getBooleanValue("login")) {
            throw new Fail(E_LOGIN, offered ? "登录已失效，请重新登录" : "请先登录");
        }
    }

    // ------------------------------------------------------------------------------------------------ dispatch

    private Object run(Req r) {
        JSONArray need = r.spec.getJSONArray("need");
        if (need != null) {
            for (Object k : need) {
                if (isEmpty(r.f.get(str(k)))) {
                    throw new Fail(E_MISSING, "缺少必填参数：" + k);
                }
            }
        }
        JSONArray any = r.spec.getJSONArray("needAny");
        if (any != null) {
            boolean has = false;
            for (Object k : any) {
                has |= !isEmpty(r.f.get(str(k)));
            }
            if (!has) {
                throw new Fail(E_MISSING, "缺少必填参数：" + join(any, "或"));
            }
        }
        String op = r.opt("do");
        switch (op) {
            case "list":
                return shape(r, select(r));
            case "get": {
                List<JSONObject> l = select(r);
                if (l.isEmpty()) {
                    throw new Fail(biz(1), r.spec.containsKey("notFound") ? r.opt("notFound") : "记录不存在");
                }
                return shapeOne(r, l.get(0));
            }
            case "save":
                return save(r);
            case "update":
                return update(r);
            case "delete":
                return delete(r);
            case "value":
                return subst(r, r.spec.get("value"), null);
            case "fail":
                throw new Fail(r.opt("code"), r.opt("msg"));
            default:
                return special(r, op);
        }
    }

    // ------------------------------------------------------------------------------------------------ generic

    List<JSONObject> select(Req r) {
        List<JSONObject> out = new ArrayList<>();
        JSONObject defaults = r.spec.getJSONObject("defaults");
        if (defaults != null) {
            for (String k : defaults.keySet()) {
                if (r.s(k).isEmpty()) {
                    r.f.put(k, defaults.get(k));
                }
            }
        }
        for (JSONObject item : col(r.opt("from"))) {
            if (inScope(r, item) && matches(r, item)) {
                out.add(item);
            }
        }
        String sort = r.opt("sort");
        if (sort != null) {
            final boolean desc = sort.startsWith("-");
            final String key = desc ? sort.substring(1) : sort;
            Comparator<JSONObject> c = (a, b) -> str(a.get(key)).compareTo(str(b.get(key)));
            out.sort(desc ? c.reversed() : c);
        }
        return out;
    }

    private boolean inScope(Req r, JSONObject item) {
        String scope = r.opt("scope");
        if (scope == null) {
            return true;
        }
        switch (scope) {
            case "user":
                return r.user != null && str(item.get("userId")).equals(str(r.user.get("id")));
            case "userOrAll":
                return str(item.get("userId")).isEmpty() || (r.user != null && str(item.get("userId")).equals(str(r.user.get("id"))));
            case "card": {
                String cardId = r.s("medicalCardId").isEmpty() ? (r.card == null ? "" : str(r.card.get("id"))) : r.s("medicalCardId");
                if (!r.s("medicalCardId").isEmpty() && !userCardIds(r).contains(cardId)) {
                    return false;
                }
                String key = "medicalCards".equals(r.opt("from")) ? "id" : "medicalCardId";
                return !cardId.isEmpty() && str(item.get(key)).equals(cardId);
            }
            case "userCards":
                return userCardIds(r).contains(str(item.get("medicalCardId")))
                        && (r.s("medicalCardId").isEmpty() || r.s("medicalCardId").equals(str(item.get("medicalCardId"))));
            case "idNo":
                return r.card != null && str(item.get("idNo")).equals(str(r.card.get("idNo")));
            default:
                return true;
        }
    }

    private boolean matches(Req r, JSONObject item) {
        JSONObject match = r.spec.getJSONObject("match");
        if (match != null) {
            for (String k : match.keySet()) {
                String v = r.s(k);
                String target = match.getString(k);
                if (v.isEmpty() || target.startsWith("=")) {
                    continue;
                }
                boolean hit = false;
                for (String t : target.split("\\|")) {
                    hit |= v.equals(str(item.get(t)));
                }
                if (!hit) {
                    return false;
                }
            }
        }
        JSONObject like = r.spec.getJSONObject("like");
        if (like != null) {
            for (String k : like.keySet()) {
                if (!r.s(k).isEmpty() && !str(item.get(like.getString(k))).contains(r.s(k))) {
                    return false;
                }
            }
        }
        JSONObject filter = r.spec.getJSONObject("filter");
        if (filter != null) {
            for (String k : filter.keySet()) {
                String want = filter.getString(k);
                String have = str(item.get(k));
                if ("*".equals(want) ? have.isEmpty() : !Arrays.asList(want.split("\\|")).contains(have)) {
                    return false;
                }
            }
        }
        if (!inRange(r, item, r.spec.getJSONObject("after"), true) || !inRange(r, item, r.spec.getJSONObject("before"), false)) {
            return false;
        }
        String sexKey = r.opt("sexKey");
        if (sexKey != null) {
            String sex = sexCode(r.s(sexKey));
            if (!sex.isEmpty() && !str(item.get("sex")).isEmpty() && !sex.equals(str(item.get("sex")))) {
                return false;
            }
        }
        return true;
    }

    private static boolean inRange(Req r, JSONObject item, JSONObject range, boolean after) {
        if (range == null) {
            return true;
        }
        for (String k : range.keySet()) {
            String v = digits(r.s(k));
            if (v.isEmpty()) {
                continue;
            }
            String have = digits(str(item.get(range.getString(k))));
            int n = Math.min(v.length(), have.length());
            int c = have.substring(0, n).compareTo(v.substring(0, n));
            if (after ? c < 0 : c > 0) {
                return false;
            }
        }
        return true;
    }

    /** Applies page, hide, alias, pick and wrap to a selected list. */
    private Object shape(Req r, List<JSONObject> items) {
        List<JSONObject> l = r.spec.getBooleanValue("page") ? page(r, items) : items;
        JSONArray out = new JSONArray();
        for (JSONObject i : l) {
            out.add(shapeOne(r, i));
        }
        String wrap = r.opt("wrap");
        if (wrap != null) {
            JSONObject w = new JSONObject(true);
            w.put(wrap, out);
            return w;
        }
        return out;
    }

    private JSONObject shapeOne(Req r, JSONObject item) {
        JSONObject pick = r.spec.getJSONObject("pick");
        JSONObject o = new JSONObject(true);
        if (pick != null) {
            for (String k : pick.keySet()) {
                String src = pick.getString(k);
                o.put(k, src.startsWith("=") ? src.substring(1) : item.get(src));
            }
            return o;
        }
        o.putAll(item);
        JSONObject alias = r.spec.getJSONObject("alias");
        if (alias != null) {
            for (String k : alias.keySet()) {
                o.put(k, item.get(alias.getString(k)));
            }
        }
        JSONArray hide = r.spec.getJSONArray("hide");
        if (hide != null) {
            for (Object k : hide) {
                o.remove(str(k));
            }
        }
        if ("medicalCards".equals(r.opt("from"))) {
            o.keySet().removeAll(INTERNAL_CARD_KEYS);
        }
        return o;
    }

    static <T> List<T> page(Req r, List<T> items) {
        int size = toInt(r.first("pageSize", "pageSizeInner", "count", "limit"), 0);
        if (size <= 0) {
            return items;
        }
        int from;
        if (!r.s("start").isEmpty()) {
            from = Math.max(0, toInt(r.s("start"), 0));
        } else {
            // pages count from 1, or from the service's "firstPage"
            int first = r.spec.containsKey("firstPage") ? r.spec.getIntValue("firstPage") : 1;
            int no = Math.max(first, toInt(r.first("pageNo", "pageNoInner", "pageNum", "page"), first));
            from = (no - first) * size;
        }
        if (from >= items.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    private Object save(Req r) {
        String key = r.spec.containsKey("key") ? r.opt("key") : "id";
        List<JSONObject> c = col(r.opt("from"));
        JSONObject item = null;
        if (!r.s(key).isEmpty()) {
            for (JSONObject i : c) {
                if (str(i.get(key)).equals(r.s(key)) && (r.user == null || str(i.get("userId")).isEmpty()
                        || str(i.get("userId")).equals(str(r.user.get("id"))))) {
                    item = i;
                }
            }
        }
        if (item == null) {
            item = new JSONObject(true);
            c.add(item);
        }
        item.putAll(r.f);
        if (str(item.get(key)).isEmpty()) {
            item.put(key, (r.spec.containsKey("prefix") ? r.opt("prefix") : "") + seq.incrementAndGet());
        }
        if (r.user != null) {
            item.put("userId", r.user.get("id"));
        }
        item.put("createTime", now("yyyyMMddHHmmss"));
        applySet(r, item);
        return replyFor(r, item);
    }

    private Object update(Req r) {
        List<JSONObject> l = select(r);
        if (l.isEmpty()) {
            throw new Fail(biz(1), r.spec.containsKey("notFound") ? r.opt("notFound") : "记录不存在");
        }
        for (JSONObject i : l) {
            applySet(r, i);
        }
        return replyFor(r, l.get(0));
    }

    private Object delete(Req r) {
        List<JSONObject> l = select(r);
        if (l.isEmpty()) {
            throw new Fail(biz(1), r.spec.containsKey("notFound") ? r.opt("notFound") : "记录不存在");
        }
        col(r.opt("from")).removeAll(l);
        r.msg = "删除成功";
        return null;
    }

    private void applySet(Req r, JSONObject item) {
        JSONObject set = r.spec.getJSONObject("set");
        if (set == null) {
            return;
        }
        for (String k : set.keySet()) {
            String src = set.getString(k);
            if (src.startsWith("=")) {
                item.put(k, src.substring(1));
            } else if (!r.s(src).isEmpty()) {
                item.put(k, r.f.get(src));
            }
        }
    }

    private Object replyFor(Req r, JSONObject item) {
        Object rep = r.spec.get("reply");
        if ("ack".equals(rep)) {
            return new JSONObject(r.f);
        }
        if (rep instanceof Map) {
            return subst(r, rep, item);
        }
        return shapeOne(r, item);
    }

    /** Replaces $data.x (whole value), $user.x, $card.x, $req.x, $item.x and $uuid in a template. */
    private Object subst(Req r, Object t, JSONObject item) {
        if (t instanceof String) {
            String s = (String) t;
            if (s.startsWith("$data.")) {
                return data.get(s.substring(6));
            }
            Matcher m = REF_TOKEN.matcher(s);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                String v;
                if (m.group(1) == null) {
                    v = uuid();
                } else {
                    JSONObject src = "user".equals(m.group(1)) ? r.user : "card".equals(m.group(1)) ? r.card
                            : "item".equals(m.group(1)) ? item : r.f;
                    v = src == null ? "" : str(src.get(m.group(2)));
                }
                m.appendReplacement(sb, Matcher.quoteReplacement(v));
            }
            m.appendTail(sb);
            return sb.toString();
        }
        if (t instanceof Map) {
            JSONObject o = new JSONObject(true);
            for (Map.Entry<String, Object> e : ((Map<String, Object>) t).entrySet()) {
                o.put(e.getKey(), subst(r, e.getValue(), item));
            }
            return o;
        }
        if (t instanceof List) {
            JSONArray a = new JSONArray();
            for (Object o : (List<?>) t) {
                a.add(subst(r, o, item));
            }
            return a;
        }
        return t;
    }

    // ------------------------------------------------------------------------------------------------ special

    private Object special(Req r, String op) {
        switch (op) {
            case "modifyFamilyRelation": {
                // the modify page sends the chosen relation's relationId, the edit page a typed
                // relationRemark; a relationId alone names the relation from the fixed dictionary
                if (r.s("relationRemark").isEmpty() && !r.s("relationId").isEmpty()) {
                    r.f.put("relationRemark", relationName(r.s("relationId"), r.s("relationId")));
                }
                return update(r);
            }
            case "sendCode":
                return sendCode(r);
            case "isNewUser": {
                JSONObject o = new JSONObject(true);
                o.put("isNewUser", userByPhone(r.s("phone")) == null ? "1" : "0");
                return o;
            }
            case "loginByCode": {
                checkCode(r.s("phone"), r.s("verifyCode"));
                JSONObject u = userByPhone(r.s("phone"));
                if (u == null) {
                    u = newUser(r.s("phone"), "", r.s("medicalId"));
                }
                return loginVO(newSession(u, null), "登录成功", r);
            }
            case "registerWithCode":
            case "registerAndLogin": {
                phoneOk(r.s("phone"));
                if (userByPhone(r.s("phone")) != null) {
                    throw new Fail("050004", "该手机号已注册，请直接登录");
                }
                checkCode(r.s("phone"), "registerAndLogin".equals(op) ? r.s("token") : r.s("verifyCode"));
                JSONObject u = newUser(r.s("phone"), r.s("password"), r.s("medicalId"));
                if (!r.s("ehcId").isEmpty()) {
                    JSONObject c = find("medicalCards", "ehcId", r.s("ehcId"));
                    if (c != null && str(c.get("userId")).isEmpty()) {
                        claimCard(u, c, "02");
                    }
                }
                return loginVO(newSession(u, null), "注册成功", r);
            }
            case "loginByPassword": {
                JSONObject u = userByPhone(r.s("phone"));
                if (u == null) {
                    throw new Fail("050005", "该手机号尚未注册");
                }
                if (str(u.get("password")).isEmpty() || !str(u.get("password")).equals(r.s("password"))) {
                    throw new Fail(biz(12), "手机号或密码错误");
                }
                return loginVO(newSession(u, null), "登录成功", r);
            }
            case "autoLogin": {
                Session old = loginTokens.get(r.s("token"));
                JSONObject u = old == null ? null : find("users", "id", String.valueOf(old.userId));
                if (u == null) {
                    throw new Fail(E_TOKEN, "登录已过期，请重新登录");
                }
                return loginVO(newSession(u, old), "登录成功", r);
            }
            case "logout":
                if (r.session != null) {
                    endSessions(r.session.token, null);
                }
                r.msg = "已退出登录";
                return null;
            case "cancelAccount": {
                long uid = r.uid();
                endSessions(null, uid);
                data.getJSONArray("users").remove(r.user);
                removeWhere("families", "userId", uid);
                removeWhere("bankCards", "userId", uid);
                for (JSONObject c : col("medicalCards")) {
                    if (str(c.get("userId")).equals(String.valueOf(uid))) {
                        c.put("userId", null);
                    }
                }
                r.msg = "账号已注销";
                return null;
            }
            case "confirmForgot": {
                JSONObject u = userByPhone(r.s("phone"));
                if (u == null) {
                    throw new Fail("050005", "该手机号尚未注册");
                }
                if (!r.s("idNo").isEmpty() && !str(u.get("idNo")).isEmpty() && !r.s("idNo").equalsIgnoreCase(str(u.get("idNo")))) {
                    throw new Fail("050035", "身份证号码与账号登记信息不符");
                }
                checkCode(r.s("phone"), r.s("verifyCode"));
                JSONObject t = uppToken();
                resetTokens.put(t.getString("token"), r.s("phone"));
                return t;
            }
            case "resetPass": {
                String phone = resetTokens.remove(r.s("token"));
                JSONObject u = phone == null ? null : userByPhone(phone);
                if (u == null) {
                    throw new Fail(biz(13), "重置凭证无效，请重新获取验证码");
                }
                passwordOk(r.s("newPass"));
                u.put("password", r.s("newPass"));
                r.msg = "密码重置成功";
                return null;
            }
            case "modifyLoginPass": {
                if (!r.s("confirmPass").isEmpty() && !r.s("confirmPass").equals(r.s("newPass"))) {
                    throw new Fail(biz(12), "两次输入的新密码不一致");
                }
                if (!str(r.user.get("password")).isEmpty() && !str(r.user.get("password")).equals(r.s("oldPass"))) {
                    throw new Fail(biz(12), "原密码错误");
                }
                passwordOk(r.s("newPass"));
                r.user.put("password", r.s("newPass"));
                r.msg = "密码修改成功";
                return null;
            }
            case "validPassword": {
                if (str(r.user.get("password")).isEmpty() || !str(r.user.get("password")).equals(r.s("password"))) {
                    throw new Fail(biz(12), "登录密码错误");
                }
                JSONObject t = uppToken();
                opTokens.put(t.getString("token"), r.uid());
                return t;
            }
            case "modifyPhone": {
                phoneOk(r.s("newPhone"));
                JSONObject other = userByPhone(r.s("newPhone"));
                if (other != null && other != r.user) {
                    throw new Fail("050004", "该手机号已被其他账号使用");
                }
                checkCode(r.s("newPhone"), r.s("verifyCode"));
                r.user.put("phone", r.s("newPhone"));
                JSONObject master = masterCard(r.user);
                if (master != null) {
                    master.put("phone", r.s("newPhone"));
                }
                endSessions(null, r.uid());
                r.msg = "手机号修改成功，请重新登录";
                return null;
            }
            case "modifyIdNo": {
                if (!r.s("token").isEmpty() && !Long.valueOf(r.uid()).equals(opTokens.remove(r.s("token")))) {
                    throw new Fail(biz(13), "身份校验已失效，请重新验证登录密码");
                }
                String idNo = idNoOk(r.s("idNo"));
                JSONObject other = find("medicalCards", "idNo", idNo);
                JSONObject master = masterCard(r.user);
                if (other != null && other != master) {
                    throw new Fail("050035", "该身份证号码已被其他账户使用");
                }
                setIdentity(r.user, master, str(r.user.get("name")), idNo);
                r.msg = "身份证号码修改成功";
                return null;
            }
            case "certify":
                return certify(r);
            case "fetchToken": {
                JSONObject t = uppToken();
                opTokens.put(t.getString("token"), r.uid());
                return t;
            }
            case "uppInfo": {
                JSONObject master = masterCard(r.user);
                JSONObject o = new JSONObject(true);
                o.put("cipherFlag", str(r.user.get("payPwd")).isEmpty() ? "0" : "1");
                o.put("availableBalance", r.user.get("balance"));
                o.put("balance", r.user.get("balance"));
                o.put("uppUserId", master == null ? null : master.get("uppUserId"));
                o.put("name", r.user.get("name"));
                o.put("accountStatus", "1");
                return o;
            }
            case "alterPwd": {
                if (!str(r.user.get("payPwd")).isEmpty() && !payPwdOk(r.user, r.s("oldPwd"))) {
                    throw new Fail(biz(14), "原支付密码错误");
                }
                r.user.put("payPwd", plainPayPwd(r.s("newPwd")));
                r.msg = "支付密码设置成功";
                return null;
            }
            case "resetPwd": {
                checkCode(str(r.user.get("phone")), r.s("authCode"));
                if (!r.s("idNo").equalsIgnoreCase(str(r.user.get("idNo")))) {
                    throw new Fail("050035", "身份证号码与账户实名信息不符");
                }
                r.user.put("payPwd", plainPayPwd(r.s("newPwd")));
                r.msg = "支付密码重置成功";
                return null;
            }
            case "transfer":
            case "withdraw":
                return moveMoney(r, op);
            case "queryCard": {
                JSONArray out = new JSONArray();
                for (JSONObject c : col("medicalCards")) {
                    boolean byPhone = !r.s("phone").isEmpty() && r.s("phone").equals(str(c.get("phone"))) && !str(c.get("uppUserId")).isEmpty();
                    boolean byCard = !r.s("cardId").isEmpty() && (r.s("cardId").equals(str(c.get("cardNo"))) || r.s("cardId").equals(str(c.get("id"))));
                    if (byPhone || byCard) {
                        out.add(cardDTO(c));
                    }
                }
                if (out.isEmpty()) {
                    throw new Fail(biz(16), "未查询到收款人账户");
                }
                return out;
            }
            case "bankType": {
                JSONObject bin = bankBin(r.s("bankCardNo"));
                if (bin == null) {
                    throw new Fail(biz(20), "暂不支持该银行卡，请更换其他银行卡");
                }
                JSONObject o = new JSONObject(true);
                o.put("bankName", bin.get("bankName"));
                o.put("bankCode", bin.get("bankCode"));
                o.put("cardType", "借记卡");
                o.put("bankInfoDTO", bankInfo(bin));
                JSONArray a = new JSONArray();
                a.add(o);
                return a;
            }
            case "addBankCard": {
                JSONObject p = pendingBankCards.get(r.uid());
                if (p == null) {
                    throw new Fail(biz(17), "请先获取短信验证码");
                }
                checkCode(str(p.get("bankCardHolderPhone")), r.s("verifyCode"));
                pendingBankCards.remove(r.uid());
                for (JSONObject b : col("bankCards")) {
                    if (str(b.get("accountNo")).equals(str(p.get("bankCardNo"))) && str(b.get("userId")).equals(String.valueOf(r.uid()))) {
                        throw new Fail(biz(18), "该银行卡已绑定");
                    }
                }
                boolean first = select(r, "bankCards", "userId", String.valueOf(r.uid())).isEmpty();
                JSONObject card = new JSONObject(true);
                card.put("id", "B" + seq.incrementAndGet());
                card.put("userId", r.user.get("id"));
                card.put("accountNo", p.get("bankCardNo"));
                card.put("accountName", p.get("bankCardHolderName"));
                card.put("defaultCard", first ? "1" : "0");
                card.put("cardType", "借记卡");
                card.put("phone", p.get("bankCardHolderPhone"));
                card.put("bankInfoDTO", bankInfo(bankBin(str(p.get("bankCardNo")))));
                col("bankCards").add(card);
                r.msg = "银行卡绑定成功";
                return copy(card);
            }
            case "walletCharge": {
                Object extra = r.f.get("extra");
                JSONObject e;
                try {
                    e = extra instanceof Map ? new JSONObject((Map<String, Object>) extra) : JSON.parseObject(str(extra));
                } catch (RuntimeException bad) {
                    throw new Fail(E_BAD_JSON, "extra 不是合法的 JSON");
                }
                checkCode(str(e.get("mobileNo")), str(e.get("vcode")));
                if (order(r.s("outChargeNo")) == null) {
                    throw new Fail(biz(18), "订单不存在");
                }
                JSONObject o = new JSONObject(true);
                o.put("status", "2");
                o.put("chargeNo", r.s("outChargeNo"));
                o.put("message", "工行钱包账户不存在或未开通");
                r.msg = "工行钱包账户不存在或未开通";
                return o;
            }
            case "currentCard":
                if (r.card == null) {
                    throw new Fail("050048", "请先完成实名认证");
                }
                return cardDTO(r.card);
            case "ehcQrcode": {
                if (r.card == null) {
                    throw new Fail("050048", "请先完成实名认证并领取电子健康卡");
                }
                String code = r.card.getString("ehcId") + ":1:" + hex(8) + now("HHmmss");
                JSONObject q = new JSONObject(true);
                q.put("cardId", r.card.get("id"));
                q.put("createTime", now("yyyyMMddHHmmss"));
                qrcodes.put(code, q);
                JSONObject o = new JSONObject(true);
                o.put("qrcode", code);
                o.put("ehcId", r.card.get("ehcId"));
                o.put("cardNo", r.card.get("cardNo"));
                o.put("validSeconds", 40);
                return o;
            }
            case "cardRecordByCode": {
                JSONObject q = qrcodes.get(r.s("code"));
                if (q == null) {
                    throw new Fail(biz(19), "二维码不存在或已失效");
                }
                JSONObject o = new JSONObject(true);
                o.put("cardRecord", q.get("usedBy") == null ? null : q);
                o.put("alertType", q.get("usedBy") == null ? "" : "01");
                o.put("message", q.get("usedBy") == null ? "" : "您的电子健康卡已于" + q.get("usedTime") + "被" + q.get("usedBy") + "识读");
                return o;
            }
            case "cardRecords":
                return cardRecords(r);
            case "verifyEhc": {
                JSONObject c = cardByQr(r.s("qrcode"), r);
                JSONObject o = new JSONObject(true);
                o.put("ehcId", c.get("ehcId"));
                o.put("cardNo", c.get("cardNo"));
                o.put("idNo", maskIdNo(str(c.get("idNo"))));
                o.put("mobilePhone", c.get("phone"));
                o.put("userName", c.get("name"));
                o.put("userSex", c.get("sex"));
                o.put("bindState", str(c.get("userId")).isEmpty() ? "0" : "1");
                return o;
            }
            case "bindEhc": {
                JSONObject c = cardByQr(r.s("qrcode"), r);
                if (!str(c.get("userId")).isEmpty() && !str(c.get("userId")).equals(String.valueOf(r.uid()))) {
                    throw new Fail(biz(22), "该电子健康卡已被其他账号绑定");
                }
                claimCard(r.user, c, "02");
                r.session.cardId = c.getLongValue("id");
                return loginVO(r.session, "绑定成功", r);
            }
            case "familyList": {
                JSONArray out = new JSONArray();
                for (JSONObject fm : select(r, "families", "userId", String.valueOf(r.uid()))) {
                    out.add(familyVO(fm));
                }
                return out;
            }
            case "familyMembers":
                return familyMembers(r);
            case "switchFamily": {
                String to = r.s("toMediacalCardId");
                if (!userCardIds(r).contains(to)) {
                    throw new Fail(biz(23), "无权切换到该就诊人");
                }
                r.session.cardId = Long.parseLong(to);
                r.card = find("medicalCards", "id", to);
                r.msg = "已切换到" + str(r.card.get("name"));
                return cardDTO(r.card);
            }
            case "relationNames": {
                JSONObject names = data.getJSONObject("relationNames");
                String g = sexCode(r.s("gender"));
                JSONObject o = new JSONObject(true);
                o.put("relation", names.containsKey(g) ? names.get(g) : names.get(""));
                return o;
            }
            case "addFamily":
                return familyVO(addFamily(r, r.first("name", "userName"), r.s("idNo"), r.s("ehcId"), r.s("cszh"), r.s("relationId")));
            case "addFamilyBatch": {
                Object raw = r.f.get("familys");
                JSONArray list = raw instanceof List ? new JSONArray((List<Object>) raw) : JSON.parseArray(str(raw));
                if (list == null || list.isEmpty()) {
                    throw new Fail(E_MISSING, "请选择要添加的家庭成员");
                }
                JSONArray out = new JSONArray();
                Fail firstErr = null;
                for (Object o : list) {
                    JSONObject m = (JSONObject) JSON.toJSON(o);
                    try {
                        out.add(familyVO(addFamily(r, str(m.get("name")), str(m.get("idNo")), "", str(m.get("cszh")), str(m.get("relationId")))));
                    } catch (Fail f) {
                        firstErr = firstErr == null ? f : firstErr;
                    }
                }
                if (out.isEmpty() && firstErr != null) {
                    throw firstErr;
                }
                r.msg = "成功添加" + out.size() + "位家庭成员";
                return out;
            }
            case "residentFamily": {
                JSONArray out = new JSONArray();
                Set<String> added = new HashSet<>();
                for (JSONObject fm : select(r, "families", "userId", String.valueOf(r.uid()))) {
                    added.add(str(fm.get("medicalCardId")));
                }
                JSONObject master = masterCard(r.user);
                for (JSONObject c : select(r, "medicalCards", "householdOf", String.valueOf(r.uid()))) {
                    if (c == master) {
                        continue;
                    }
                    boolean child = !str(c.get("cszh")).isEmpty();
                    JSONObject p = new JSONObject(true);
                    p.put("name", c.get("name"));
                    p.put("cardNo", child ? c.get("cszh") : c.get("idNo"));
                    p.put("cardType", child ? "08" : "01");
                    p.put("idNo", child ? "" : c.get("idNo"));
                    p.put("cszh", child ? c.get("cszh") : "");
                    p.put("gender", c.get("sex"));
                    p.put("added", added.contains(str(c.get("id"))));
                    p.put("checked", false);
                    out.add(p);
                }
                return out;
            }
            case "homeData":
                return homeData(r);
            case "editMenus":
                return editMenus(r);
            case "saveMenus": {
                List<String> ids = new ArrayList<>();
                for (String id : r.s("indexIds").split(",")) {
                    id = id.trim();
                    if (id.isEmpty() || "8".equals(id)) {
                        continue;
                    }
                    if (find("menus", "indexId", id) == null) {
                        throw new Fail(biz(24), "服务不存在：" + id);
                    }
                    if (!ids.contains(id)) {
                        ids.add(id);
                    }
                }
                if (ids.size() > 7) {
                    throw new Fail(biz(24), "首页最多添加7个服务");
                }
                r.user.put("homeMenuIds", String.join(",", ids));
                r.msg = "保存成功";
                return null;
            }
            case "recentHosp": {
                JSONObject h = null;
                if (r.user != null) {
                    List<JSONObject> mine = select(r, "appointments", "userId", String.valueOf(r.uid()));
                    mine.sort((a, b) -> str(b.get("createTime")).compareTo(str(a.get("createTime"))));
                    if (!mine.isEmpty()) {
                        h = find("hospitals", "merchId", str(mine.get(0).get("merchId")));
                    }
                    if (h == null) {
                        h = find("hospitals", "merchId", str(r.user.get("merchId")));
                    }
                }
                if (h == null) {
                    h = col("hospitals").get(0);
                }
                JSONObject o = hospitalOut(h);
                o.put("lastTreat", true);
                return o;
            }
            case "prefs": {
                JSONObject mine = r.user == null ? null : r.user.getJSONObject("prefs");
                JSONArray out = new JSONArray();
                for (JSONObject p : col("preferences")) {
                    JSONObject o = copy(p);
                    if (mine != null && mine.containsKey(p.getString("preferenceKey"))) {
                        o.put("preferenceValue", mine.get(p.getString("preferenceKey")));
                    }
                    o.put("check", "true".equals(o.getString("preferenceValue")));
                    out.add(o);
                }
                return out;
            }
            case "savePref": {
                if (find("preferences", "preferenceKey", r.s("preferenceKey")) == null) {
                    throw new Fail(biz(25), "未知的设置项：" + r.s("preferenceKey"));
                }
                String v = r.s("preferenceValue");
                if (!"true".equals(v) && !"false".equals(v)) {
                    throw new Fail(biz(25), "设置值只能是 true 或 false");
                }
                JSONObject mine = r.user.getJSONObject("prefs");
                if (mine == null) {
                    mine = new JSONObject(true);
                    r.user.put("prefs", mine);
                }
                mine.put(r.s("preferenceKey"), v);
                JSONObject o = new JSONObject(true);
                o.put("preferenceKey", r.s("preferenceKey"));
                o.put("preferenceValue", v);
                o.put("check", "true".equals(v));
                r.msg = "设置已保存";
                return o;
            }
            case "healthHome": {
                JSONObject o = new JSONObject(true);
                JSONObject types = data.getJSONObject("healthHome");
                for (String k : types.keySet()) {
                    JSONArray l = new JSONArray();
                    for (JSONObject h : col("healthInfos")) {
                        if (types.getString(k).equals(str(h.get("type"))) && "0".equals(str(h.get("parentId"))) && l.size() < 6) {
                            JSONObject c = copy(h);
                            c.remove("content");
                            l.add(c);
                        }
                    }
                    o.put(k, l);
                }
                return o;
            }
            case "hospitals":
                return hospitals(r);
            case "localHospitals": {
                r.f.put("orderRule", "1");
                List<JSONObject> l = hospitalList(r);
                JSONObject o = new JSONObject(true);
                o.put("medical", l.isEmpty() ? null : l.get(0));
                o.put("list", l.size() > 5 ? new ArrayList<>(l.subList(0, 5)) : l);
                return o;
            }
            case "hospMenus": {
                JSONObject h = hospital(r.s("medicalId"));
                JSONObject o = new JSONObject(true);
                for (String sec : new String[]{"common", "out", "in"}) {
                    JSONArray l = new JSONArray();
                    for (JSONObject m : col("hospitalMenus")) {
                        boolean appointItem = "appointment".equals(str(m.get("pluginName")));
                        if (sec.equals(m.getString("section")) && !(appointItem && "0".equals(str(h.get("appoint"))))) {
                            l.add(copy(m));
                        }
                    }
                    o.put(sec + "MenuList", l);
                }
                return o;
            }
            case "doctorGroups": {
                JSONObject h = hospital(r.s("medicalId"));
                Map<String, JSONArray> groups = new LinkedHashMap<>();
                for (JSONObject d : col("doctors")) {
                    if (!str(d.get("merchId")).equals(str(h.get("merchId")))) {
                        continue;
                    }
                    JSONObject o = new JSONObject(true);
                    o.put("id", d.get("id"));
                    o.put("doctorName", d.get("name"));
                    o.put("sex", d.get("sex"));
                    o.put("imgUrl", d.get("photo"));
                    o.put("professionalTitle", d.get("expert"));
                    o.put("departName", d.get("departName"));
                    o.put("specialty", d.get("skill"));
                    o.put("doctorDesc", d.get("description"));
                    o.put("hospName", d.get("hospName"));
                    groups.computeIfAbsent(str(d.get("departName")), k -> new JSONArray()).add(o);
                }
                JSONArray out = new JSONArray();
                for (Map.Entry<String, JSONArray> e : groups.entrySet()) {
                    JSONObject g = new JSONObject(true);
                    g.put("name", e.getKey());
                    g.put("list", e.getValue());
                    out.add(g);
                }
                return out;
            }
            case "balance": {
                String cardId = r.s("medicalCardId").isEmpty() ? (r.card == null ? "" : str(r.card.get("id"))) : r.s("medicalCardId");
                for (JSONObject b : col("cardBalances")) {
                    if (str(b.get("merchId")).equals(r.s("merchId")) && str(b.get("medicalCardId")).equals(cardId)) {
                        return b.getString(r.opt("field"));
                    }
                }
                return "0.00";
            }
            case "feeDetail": {
                String key = r.opt("key");
                String v = r.s(key);
                JSONArray l = new JSONArray();
                for (JSONObject i : col("feeItems")) {
                    boolean hit = v.isEmpty() ? str(i.get("feeOrderNo")).equals(r.s("feeOrderNo"))
                            : str(i.get(key)).equals(v) && (r.s("feeOrderNo").isEmpty() || str(i.get("feeOrderNo")).equals(r.s("feeOrderNo")));
                    if (hit) {
                        l.add(copy(i));
                    }
                }
                if (l.isEmpty()) {
                    throw new Fail(biz(1), "未查询到费用明细");
                }
                JSONObject o = new JSONObject(true);
                o.put("list", l);
                o.put("pdfUrl", "{base}/ehc-portal-app/bill/" + (v.isEmpty() ? r.s("feeOrderNo") : v) + ".pdf");
                return o;
            }
            case "waitPay": {
                JSONArray l = new JSONArray();
                BigDecimal total = BigDecimal.ZERO;
                BigDecimal self = BigDecimal.ZERO;
                Set<String> cards = userCardIds(r);
                for (JSONObject w : col("waitPays")) {
                    if (str(w.get("merchId")).equals(r.s("merchId")) && cards.contains(str(w.get("medicalCardId")))
                            && (r.s("accountType").isEmpty() || r.s("accountType").equals(str(w.get("accountType"))))
                            && (r.s("userName").isEmpty() || r.s("userName").equals(str(w.get("userName"))))
                            && !"1".equals(str(w.get("paid")))) {
                        l.add(copy(w));
                        total = total.add(dec(w.get("fee")));
                        self = self.add(dec(w.get("personalPayAmt")));
                    }
                }
                JSONObject t = new JSONObject(true);
                t.put("mainCount", String.valueOf(l.size()));
                t.put("mainTotal", money(total));
                t.put("totalAmt", money(self));
                t.put("userName", r.s("userName").isEmpty() ? (r.card == null ? "" : r.card.get("name")) : r.s("userName"));
                JSONObject o = new JSONObject(true);
                o.put("settleList", l);
                o.put("totalInfo", t);
                return o;
            }
            case "payOrder":
                return payOrder(r);
            case "payStatus": {
                JSONObject o = orders.get(r.first("settleRecordId", "orderNo"));
                if (o == null || !str(o.get("userId")).equals(String.valueOf(r.uid()))) {
                    throw new Fail(biz(18), "订单不存在");
                }
                JSONObject s = new JSONObject(true);
                s.put("orderNo", o.get("orderNo"));
                s.put("orderStatus", o.get("orderStatus"));
                s.put("payStatus", o.get("payStatus"));
                s.put("prompt", "订单待支付，未收到支付结果");
                return s;
            }
            case "settleList": {
                Map<String, JSONObject> months = new LinkedHashMap<>();
                List<JSONObject> mine = select(r, "settlements", "userId", String.valueOf(r.uid()));
                mine.sort((a, b) -> str(b.get("transTime")).compareTo(str(a.get("transTime"))));
                for (JSONObject s : mine) {
                    String day = digits(str(s.get("transTime")));
                    if ((!r.s("beginDate").isEmpty() && day.compareTo(digits(r.s("beginDate"))) < 0)
                            || (!r.s("endDate").isEmpty() && day.compareTo(digits(r.s("endDate"))) > 0)) {
                        continue;
                    }
                    JSONObject m = months.computeIfAbsent(day.substring(0, 6), k -> {
                        JSONObject x = new JSONObject(true);
                        x.put("month", k);
                        x.put("totalAmount", "0.00");
                        x.put("list", new JSONArray());
                        return x;
                    });
                    m.put("totalAmount", money(dec(m.get("totalAmount")).add(dec(s.get("totalAmount")))));
                    JSONObject row = new JSONObject(true);
                    for (String k : new String[]{"billSn", "hospitalName", "deptName", "transTime", "totalAmount"}) {
                        row.put(k, s.get(k));
                    }
                    m.getJSONArray("list").add(row);
                }
                return new JSONArray(new ArrayList<>(months.values()));
            }
            case "departments":
                return departments(r);
            case "dates": {
                hospital(r.s("merchId"));
                JSONArray out = new JSONArray();
                for (int d = 0; d < 7; d++) {
                    if (!schedules(r.s("merchId"), "", "", false, day(d), 1).isEmpty()) {
                        out.add(fmt(day(d), "yyyyMMdd"));
                    }
                }
                return out;
            }
            case "doctors":
                return doctors(r);
            case "schedules":
                return scheduleList(r);
            case "sources":
                return sources(r);
            case "book":
            case "budget":
                return book(r, "budget".equals(op));
            case "cancelBook":
                return cancelBook(r);
            case "orders": {
                JSONArray out = new JSONArray();
                List<JSONObject> mine = select(r, "appointments", "userId", String.valueOf(r.uid()));
                mine.sort((a, b) -> str(b.get("createTime")).compareTo(str(a.get("createTime"))));
                for (JSONObject a : mine) {
                    // start/endBookTime bound the day the appointment was booked (createTime)
                    String booked = day8(str(a.get("createTime")));
                    if (!r.opt("kind").equals(str(a.get("orderType")))
                            || (!r.s("startBookTime").isEmpty() && booked.compareTo(day8(r.s("startBookTime"))) < 0)
                            || (!r.s("endBookTime").isEmpty() && booked.compareTo(day8(r.s("endBookTime"))) > 0)) {
                        continue;
                    }
                    out.add(copy(a));
                }
                return out;
            }
            case "search":
                return search(r);
            case "plans":
            case "savePlan":
            case "deletePlan":
            case "saveSetting":
            case "deleteSetting":
            case "chgState":
            case "loadMsg":
            case "doProcessMsg":
                return medicine(r, op);
            case "symptoms": {
                String part = r.first("partId", "id");
                Set<String> parts = new HashSet<>(Collections.singleton(part));
                for (JSONObject p : col("bodyParts")) {
                    if (part.equals(str(p.get("parentId")))) {
                        parts.add(str(p.get("id")));
                    }
                }
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject s : col("symptoms")) {
                    if (parts.contains(str(s.get("partId"))) && symptomFits(r, s)) {
                        l.add(symptomOut(s));
                    }
                }
                return new JSONArray(new ArrayList<>(page(r, l)));
            }
            case "relatedSymptoms": {
                String sid = r.s("symptomId");
                Set<String> related = new java.util.LinkedHashSet<>();
                for (JSONObject d : col("diseases")) {
                    List<Object> ids = d.getJSONArray("symptomIds");
                    if (ids.contains(sid) && sexFits(r.s("peopleSex"), d)) {
                        for (Object o : ids) {
                            related.add(str(o));
                        }
                    }
                }
                related.remove(sid);
                JSONArray out = new JSONArray();
                for (JSONObject s : col("symptoms")) {
                    if (related.contains(str(s.get("symptomId"))) && symptomFits(r, s)) {
                        out.add(symptomOut(s));
                    }
                }
                return out;
            }
            case "possibleDiseases": {
                Set<String> chosen = new HashSet<>();
                for (String s : (r.s("symptomId") + "," + r.s("symptomIds")).split("[,;|]")) {
                    if (!s.trim().isEmpty()) {
                        chosen.add(s.trim());
                    }
                }
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject d : col("diseases")) {
                    List<Object> ids = d.getJSONArray("symptomIds");
                    int hit = 0;
                    for (Object o : ids) {
                        hit += chosen.contains(str(o)) ? 1 : 0;
                    }
                    if (hit > 0 && sexFits(r.s("peopleSex"), d)) {
                        JSONObject o = new JSONObject(true);
                        o.put("id", d.get("id"));
                        o.put("diseaseName", d.get("diseaseName"));
                        o.put("diseaseRate", Math.round(100f * hit / Math.max(ids.size(), chosen.size())));
                        o.put("departList", d.get("departList"));
                        out.add(o);
                    }
                }
                out.sort((a, b) -> b.getIntValue("diseaseRate") - a.getIntValue("diseaseRate"));
                return new JSONArray(new ArrayList<>(out));
            }
            default:
                throw new Fail(E_UNKNOWN, "服务未实现：" + r.id);
        }
    }

    // ------------------------------------------------------------------------------------------------ account

    private Object sendCode(Req r) {
        String phone = r.spec.getBooleanValue("toUser") ? str(r.user.get("phone"))
                : r.s(r.spec.containsKey("phoneKey") ? r.opt("phoneKey") : "phone");
        phoneOk(phone);
        if (!r.s("picCodeId").isEmpty()) {
            String want = picCodes.remove(r.s("picCodeId"));
            if (want == null || !want.equalsIgnoreCase(r.s("picCode").trim())) {
                throw new Fail(biz(10), "图形验证码错误，请重新输入");
            }
        }
        JSONObject owner = userByPhone(phone);
        if (r.spec.getBooleanValue("registered") && owner == null) {
            throw new Fail("050005", "该手机号尚未注册");
        }
        if (r.spec.getBooleanValue("unregistered") && owner != null) {
            throw new Fail("050004", "该手机号已被其他账号使用");
        }
        if (r.spec.containsKey("bankCheck") && bankBin(r.s(r.opt("bankCheck"))) == null) {
            throw new Fail(biz(20), "暂不支持该银行卡，请更换其他银行卡");
        }
        if (r.spec.getBooleanValue("idCheck")) {
            idNoOk(r.s("idNo"));
        }
        if (r.spec.getBooleanValue("cardOwner")) {
            JSONObject c = find("medicalCards", "idNo", r.s("idNo").toUpperCase(Locale.ROOT));
            if (c == null || !str(c.get("name")).equals(r.s("name"))) {
                throw new Fail(biz(30), "未查询到该身份信息对应的账户");
            }
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(phone, code);
        sentCodes.put(phone, code);
        if ("bankCard".equals(r.opt("pending"))) {
            pendingBankCards.put(r.uid(), new JSONObject(r.f));
        }
        JSONObject o = new JSONObject(true);
        o.put("phone", phone.substring(0, 3) + "****" + phone.substring(7));
        if (r.spec.getBooleanValue("smsNo")) {
            o.put("smsNo", "SMS" + seq.incrementAndGet());
        }
        if (owner != null && r.spec.getBooleanValue("registered")) {
            JSONArray cards = new JSONArray();
            JSONObject m = masterCard(owner);
            if (m != null) {
                cards.add(cardDTO(m));
            }
            o.put("lstMedicalCard", cards);
        }
        r.msg = "验证码已发送";
        return o;
    }

    private void checkCode(String phone, String code) {
        String want = codes.get(phone);
        if (want == null || code == null || !want.equals(code.trim())) {
            throw new Fail(biz(11), "验证码错误或已失效");
        }
        codes.remove(phone);
    }

    private Object certify(Req r) {
        checkCode(r.s("phone"), r.s("verifyCode"));
        JSONObject master = masterCard(r.user);
        if (!r.s("name").isEmpty() && !r.s("idNo").isEmpty()) {
            String idNo = idNoOk(r.s("idNo"));
            JSONObject other = find("medicalCards", "idNo", idNo);
            if (master == null) {
                if (other != null && !str(other.get("userId")).isEmpty()) {
                    throw new Fail("050035", "该身份证号码已被其他账户实名");
                }
                if (other != null && !str(other.get("name")).equals(r.s("name"))) {
                    throw new Fail("050035", "姓名与身份证号码不匹配");
                }
                master = other != null ? other : newCard(r.s("name"), idNo, r.s("phone"));
                claimCard(r.user, master, "03");
            } else if (!idNo.equals(str(master.get("idNo"))) || !r.s("name").equals(str(master.get("name")))) {
                throw new Fail("050035", "认证信息与账户实名信息不符");
            }
        } else if (master == null) {
            throw new Fail("050048", "请先完成实名认证");
        }
        r.user.put("certLevel", "03");
        r.user.put("certWay", r.s("bankCardNo").isEmpty() ? "SMS" : "BANK");
        if (r.session.cardId == 0) {
            r.session.cardId = master.getLongValue("id");
            r.card = master;
        }
        JSONObject o = new JSONObject(true);
        JSONObject ehc = new JSONObject(true);
        ehc.put("ehcId", master.get("ehcId"));
        ehc.put("cardNo", master.get("cardNo"));
        o.put("ehcInfo", ehc);
        o.put("ehcId", master.get("ehcId"));
        o.put("medicalCardDTO", cardDTO(master));
        o.put("userCardLinkDTO", link(r.user, r.session));
        o.put("userCert", cert(r.user));
        r.msg = "实名认证成功";
        return o;
    }

    private Object moveMoney(Req r, String op) {
        if (!payPwdOk(r.user, r.s("accountPwd"))) {
            throw new Fail(biz(14), str(r.user.get("payPwd")).isEmpty() ? "请先设置支付密码" : "支付密码错误");
        }
        BigDecimal amount = dec(r.s("money"));
        if (amount.signum() <= 0) {
            throw new Fail(biz(15), "金额不正确");
        }
        BigDecimal balance = dec(r.user.get("balance"));
        if (balance.compareTo(amount) < 0) {
            throw new Fail(biz(15), "钱包余额不足");
        }
        JSONObject from = masterCard(r.user);
        JSONObject t = new JSONObject(true);
        String no = String.valueOf(seq.incrementAndGet());
        t.put("transNo", "T" + no);
        t.put("orderNo", "W" + no);
        t.put("userId", r.user.get("id"));
        t.put("orderStatus", "1");
        t.put("orderTime", now("yyyyMMddHHmmss"));
        t.put("fromCardId", from == null ? "" : str(from.get("id")));
        t.put("fromCardNo", from == null ? "" : from.get("cardNo"));
        t.put("fromCardName", r.user.get("name"));
        t.put("money", money(amount));
        t.put("phone", r.user.get("phone"));
        t.put("isSelf", false);
        if ("transfer".equals(op)) {
            JSONObject to = find("medicalCards", "id", r.s("toCardId"));
            if (to == null) {
                to = find("medicalCards", "cardNo", r.s("toCardId"));
            }
            if (to == null || str(to.get("uppUserId")).isEmpty()) {
                throw new Fail(biz(16), "收款账户不存在或未开通钱包");
            }
            if (from != null && str(to.get("uppUserId")).equals(str(from.get("uppUserId")))) {
                throw new Fail(biz(16), "不能转账给自己");
            }
            JSONObject receiver = find("users", "masterCardId", str(to.get("id")));
            if (receiver != null) {
                receiver.put("balance", money(dec(receiver.get("balance")).add(amount)));
            }
            t.put("orderType", "02");
            t.put("orderResc", "转账成功");
            t.put("tradeChannel", "WALLET");
            t.put("toCardId", str(to.get("id")));
            t.put("toCardNo", to.get("cardNo"));
            t.put("toCardName", to.get("name"));
            t.put("remark", r.s("transferRemark"));
            t.put("familyId", r.s("familyId"));
            JSONObject recent = new JSONObject(true);
            recent.put("userId", r.user.get("id"));
            recent.put("cardId", str(to.get("id")));
            recent.put("cardNo", to.get("cardNo"));
            recent.put("name", to.get("name"));
            recent.put("sex", to.get("sex"));
            recent.put("orderTime", t.get("orderTime"));
            recent.put("tradeChannel", "WALLET");
            col("transfers").add(recent);
        } else {
            JSONObject bank = null;
            for (JSONObject b : select(r, "bankCards", "userId", String.valueOf(r.uid()))) {
                if (str(b.get("id")).equals(r.s("bankCardId"))) {
                    bank = b;
                }
            }
            if (bank == null) {
                throw new Fail(biz(1), "银行卡不存在");
            }
            t.put("orderType", "03");
            t.put("orderResc", "提现申请已受理");
            t.put("tradeChannel", "BANK");
            t.put("toCardId", bank.get("id"));
            t.put("toCardNo", bank.get("accountNo"));
            t.put("toCardName", bank.getJSONObject("bankInfoDTO").get("bankName"));
            t.put("remark", "提现");
            t.put("familyId", "");
        }
        r.user.put("balance", money(balance.subtract(amount)));
        col("walletTrans").add(t);
        JSONObject o = new JSONObject(true);
        o.put("availableBalance", r.user.get("balance"));
        o.put("balance", r.user.get("balance"));
        o.put("traceNo", t.get("transNo"));
        r.msg = "transfer".equals(op) ? "转账成功" : "提现申请已受理";
        return o;
    }

    private JSONObject newUser(String phone, String password, String merchId) {
        phoneOk(phone);
        JSONObject u = new JSONObject(true);
        u.put("id", seq.incrementAndGet() + 10000);
        u.put("phone", phone);
        u.put("password", password);
        u.put("payPwd", "");
        u.put("name", "");
        u.put("sex", "");
        u.put("idNo", "");
        u.put("birthday", "");
        u.put("certLevel", "00");
        u.put("certWay", "");
        u.put("masterCardId", null);
        u.put("walletState", "0");
        u.put("balance", "0.00");
        u.put("status", "01");
        u.put("accountId", "A" + seq.incrementAndGet());
        u.put("merchId", hospitalOrNull(merchId) == null ? "" : hospitalOrNull(merchId).get("merchId"));
        u.put("lastLoginTime", now("yyyyMMddHHmmss"));
        u.put("homeMenuIds", null);
        col("users").add(u);
        return u;
    }

    private JSONObject newCard(String name, String idNo, String phone) {
        long id = seq.incrementAndGet() + 20000;
        String no = String.format(Locale.ROOT, "37130%08d", id);
        JSONObject c = new JSONObject(true);
        c.put("id", id);
        c.put("name", name);
        c.put("sex", ((idNo.charAt(16) - '0') % 2 == 1) ? "1" : "2");
        c.put("idNo", idNo);
        c.put("idType", "01");
        c.put("birthday", idNo.substring(6, 14));
        c.put("phone", phone);
        c.put("cardNo", no);
        c.put("ehcNo", no);
        c.put("ehcId", "E" + no);
        c.put("cardType", "01");
        c.put("cardStatus", "01");
        c.put("status", "01");
        c.put("userId", null);
        c.put("uppUserId", "U" + no);
        c.put("address", "");
        c.put("householdOf", null);
        c.put("cszh", null);
        c.put("ssCard", null);
        col("medicalCards").add(c);
        return c;
    }

    private void claimCard(JSONObject user, JSONObject card, String level) {
        card.put("userId", user.get("id"));
        if (str(user.get("masterCardId")).isEmpty()) {
            user.put("masterCardId", card.get("id"));
            setIdentity(user, card, str(card.get("name")), str(card.get("idNo")));
            if (str(card.get("phone")).isEmpty()) {
                card.put("phone", user.get("phone"));
            }
            if (str(user.get("certLevel")).compareTo(level) < 0) {
                user.put("certLevel", level);
            }
            user.put("walletState", "1");
        }
    }

    private static void setIdentity(JSONObject user, JSONObject card, String name, String idNo) {
        user.put("name", name);
        user.put("idNo", idNo);
        user.put("birthday", idNo.substring(6, 14));
        user.put("sex", ((idNo.charAt(16) - '0') % 2 == 1) ? "1" : "2");
        if (card != null) {
            card.put("name", name);
            card.put("idNo", idNo);
            card.put("birthday", user.get("birthday"));
            card.put("sex", user.get("sex"));
        }
    }

    private Session newSession(JSONObject user, Session previous) {
        Session s = new Session();
        s.id = "S" + hex(16);
        s.userId = user.getLongValue("id");
        s.token = previous != null ? previous.token : "T" + hex(20);
        s.cardId = previous != null && previous.cardId != 0 ? previous.cardId : user.getLongValue("masterCardId");
        sessions.put(s.id, s);
        loginTokens.put(s.token, s);
        last = s;
        user.put("lastLoginTime", now("yyyyMMddHHmmss"));
        return s;
    }

    private void endSessions(String token, Long userId) {
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            Session s = it.next();
            if ((token != null && token.equals(s.token)) || (userId != null && s.userId == userId)) {
                it.remove();
                loginTokens.remove(s.token);
                if (last == s) {
                    last = null;
                }
            }
        }
    }

    private JSONObject loginVO(Session s, String msg, Req r) {
        r.msg = msg;
        JSONObject u = find("users", "id", String.valueOf(s.userId));
        JSONObject card = find("medicalCards", "id", String.valueOf(s.cardId));
        JSONObject master = masterCard(u);
        JSONObject vo = new JSONObject(true);
        vo.put("sessionId", s.id);
        JSONObject dto = new JSONObject(true);
        for (String k : new String[]{"id", "name", "phone", "status", "accountId", "birthday", "lastLoginTime", "merchId"}) {
            dto.put(k, u.get(k));
        }
        dto.put("sex", str(u.get("sex")).isEmpty() ? null : Integer.valueOf(str(u.get("sex"))));
        dto.put("username", u.get("phone"));
        JSONArray cards = new JSONArray();
        if (master != null) {
            cards.add(cardDTO(master));
        }
        for (JSONObject fm : select(r, "families", "userId", str(u.get("id")))) {
            JSONObject c = find("medicalCards", "id", str(fm.get("medicalCardId")));
            if (c != null) {
                cards.add(cardDTO(c));
            }
        }
        dto.put("cardList", cards);
        dto.put("defaultCard", master == null ? null : cardDTO(master));
        dto.put("userCardLinkDTO", link(u, s));
        vo.put("userDTO", dto);
        vo.put("currentMedicalCardDTO", card == null ? null : cardDTO(card));
        vo.put("mastertMedicalCardDTO", master == null ? null : cardDTO(master));
        JSONObject fam = null;
        if (card != null && card != master) {
            for (JSONObject fm : select(r, "families", "userId", str(u.get("id")))) {
                if (str(fm.get("medicalCardId")).equals(str(card.get("id")))) {
                    fam = copy(fm);
                }
            }
        }
        vo.put("family", fam);
        vo.put("userCardLinkDTO", link(u, s));
        JSONObject ehc = null;
        if (card != null) {
            ehc = new JSONObject(true);
            ehc.put("ehcId", card.get("ehcId"));
            ehc.put("cardNo", card.get("cardNo"));
            ehc.put("ehcNo", card.get("ehcNo"));
        }
        vo.put("ehcInfoDTO", ehc);
        vo.put("userCert", cert(u));
        JSONObject token = new JSONObject(true);
        token.put("userId", u.get("id"));
        token.put("tokenLogin", s.token);
        token.put("tokenCreate", now("yyyyMMddHHmmss"));
        token.put("tokenExpireTime", fmt(day(30), "yyyyMMddHHmmss"));
        vo.put("userLoginToken", token);
        return vo;
    }

    private static JSONObject link(JSONObject u, Session s) {
        JSONObject l = new JSONObject(true);
        l.put("id", u.get("id"));
        l.put("userId", u.get("id"));
        l.put("medicalCardId", u.get("masterCardId"));
        l.put("currMedicalCardId", s == null || s.cardId == 0 ? u.get("masterCardId") : s.cardId);
        l.put("defaultCard", "1");
        l.put("certId", "C" + u.get("id"));
        l.put("certLevel", u.get("certLevel"));
        l.put("status", "01");
        return l;
    }

    private static JSONObject cert(JSONObject u) {
        JSONObject c = new JSONObject(true);
        c.put("certId", "C" + u.get("id"));
        c.put("userId", str(u.get("id")));
        c.put("certName", u.get("name"));
        c.put("idNo", u.get("idNo"));
        c.put("certWay", u.get("certWay"));
        c.put("certLevel", u.get("certLevel"));
        c.put("certState", "1");
        c.put("mobilePhone", u.get("phone"));
        return c;
    }

    static JSONObject cardDTO(JSONObject c) {
        JSONObject o = copy(c);
        o.keySet().removeAll(INTERNAL_CARD_KEYS);
        return o;
    }

    /** Private keys of the pay-password tokens (each token is a one-time RSA public key). */
    private final Map<String, java.security.PrivateKey> payKeys = new HashMap<>();

    /**
     * A token for a pay-password action: the Base64 X.509 public key of a fresh RSA key pair, which
     * the app's RsaEncryptor encrypts the password with.
     */
    private JSONObject uppToken() {
        JSONObject t = new JSONObject(true);
        String token;
        try {
            java.security.KeyPairGenerator g = java.security.KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            java.security.KeyPair pair = g.generateKeyPair();
            token = java.util.Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
            payKeys.put(token, pair.getPrivate());
        } catch (Exception e) {
            token = hex(16);
        }
        t.put("token", token);
        t.put("operTime", now("yyyyMMddHHmmss"));
        t.put("traceNo", "TR" + seq.incrementAndGet());
        return t;
    }

    /**
     * The password as RsaEncryptor sends it ("block,block,": Base64 RSA blocks) opened with the key
     * of one of the tokens handed out; null when it is not such a value.
     */
    private String rsaOpen(String sent) {
        if (sent == null || !sent.contains(",")) {
            return null;
        }
        for (java.security.PrivateKey key : payKeys.values()) {
            try {
                javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
                c.init(javax.crypto.Cipher.DECRYPT_MODE, key);
                StringBuilder sb = new StringBuilder();
                for (String block : sent.split(",")) {
                    if (!block.isEmpty()) {
                        sb.append(new String(c.doFinal(java.util.Base64.getDecoder().decode(block)), StandardCharsets.UTF_8));
                    }
                }
                return sb.toString();
            } catch (Exception wrongKey) {
                // try the next key
            }
        }
        return null;
    }

    /** The pay password arrives as sent by the app's password encryptor: RSA with a token's key, plain, or prefixed by a fetchToken token. */
    private String plainPayPwd(String sent) {
        String opened = rsaOpen(sent);
        if (opened != null) {
            sent = opened;
        }
        for (String t : opTokens.keySet()) {
            if (sent.startsWith(t) && sent.length() > t.length()) {
                return sent.substring(t.length());
            }
        }
        if (!sent.matches("\\d{6}")) {
            throw new Fail(biz(14), "支付密码须为6位数字");
        }
        return sent;
    }

    private boolean payPwdOk(JSONObject user, String sent) {
        String opened = rsaOpen(sent);
        if (opened != null) {
            sent = opened;
        }
        String want = str(user.get("payPwd"));
        if (want.isEmpty() || sent.isEmpty()) {
            return false;
        }
        if (want.equals(sent)) {
            return true;
        }
        for (String t : opTokens.keySet()) {
            if (sent.equals(t + want)) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------------------------------------ cards, family

    private JSONObject cardRecordsGroup(String ym) {
        JSONObject g = new JSONObject(true);
        g.put("yearMonth", ym);
        g.put("cardRecords", new JSONArray());
        return g;
    }

    private Object cardRecords(Req r) {
        if (r.card == null) {
            return new JSONArray();
        }
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : col("cardRecords")) {
            if (str(c.get("medicalCardId")).equals(str(r.card.get("id")))
                    && (r.s("yearMonth").isEmpty() || str(c.get("useTime")).startsWith(digits(r.s("yearMonth"))))) {
                l.add(c);
            }
        }
        l.sort((a, b) -> str(b.get("useTime")).compareTo(str(a.get("useTime"))));
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (JSONObject c : page(r, l)) {
            String ym = str(c.get("useTime")).substring(0, 6);
            groups.computeIfAbsent(ym, this::cardRecordsGroup).getJSONArray("cardRecords").add(copy(c));
        }
        return new JSONArray(new ArrayList<>(groups.values()));
    }

    private JSONObject cardByQr(String qrcode, Req r) {
        JSONObject c = null;
        JSONObject q = qrcodes.get(qrcode);
        if (q != null) {
            c = find("medicalCards", "id", str(q.get("cardId")));
            q.put("usedBy", r.user == null ? "扫码终端" : str(r.user.get("name")).isEmpty() ? "其他用户" : r.user.get("name"));
            q.put("usedTime", now("yyyy-MM-dd HH:mm"));
        } else {
            for (JSONObject x : col("medicalCards")) {
                if (!str(x.get("ehcId")).isEmpty() && qrcode.contains(str(x.get("ehcId")))) {
                    c = x;
                }
            }
        }
        if (c == null) {
            throw new Fail(biz(21), "无效的电子健康卡二维码");
        }
        return c;
    }

    private JSONObject familyVO(JSONObject fm) {
        JSONObject c = find("medicalCards", "id", str(fm.get("medicalCardId")));
        JSONObject vo = new JSONObject(true);
        vo.put("medicalCardDTO", c == null ? null : cardDTO(c));
        vo.put("honorific", fm.get("honorific"));
        vo.put("relationRemark", fm.get("relationRemark"));
        vo.put("familyId", fm.get("familyId"));
        JSONObject f = new JSONObject(true);
        for (String k : new String[]{"familyId", "relationId", "relationRemark", "relationCertLevel", "createTime"}) {
            f.put(k, fm.get(k));
        }
        vo.put("family", f);
        vo.put("enableSwitch", fm.get("enableSwitch"));
        return vo;
    }

    /** The name of the fixed relation with this id (the dictionary of getListFixedReleation), or dflt. */
    private String relationName(String relationId, String dflt) {
        String relName = dflt;
        for (Object group : data.getJSONObject("relations").getJSONArray("lstFamilyRelationElement")) {
            for (Object rel : ((JSONObject) group).getJSONArray("lstFamilyRelation")) {
                if (((JSONObject) rel).getString("relationId").equals(relationId)) {
                    relName = ((JSONObject) rel).getString("relationName");
                }
            }
        }
        return relName;
    }

    private JSONObject addFamily(Req r, String name, String idNo, String ehcId, String cszh, String relationId) {
        JSONObject c;
        if (!ehcId.isEmpty()) {
            c = find("medicalCards", "ehcId", ehcId);
            if (c == null) {
                throw new Fail(biz(21), "电子健康卡不存在");
            }
        } else if (!cszh.isEmpty()) {
            c = find("medicalCards", "cszh", cszh.toUpperCase(Locale.ROOT));
            if (c == null) {
                throw new Fail("050035", "未查询到该出生医学证明对应的居民信息");
            }
        } else {
            idNo = idNoOk(idNo);
            c = find("medicalCards", "idNo", idNo);
            if (c != null && !name.isEmpty() && !name.equals(str(c.get("name")))) {
                throw new Fail("050035", "姓名与身份证号码不匹配");
            }
            if (c == null) {
                if (name.isEmpty()) {
                    throw new Fail(E_MISSING, "缺少必填参数：name");
                }
                c = newCard(name, idNo, "");
            }
        }
        if (str(c.get("id")).equals(str(r.user.get("masterCardId")))) {
            throw new Fail(biz(27), "不能添加本人为家庭成员");
        }
        for (JSONObject fm : select(r, "families", "userId", String.valueOf(r.uid()))) {
            if (str(fm.get("medicalCardId")).equals(str(c.get("id")))) {
                throw new Fail(biz(27), str(c.get("name")) + "已是您的家庭成员");
            }
        }
        String relName = relationName(relationId, "家人");
        JSONObject fm = new JSONObject(true);
        fm.put("familyId", "F" + seq.incrementAndGet());
        fm.put("userId", r.user.get("id"));
        fm.put("medicalCardId", c.get("id"));
        fm.put("relationId", relationId);
        fm.put("relationRemark", relName);
        fm.put("honorific", relName);
        fm.put("relationCertLevel", "01");
        fm.put("enableSwitch", true);
        fm.put("createTime", now("yyyyMMddHHmmss"));
        col("families").add(fm);
        r.msg = "添加成功";
        return fm;
    }

    private Object familyMembers(Req r) {
        JSONArray out = new JSONArray();
        JSONObject master = masterCard(r.user);
        List<JSONObject[]> rows = new ArrayList<>();
        if (master != null) {
            rows.add(new JSONObject[]{master, null});
        }
        for (JSONObject fm : select(r, "families", "userId", String.valueOf(r.uid()))) {
            JSONObject c = find("medicalCards", "id", str(fm.get("medicalCardId")));
            if (c != null) {
                rows.add(new JSONObject[]{c, fm});
            }
        }
        for (JSONObject[] row : rows) {
            JSONObject c = row[0];
            JSONObject m = new JSONObject(true);
            m.put("memberId", str(c.get("id")));
            m.put("primary", row[1] == null);
            JSONObject rel = new JSONObject(true);
            rel.put("relationId", row[1] == null ? "00" : row[1].get("relationId"));
            rel.put("relationName", row[1] == null ? "本人" : row[1].get("relationRemark"));
            rel.put("relationType", row[1] == null ? "0" : "1");
            rel.put("memberName", c.get("name"));
            rel.put("memberPhone", c.get("phone"));
            m.put("relation", rel);
            JSONObject mc = new JSONObject(true);
            mc.put("cardNo", c.get("cardNo"));
            mc.put("cardType", c.get("cardType"));
            mc.put("cardStatus", c.get("cardStatus"));
            mc.put("holderName", c.get("name"));
            mc.put("holderIdCard", c.get("idNo"));
            mc.put("holderPhone", c.get("phone"));
            mc.put("cardRegion", "临沂市");
            m.put("medicalCard", mc);
            JSONObject fam = new JSONObject(true);
            fam.put("familyHeadName", r.user.get("name"));
            fam.put("familyAddress", master == null ? "" : master.get("address"));
            fam.put("familyCity", "临沂市");
            fam.put("familyMemberCount", rows.size());
            m.put("family", fam);
            out.add(m);
        }
        return out;
    }

    // ------------------------------------------------------------------------------------------------ home

    private Object homeData(Req r) {
        JSONObject o = new JSONObject(true);
        o.put("myServiceMenus", myMenus(r));
        String[][] groups = {{"hospitalServiceMenus", "hospitalService"}, {"hospitalRecordMenus", "hospitalRecord"},
                {"healthManagerMenus", "healthManager"}};
        for (String[] g : groups) {
            JSONArray l = new JSONArray();
            for (JSONObject m : col("menus")) {
                if (m.getJSONArray("groups").contains(g[1])) {
                    l.add(menuOut(m, null));
                }
            }
            o.put(g[0], l);
        }
        o.put("indexBannerList", data.get("banners"));
        return o;
    }

    private JSONArray myMenus(Req r) {
        JSONArray l = new JSONArray();
        String ids = r.user == null ? "" : str(r.user.get("homeMenuIds"));
        if (ids.isEmpty()) {
            for (JSONObject m : col("menus")) {
                if ("1".equals(str(m.get("home")))) {
                    l.add(menuOut(m, "01"));
                }
            }
        } else {
            for (String id : ids.split(",")) {
                JSONObject m = find("menus", "indexId", id);
                if (m != null) {
                    l.add(menuOut(m, "01"));
                }
            }
        }
        l.add(menuOut(find("menus", "indexId", "8"), "01"));
        return l;
    }

    private static JSONObject menuOut(JSONObject m, String enabled) {
        JSONObject o = copy(m);
        o.remove("groups");
        o.remove("home");
        if (enabled != null) {
            o.put("enabled", enabled);
        }
        return o;
    }

    private Object editMenus(Req r) {
        JSONArray out = new JSONArray();
        JSONArray mine = myMenus(r);
        Set<String> on = new HashSet<>();
        for (Object m : mine) {
            on.add(((JSONObject) m).getString("indexId"));
        }
        JSONObject first = new JSONObject(true);
        first.put("title", "我的服务");
        mine.remove(mine.size() - 1);
        first.put("list", mine);
        out.add(first);
        for (JSONObject sec : col("menuSections")) {
            JSONArray l = new JSONArray();
            for (JSONObject m : col("menus")) {
                if (m.getJSONArray("groups").contains(sec.getString("group"))) {
                    l.add(menuOut(m, on.contains(m.getString("indexId")) ? "01" : "00"));
                }
            }
            JSONObject h = new JSONObject(true);
            h.put("title", sec.get("title"));
            h.put("list", l);
            out.add(h);
        }
        return out;
    }

    // ------------------------------------------------------------------------------------------------ hospitals

    private JSONObject hospitalOrNull(String idOrMerch) {
        if (idOrMerch == null || idOrMerch.isEmpty()) {
            return null;
        }
        JSONObject h = find("hospitals", "merchId", idOrMerch);
        return h != null ? h : find("hospitals", "id", idOrMerch);
    }

    private JSONObject hospital(String idOrMerch) {
        JSONObject h = hospitalOrNull(idOrMerch);
        if (h == null) {
            throw new Fail(biz(1), "医院不存在");
        }
        return h;
    }

    private static JSONObject hospitalOut(JSONObject h) {
        JSONObject o = copy(h);
        o.remove("medicalIntro");
        return o;
    }

    private Object hospitals(Req r) {
        return new JSONArray(new ArrayList<>(page(r, hospitalList(r))));
    }

    private List<JSONObject> hospitalList(Req r) {
        double[] at = null;
        if (!r.s("gcjLng").isEmpty() && !r.s("gcjLat").isEmpty()) {
            at = new double[]{toDouble(r.s("gcjLng")), toDouble(r.s("gcjLat"))};
        } else if (!r.s("bdLng").isEmpty() && !r.s("bdLat").isEmpty()) {
            at = new double[]{toDouble(r.s("bdLng")) - 0.0065, toDouble(r.s("bdLat")) - 0.0060};
        }
        String type = r.s("type");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject h : col("hospitals")) {
            if ((!r.s("hospLevel").isEmpty() && !r.s("hospLevel").equals(str(h.get("hospLevelCode"))) && !r.s("hospLevel").equals(str(h.get("hospLevel"))))
                    || (!r.s("hospCategory").isEmpty() && !r.s("hospCategory").equals(str(h.get("hospCategory"))))
                    || (!r.s("areaCode").isEmpty() && !r.s("areaCode").equals(str(h.get("areaCode"))) && !"371300".equals(r.s("areaCode")))
                    || (!r.s("merchName").isEmpty() && !(str(h.get("merchName")) + str(h.get("fullName")) + str(h.get("address"))).contains(r.s("merchName")))
                    || ((type.equals("appoint") || type.equals("inAppoint")) && !"1".equals(str(h.get("appoint"))))) {
                continue;
            }
            JSONObject o = hospitalOut(h);
            if (at != null) {
                double m = distance(at, toDouble(str(h.get("longitude"))), toDouble(str(h.get("latitude"))));
                o.put("distance", Math.round(m));
                o.put("showDistance", m >= 1000 ? String.format(Locale.ROOT, "%.1fkm", m / 1000) : Math.round(m) + "m");
            } else {
                o.put("showDistance", "");
            }
            out.add(o);
        }
        String rule = r.s("orderRule");
        if (at != null && !"2".equals(rule)) {
            out.sort(Comparator.comparingDouble(o -> o.getDoubleValue("distance")));
        } else if ("2".equals(rule)) {
            out.sort((a, b) -> str(b.get("hospLevelCode")).compareTo(str(a.get("hospLevelCode"))));
        }
        return out;
    }

    static double distance(double[] a, double lng, double lat) {
        double r = 6371000;
        double dLat = Math.toRadians(lat - a[1]);
        double dLng = Math.toRadians(lng - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    private Object departments(Req r) {
        JSONObject h = hospital(r.first("medicalId", "merchId"));
        String merch = str(h.get("merchId"));
        String kw = r.first("keywords", "keyWords");
        boolean campus = kw.length() > 0 && h.getJSONArray("campuses") != null
                && h.getJSONArray("campuses").stream().anyMatch(c -> kw.equals(((JSONObject) c).getString("key")));
        JSONArray out = new JSONArray();
        for (JSONObject top : col("departments")) {
            if (!merch.equals(str(top.get("merchId"))) || !str(top.get("parentNo")).isEmpty()) {
                continue;
            }
            JSONArray kids = new JSONArray();
            for (JSONObject d : col("departments")) {
                if (!merch.equals(str(d.get("merchId"))) || !str(top.get("departNo")).equals(str(d.get("parentNo")))) {
                    continue;
                }
                if (campus ? !kw.equals(str(d.get("campus"))) : (!kw.isEmpty() && !str(d.get("departName")).contains(kw) && !str(top.get("departName")).contains(kw))) {
                    continue;
                }
                kids.add(deptOut(d, null));
            }
            if (!kids.isEmpty()) {
                out.add(deptOut(top, kids));
            }
        }
        return out;
    }

    private static JSONObject deptOut(JSONObject d, JSONArray kids) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"id", "departNo", "departName", "deptIcon", "hisEnabled", "campus", "merchId"}) {
            o.put(k, d.get(k));
        }
        o.put("childList", kids == null ? new JSONArray() : kids);
        return o;
    }

    private Object search(Req r) {
        String kw = r.s("keyWords");
        JSONObject h = hospitalOrNull(r.first("medicalId", "merchId"));
        JSONArray d1 = new JSONArray();
        JSONArray d2 = new JSONArray();
        JSONArray docs = new JSONArray();
        JSONArray faqs = new JSONArray();
        for (JSONObject d : col("departments")) {
            if ((h == null || str(h.get("merchId")).equals(str(d.get("merchId")))) && str(d.get("departName")).contains(kw)) {
                JSONObject o = new JSONObject(true);
                o.put("id", d.get("id"));
                o.put("departName", d.get("departName"));
                o.put("departNo", d.get("departNo"));
                o.put("deptIcon", d.get("deptIcon"));
                o.put("merchId", d.get("merchId"));
                o.put("fullName", find("hospitals", "merchId", str(d.get("merchId"))).get("fullName"));
                (str(d.get("parentNo")).isEmpty() ? d1 : d2).add(o);
            }
        }
        for (JSONObject d : col("doctors")) {
            if ((h == null || str(h.get("merchId")).equals(str(d.get("merchId"))))
                    && (str(d.get("name")).contains(kw) || str(d.get("skill")).contains(kw) || str(d.get("departName")).contains(kw))) {
                JSONObject o = new JSONObject(true);
                o.put("id", Long.valueOf(str(d.get("id"))));
                o.put("doctorName", d.get("name"));
                o.put("doctorNo", d.get("id"));
                o.put("sex", d.get("sex"));
                o.put("professionalTitle", d.get("expert"));
                o.put("specialty", d.get("skill"));
                o.put("doctorDesc", d.get("description"));
                o.put("departName", d.get("departName"));
                o.put("departNo", d.get("departId"));
                o.put("departId", Long.valueOf(str(d.get("departId"))));
                o.put("imgUrl", d.get("photo"));
                o.put("hospName", d.get("hospName"));
                o.put("medicalId", Long.valueOf(str(d.get("merchId"))));
                docs.add(o);
            }
        }
        for (JSONObject f : col("faqs")) {
            if (str(f.get("question")).contains(kw)) {
                faqs.add(copy(f));
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("dept1List", d1);
        o.put("dept2List", d2);
        o.put("dept3List", new JSONArray());
        o.put("doctList", docs);
        o.put("faqList", faqs);
        return o;
    }

    // ------------------------------------------------------------------------------------------------ schedules

    /** Schedules of one hospital for `days` days from `from`; doctorId "0" or deptOnly selects department clinics. */
    private List<JSONObject> schedules(String merch, String departId, String doctorId, boolean deptOnly, Date from, int days) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            Date d = addDays(from, i);
            if (d.before(day(0)) || d.after(day(6))) {
                continue;
            }
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            int wd = c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : c.get(Calendar.DAY_OF_WEEK) - 1;
            if (!deptOnly && !"0".equals(doctorId)) {
                for (JSONObject doc : col("doctors")) {
                    if (merch.equals(str(doc.get("merchId"))) && (departId.isEmpty() || departId.equals(str(doc.get("departId"))))
                            && (doctorId.isEmpty() || doctorId.equals(str(doc.get("id")))) && doc.getJSONArray("weekdays").contains(wd)) {
                        for (Object p : doc.getJSONArray("periods")) {
                            out.add(sched(merch, str(doc.get("departId")), doc, d, str(p)));
                        }
                    }
                }
            }
            if (doctorId.isEmpty() || "0".equals(doctorId)) {
                for (JSONObject ds : col("deptSchedules")) {
                    if (merch.equals(str(ds.get("merchId"))) && (departId.isEmpty() || departId.equals(str(ds.get("departId"))))
                            && ds.getJSONArray("weekdays").contains(wd)) {
                        for (Object p : ds.getJSONArray("periods")) {
                            out.add(sched(merch, str(ds.get("departId")), null, d, str(p)));
                        }
                    }
                }
            }
        }
        return out;
    }

    private JSONObject sched(String merch, String departId, JSONObject doc, Date d, String period) {
        String date = fmt(d, "yyyyMMdd");
        String owner = doc == null ? "0" : str(doc.get("id"));
        String schedId = merch + "_" + departId + "_" + owner + "_" + date + "_" + period;
        JSONObject dept = find2("departments", "merchId", merch, "departNo", departId);
        String fee;
        if (doc != null) {
            fee = str(doc.get("regFee"));
        } else {
            fee = "0.00";
            for (JSONObject ds : col("deptSchedules")) {
                if (merch.equals(str(ds.get("merchId"))) && departId.equals(str(ds.get("departId")))) {
                    fee = str(ds.get("regFee"));
                }
            }
        }
        List<JSONObject> slots = slots(schedId, period, date, fee);
        int free = 0;
        JSONObject firstFree = null;
        for (JSONObject s : slots) {
            if ("0".equals(s.getString("status"))) {
                free++;
                firstFree = firstFree == null ? s : firstFree;
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("schedId", schedId);
        o.put("schedPeriod", period);
        o.put("schedPeriodName", data.getJSONObject("periodNames").getString(period));
        o.put("treatTime", date);
        o.put("regFee", fee);
        o.put("medicalFee", "0.00");
        o.put("totalFee", fee);
        o.put("pbmc", doc == null ? "普通门诊" : str(doc.get("czlx")));
        o.put("zzlxmc", doc == null ? "普通号" : doc.get("expert"));
        o.put("totalSrcNums", String.valueOf(slots.size()));
        o.put("usedSrcNums", String.valueOf(slots.size() - free));
        o.put("avaiSrcNums", String.valueOf(free));
        o.put("unUsedSrcNums", String.valueOf(free));
        o.put("includeSource", false); // the row names its first free slot; the slots come from getSourceList
        o.put("sourceType", "1");
        o.put("merchId", merch);
        o.put("departId", departId);
        o.put("departName", dept == null ? "" : dept.get("departName"));
        o.put("doctorId", doc == null ? "" : doc.get("id"));
        o.put("doctorName", doc == null ? "" : doc.get("name"));
        o.put("sourceId", firstFree == null ? "" : firstFree.get("id"));
        o.put("sequence", firstFree == null ? "" : firstFree.get("sequence"));
        o.put("srcStartTime", firstFree == null ? "" : firstFree.get("startTime"));
        o.put("selectTime", firstFree == null ? "" : firstFree.get("selectTime"));
        return o;
    }

    private List<JSONObject> slots(String schedId, String period, String date, String fee) {
        Set<String> taken = new HashSet<>();
        for (JSONObject a : col("appointments")) {
            if (("0".equals(str(a.get("status"))) || "1".equals(str(a.get("status")))) && !str(a.get("sourceId")).isEmpty()) {
                taken.add(str(a.get("sourceId")));
            }
        }
        List<JSONObject> out = new ArrayList<>();
        JSONArray times = data.getJSONObject("slotTimes").getJSONArray(period);
        for (int i = 0; i < times.size(); i++) {
            String start = times.getString(i);
            int min = Integer.parseInt(start.substring(0, 2)) * 60 + Integer.parseInt(start.substring(3)) + 30;
            String end = String.format(Locale.ROOT, "%02d:%02d", min / 60, min % 60);
            String id = schedId + "_" + (i + 1);
            boolean pre = (id.hashCode() & 0x7fffffff) % 4 == 0 && i >= 2;
            JSONObject s = new JSONObject(true);
            s.put("id", id);
            s.put("sourceId", id);
            s.put("sequence", String.valueOf(i + 1));
            s.put("time", start);
            s.put("selectTime", start + "-" + end);
            s.put("startTime", start.replace(":", ""));
            s.put("endTime", end.replace(":", ""));
            s.put("status", taken.contains(id) || pre ? "1" : "0");
            s.put("schedId", schedId);
            s.put("schedPeriod", period);
            s.put("schedPeriodName", data.getJSONObject("periodNames").getString(period));
            s.put("treatTime", date);
            s.put("date", date);
            s.put("regFee", fee);
            out.add(s);
        }
        return out;
    }

    /** Parses a schedule id made by sched(): merchId_departId_doctorId|0_yyyyMMdd_period. */
    private JSONObject schedById(String schedId) {
        String[] p = schedId.split("_");
        if (p.length != 5) {
            return null;
        }
        try {
            Date d = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).parse(p[3]);
            for (JSONObject s : schedules(p[0], p[1], p[2], "0".equals(p[2]), d, 1)) {
                if (schedId.equals(s.getString("schedId"))) {
                    return s;
                }
            }
        } catch (java.text.ParseException ignored) {
            // not one of ours
        }
        return null;
    }

    /** The department number for a departId that may also be the department's numeric id. */
    private String deptNo(String merch, String departId) {
        if (departId.isEmpty() || find2("departments", "merchId", merch, "departNo", departId) != null) {
            return departId;
        }
        JSONObject d = find2("departments", "merchId", merch, "id", departId);
        return d == null ? departId : str(d.get("departNo"));
    }

    private Object doctors(Req r) {
        String merch = str(hospital(r.s("merchId")).get("merchId"));
        String dept = deptNo(merch, r.s("departId"));
        boolean today = r.spec.getBooleanValue("today");
        Date from = today ? day(0) : r.s("startTime").isEmpty() ? day(0) : parseDay(r.s("startTime"));
        int days = today ? 1 : r.s("startTime").isEmpty() ? 7 : daysBetween(from, r.s("endTime").isEmpty() ? from : parseDay(r.s("endTime"))) + 1;
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        for (JSONObject s : schedules(merch, dept, "", false, from, days)) {
            String key = str(s.get("doctorId")).isEmpty() ? "0" : str(s.get("doctorId"));
            JSONObject row = rows.get(key);
            if (row == null) {
                if ("0".equals(key)) {
                    row = new JSONObject(true);
                    row.put("id", "0");
                    row.put("type", "2");
                    row.put("name", s.get("departName") + "普通号");
                    row.put("expert", "普通门诊");
                    row.put("skill", "");
                    row.put("description", "");
                    row.put("photo", "");
                    row.put("sex", "");
                    row.put("departId", dept);
                    row.put("departName", s.get("departName"));
                    row.put("hospName", find("hospitals", "merchId", merch).get("merchName"));
                    row.put("czlx", "普通门诊");
                } else {
                    row = copy(find("doctors", "id", key));
                    row.remove("weekdays");
                    row.remove("periods");
                    row.put("type", "1");
                }
                row.put("avaiSrcNums", "0");
                row.put("avaiSrcNumsMor", "0");
                row.put("avaiSrcNumsAfter", "0");
                rows.put(key, row);
            }
            int free = toInt(s.getString("avaiSrcNums"), 0);
            row.put("avaiSrcNums", String.valueOf(toInt(row.getString("avaiSrcNums"), 0) + free));
            String k = "1".equals(s.getString("schedPeriod")) ? "avaiSrcNumsMor" : "avaiSrcNumsAfter";
            row.put(k, String.valueOf(toInt(row.getString(k), 0) + free));
        }
        JSONArray out = new JSONArray(new ArrayList<>(rows.values()));
        for (int i = 0; i < out.size(); i++) {
            out.getJSONObject(i).put("isFirstItem", i == 0);
            out.getJSONObject(i).put("isLastItem", i == out.size() - 1);
        }
        return out;
    }

    private Object scheduleList(Req r) {
        String merch = str(hospital(r.s("merchId")).get("merchId"));
        boolean today = r.spec.getBooleanValue("today");
        Date from = today ? day(0) : r.s("startTime").isEmpty() ? day(0) : parseDay(r.s("startTime"));
        int days = today ? 1 : r.s("endTime").isEmpty() ? 7 : daysBetween(from, parseDay(r.s("endTime"))) + 1;
        boolean deptOnly = r.spec.getBooleanValue("dept");
        JSONArray out = new JSONArray();
        for (JSONObject s : schedules(merch, deptNo(merch, r.s("departId")), deptOnly ? "0" : r.s("doctorId"), deptOnly, from, days)) {
            String p = r.s("schedPeriod");
            if (!p.isEmpty() && !"0".equals(p) && !p.equals(s.getString("schedPeriod"))) {
                continue;
            }
            if ("2".equals(r.s("sourceStatus")) && "0".equals(s.getString("avaiSrcNums"))) {
                continue;
            }
            out.add(s);
        }
        return out;
    }

    private Object sources(Req r) {
        List<JSONObject> scheds = new ArrayList<>();
        if (!r.s("schedId").isEmpty()) {
            JSONObject s = schedById(r.s("schedId"));
            if (s == null) {
                throw new Fail(biz(30), "排班不存在或已停诊");
            }
            scheds.add(s);
        } else {
            String merch = str(hospital(r.s("merchId")).get("merchId"));
            String doctor = r.s("doctorId");
            scheds.addAll(schedules(merch, deptNo(merch, r.s("departId")), doctor, "0".equals(doctor), parseDay(r.s("treatTime")), 1));
        }
        JSONArray out = new JSONArray();
        for (JSONObject s : scheds) {
            String p = r.s("schedPeriod");
            if (!p.isEmpty() && !"0".equals(p) && !p.equals(s.getString("schedPeriod"))) {
                continue;
            }
            out.addAll(slots(s.getString("schedId"), s.getString("schedPeriod"), s.getString("treatTime"), s.getString("regFee")));
        }
        return out;
    }

    private Object book(Req r, boolean budget) {
        JSONObject existing = null;
        if (budget && !r.s("orderId").isEmpty()) {
            existing = findAppointment(r, r.s("orderId"));
        }
        JSONObject s = schedById(r.s("schedId"));
        if (s == null) {
            throw new Fail(biz(30), "排班不存在或已停诊");
        }
        JSONObject slot = null;
        if (existing != null) {
            slot = null;
        } else {
            for (JSONObject x : slots(s.getString("schedId"), s.getString("schedPeriod"), s.getString("treatTime"), s.getString("regFee"))) {
                boolean bySource = !r.s("sourceId").isEmpty() && r.s("sourceId").equals(x.getString("id"));
                boolean bySeq = r.s("sourceId").isEmpty() && !r.s("sequence").isEmpty() && r.s("sequence").equals(x.getString("sequence"));
                boolean byTime = r.s("sourceId").isEmpty() && r.s("sequence").isEmpty() && !r.s("sourceTime").isEmpty()
                        && (r.s("sourceTime").equals(x.getString("selectTime")) || r.s("sourceTime").equals(x.getString("time")));
                boolean any = r.s("sourceId").isEmpty() && r.s("sequence").isEmpty() && r.s("sourceTime").isEmpty() && "0".equals(x.getString("status"));
                if (bySource || bySeq || byTime || (any && slot == null)) {
                    slot = x;
                }
            }
            if (slot == null) {
                throw new Fail(biz(32), "号源不存在，请重新选择");
            }
            if (!"0".equals(slot.getString("status"))) {
                throw new Fail(biz(32), "该号源已被预约，请选择其他号源");
            }
        }
        String cardId = r.first("treatUserId", "medicalCardId");
        JSONObject patient = cardId.isEmpty() ? r.card : find("medicalCards", "id", cardId);
        if (patient == null || !userCardIds(r).contains(str(patient.get("id")))) {
            throw new Fail("050048", "请先选择本人或已添加的家庭成员作为就诊人");
        }
        String orderType = budget && !"0".equals(r.s("orderType")) ? "1" : "0";
        if (existing == null) {
            for (JSONObject a : col("appointments")) {
                if (str(a.get("treatUserId")).equals(str(patient.get("id"))) && s.getString("treatTime").equals(str(a.get("treatTime")))
                        && str(a.get("departId")).equals(s.getString("departId")) && str(a.get("merchId")).equals(s.getString("merchId"))
                        && ("0".equals(str(a.get("status"))) || "1".equals(str(a.get("status"))))) {
                    throw new Fail(biz(33), "该就诊人当日已有该科室的预约/挂号，请勿重复预约");
                }
            }
        }
        JSONObject a = existing;
        if (a == null) {
            String no = String.valueOf(seq.incrementAndGet());
            JSONObject h = find("hospitals", "merchId", s.getString("merchId"));
            JSONObject doc = s.getString("doctorId").isEmpty() ? null : find("doctors", "id", s.getString("doctorId"));
            JSONObject fam = null;
            for (JSONObject fm : select(r, "families", "userId", String.valueOf(r.uid()))) {
                if (str(fm.get("medicalCardId")).equals(str(patient.get("id")))) {
                    fam = fm;
                }
            }
            a = new JSONObject(true);
            a.put("id", no);
            a.put("appointId", no);
            a.put("orderId", no);
            a.put("regId", "");
            a.put("userId", r.user.get("id"));
            a.put("orderType", orderType);
            a.put("status", budget ? "0" : "1");
            a.put("isCost", budget ? "1" : "0");
            a.put("merchId", s.get("merchId"));
            a.put("hospId", s.get("merchId"));
            a.put("hospName", h.get("merchName"));
            a.put("departId", s.get("departId"));
            a.put("departName", s.get("departName"));
            a.put("doctorId", s.get("doctorId"));
            a.put("doctorName", doc == null ? s.get("departName") + "普通号" : doc.get("name"));
            a.put("expert", doc == null ? "普通门诊" : doc.get("expert"));
            a.put("treatTime", s.get("treatTime"));
            a.put("sourceTime", slot.get("selectTime"));
            a.put("schedId", s.get("schedId"));
            a.put("sequence", slot.get("sequence"));
            a.put("sourceId", slot.get("id"));
            a.put("schedPeriod", s.get("schedPeriod"));
            a.put("schedPeriodName", s.get("schedPeriodName"));
            a.put("regFee", s.get("regFee"));
            a.put("name", patient.get("name"));
            a.put("phone", r.s("phone").isEmpty() ? patient.get("phone") : r.s("phone"));
            a.put("cardNo", patient.get("cardNo"));
            a.put("cardType", patient.get("cardType"));
            a.put("idNo", patient.get("idNo"));
            a.put("idType", "01");
            a.put("sex", patient.get("sex"));
            a.put("treatUserId", str(patient.get("id")));
            a.put("orderUserId", str(r.user.get("masterCardId")));
            a.put("orderUserName", r.user.get("name"));
            a.put("patientId", str(patient.get("id")));
            a.put("patientName", patient.get("name"));
            a.put("familyId", fam == null ? "" : fam.get("familyId"));
            a.put("createTime", now("yyyyMMddHHmmss"));
            a.put("voucherNo", "");
            a.put("regNo", "");
            col("appointments").add(a);
        }
        if (!budget) {
            r.msg = "预约成功";
            JSONObject o = new JSONObject(true);
            o.put("orderId", a.get("orderId"));
            o.put("appointId", a.get("appointId"));
            o.put("id", a.get("id"));
            return o;
        }
        if (str(a.get("regId")).isEmpty()) {
            a.put("regId", String.valueOf(seq.incrementAndGet()));
        }
        String fee = money(dec(a.get("regFee")));
        JSONObject o = new JSONObject(true);
        o.put("regId", a.get("regId"));
        o.put("orderId", a.get("orderId"));
        o.put("totalAmount", fee);
        o.put("selfAmount", fee);
        o.put("derateAmount", "0.00");
        o.put("insurancePlanAmount", "0.00");
        o.put("insuranceAmount", "0.00");
        o.put("hosAccountAmount", "0.00");
        o.put("payableAmount", fee);
        r.msg = "请在15分钟内完成支付";
        return o;
    }

    private JSONObject findAppointment(Req r, String anyId) {
        for (JSONObject a : col("appointments")) {
            if (str(a.get("userId")).equals(String.valueOf(r.uid())) && (anyId.equals(str(a.get("id"))) || anyId.equals(str(a.get("appointId")))
                    || anyId.equals(str(a.get("orderId"))) || anyId.equals(str(a.get("regId"))))) {
                return a;
            }
        }
        return null;
    }

    private Object cancelBook(Req r) {
        JSONObject a = findAppointment(r, r.first("appointmentId", "regId"));
        if (a == null) {
            throw new Fail(biz(1), "预约记录不存在");
        }
        if (!"0".equals(str(a.get("status"))) && !"1".equals(str(a.get("status")))) {
            throw new Fail(biz(34), "当前状态不可取消");
        }
        if (str(a.get("treatTime")).compareTo(fmt(day(0), "yyyyMMdd")) < 0) {
            throw new Fail(biz(34), "已过就诊日期，无法取消");
        }
        a.put("status", r.opt("status"));
        a.put("cancelTime", now("yyyyMMddHHmmss"));
        r.msg = r.spec.containsKey("msg") ? r.opt("msg") : "取消成功";
        return null;
    }

    // ------------------------------------------------------------------------------------------------ payment

    private Object payOrder(Req r) {
        if (find("channels", "channelId", r.s("channel")) == null) {
            throw new Fail(biz(26), "不支持的支付方式：" + r.s("channel"));
        }
        String kind = r.opt("kind");
        BigDecimal amount;
        String subject;
        JSONObject o = new JSONObject(true);
        if ("charge".equals(kind)) {
            amount = dec(r.s("money"));
            if (amount.signum() <= 0) {
                throw new Fail(biz(15), "充值金额不正确");
            }
            subject = ("02".equals(r.s("chargeType")) ? "住院预交金" : "门诊充值") + "-" + hospital(r.s("merchId")).get("merchName");
        } else if ("settle".equals(kind)) {
            JSONObject w = find("waitPays", "voucherNo", r.s("voucherNo"));
            if (w == null || !userCardIds(r).contains(str(w.get("medicalCardId")))) {
                throw new Fail(biz(1), "待缴费记录不存在");
            }
            amount = dec(w.get("personalPayAmt"));
            subject = "诊间结算-" + w.get("depaName");
        } else {
            JSONObject a = findAppointment(r, r.s("regId"));
            if (a == null || !("0".equals(str(a.get("status"))) || ("1".equals(str(a.get("status"))) && "1".equals(str(a.get("isCost"))) && !"1".equals(str(a.get("paid")))))) {
                throw new Fail(biz(1), "待支付挂号不存在");
            }
            amount = dec(a.get("regFee"));
            subject = "挂号费-" + a.get("departName");
        }
        String no = "PO" + now("yyyyMMdd") + seq.incrementAndGet();
        JSONObject order = new JSONObject(true);
        order.put("orderNo", no);
        order.put("kind", kind);
        order.put("userId", r.user.get("id"));
        order.put("amount", money(amount));
        order.put("channel", r.s("channel"));
        order.put("subject", subject);
        order.put("orderStatus", "0");
        order.put("payStatus", "init");
        order.put("createTime", now("yyyyMMddHHmmss"));
        order.put("request", new JSONObject(r.f));
        orders.put(no, order);
        o.put("orderNo", no);
        o.put("chargeNo", no);
        o.put("settleRecordId", no);
        o.put("regId", r.s("regId"));
        o.put("channel", r.s("channel"));
        o.put("chargeAmt", money(amount));
        o.put("amount", money(amount));
        o.put("subject", subject);
        o.put("appName", data.getJSONObject("appInfo").get("appName"));
        o.put("cashierUrl", "{base}/cashier/info?chargeNo=" + no + "&platType=app");
        o.put("payInfo", "chargeNo=" + no + "&amount=" + money(amount) + "&channel=" + r.s("channel"));
        r.msg = "下单成功";
        return o;
    }

    // ------------------------------------------------------------------------------------------------ medicine remind

    private Object medicine(Req r, String op) {
        String ext = r.s("extUserId");
        List<JSONObject> plans = new ArrayList<>();
        for (JSONObject p : col("plans")) {
            if (ext.equals(str(p.get("extUserId")))) {
                plans.add(p);
            }
        }
        switch (op) {
            case "plans": {
                JSONArray l = new JSONArray();
                for (JSONObject p : plans) {
                    l.add(planOut(p));
                }
                JSONObject o = new JSONObject(true);
                o.put("list", l);
                return o;
            }
            case "savePlan": {
                JSONObject p = null;
                if (!r.s("id").isEmpty()) {
                    p = planOf(plans, r.s("id"));
                } else {
                    p = new JSONObject(true);
                    p.put("id", "PL" + seq.incrementAndGet());
                    p.put("extUserId", ext);
                    p.put("userId", ext);
                    p.put("settingDTOs", new JSONArray());
                    col("plans").add(p);
                }
                p.put("name", r.s("name"));
                p.put("startDate", digits(r.s("startDate")));
                p.put("cycles", toInt(r.s("cycles"), 0));
                p.put("ringFlag", r.s("ringFlag").isEmpty() ? "1" : r.s("ringFlag"));
                p.put("status", r.s("status").isEmpty() ? "1" : r.s("status"));
                p.put("endDate", endDate(p));
                for (Object c : p.getJSONArray("settingDTOs")) {
                    ((JSONObject) c).put("startDate", p.get("startDate"));
                    ((JSONObject) c).put("cycles", p.get("cycles"));
                    ((JSONObject) c).put("ringFlag", p.get("ringFlag"));
                }
                JSONObject o = new JSONObject(true);
                o.put("id", p.get("id"));
                r.msg = "保存成功";
                return o;
            }
            case "deletePlan":
                col("plans").remove(planOf(plans, r.s("planId")));
                r.msg = "删除成功";
                return null;
            case "saveSetting": {
                JSONObject p = planOf(plans, r.s("planId"));
                JSONArray times = timetables(r.f.get("timetables"));
                JSONObject s = null;
                if (!r.s("id").isEmpty()) {
                    s = settingOf(plans, r.s("id"));
                    if (!p.getJSONArray("settingDTOs").contains(s)) {
                        throw new Fail(biz(40), "药品不属于该用药计划");
                    }
                } else {
                    s = new JSONObject(true);
                    s.put("id", "ST" + seq.incrementAndGet());
                    s.put("planId", p.get("id"));
                    s.put("userId", ext);
                    s.put("finishedTimes", new JSONArray());
                    p.getJSONArray("settingDTOs").add(s);
                }
                s.put("medicineName", r.s("medicineName"));
                s.put("dosage", r.s("dosage"));
                s.put("remark", r.s("remark"));
                s.put("fileId", r.s("fileId"));
                s.put("fileUrl", r.s("fileId").isEmpty() ? "" : "{base}/files/" + r.s("fileId"));
                s.put("times", times.isEmpty() ? toInt(r.s("times"), 1) : times.size());
                s.put("cycles", p.get("cycles"));
                s.put("ringFlag", p.get("ringFlag"));
                s.put("startDate", p.get("startDate"));
                s.put("status", r.s("status").isEmpty() ? "1" : r.s("status"));
                s.put("time", "");
                s.put("timetables", times);
                r.msg = "保存成功";
                return planOut(p);
            }
            case "deleteSetting": {
                JSONObject s = settingOf(plans, r.s("settingId"));
                for (JSONObject p : plans) {
                    p.getJSONArray("settingDTOs").remove(s);
                }
                r.msg = "删除成功";
                return null;
            }
            case "chgState": {
                JSONObject s = settingOf(plans, r.s("settingId"));
                String t = digits(r.s("time"));
                boolean hit = false;
                for (Object o : s.getJSONArray("timetables")) {
                    JSONObject tt = (JSONObject) o;
                    if (t.equals(digits(tt.getString("time")))) {
                        // taken goes back to the state it had before ("3" missed or "0" to come)
                        String was = tt.getString("status");
                        tt.put("status", "1".equals(was) ? String.valueOf(tt.getOrDefault("before", "0")) : "1");
                        tt.put("before", was);
                        JSONArray done = s.getJSONArray("finishedTimes");
                        if ("1".equals(tt.getString("status"))) {
                            done.add(tt.getString("time"));
                        } else {
                            done.remove(tt.getString("time"));
                        }
                        hit = true;
                    }
                }
                if (!hit) {
                    throw new Fail(biz(41), "该药品没有这个服药时间");
                }
                return copy(s);
            }
            case "loadMsg": {
                JSONArray l = new JSONArray();
                String today = now("yyyyMMdd");
                String hm = now("HHmm");
                for (JSONObject p : plans) {
                    if (!"1".equals(str(p.get("ringFlag"))) || "3".equals(planStatus(p)) || str(p.get("startDate")).compareTo(today) > 0) {
                        continue;
                    }
                    for (Object so : p.getJSONArray("settingDTOs")) {
                        JSONObject s = (JSONObject) so;
                        for (Object to : s.getJSONArray("timetables")) {
                            String t = digits(((JSONObject) to).getString("time"));
                            String id = s.getString("id") + "_" + today + t;
                            if (t.compareTo(hm) > 0 || processedMsgs.containsKey(id) || "1".equals(((JSONObject) to).getString("status"))) {
                                continue;
                            }
                            JSONObject group = planOut(p);
                            JSONArray only = new JSONArray();
                            only.add(copy(s));
                            group.put("settingDTOs", only);
                            JSONArray gl = new JSONArray();
                            gl.add(group);
                            JSONObject m = new JSONObject(true);
                            m.put("messageId", id);
                            m.put("ringTime", today + t);
                            m.put("planDTOList", gl);
                            l.add(m);
                        }
                    }
                }
                JSONObject o = new JSONObject(true);
                o.put("list", l);
                return o;
            }
            case "doProcessMsg": {
                String st = r.s("status");
                if (!"1".equals(st) && !"2".equals(st)) {
                    throw new Fail(biz(42), "处理状态只能是 1（已服用）或 2（跳过）");
                }
                String id = r.s("messageId");
                int cut = id.lastIndexOf('_');
                if (cut < 0 || id.length() != cut + 13) {
                    throw new Fail(biz(42), "提醒不存在");
                }
                JSONObject s = settingOf(plans, id.substring(0, cut));
                if (processedMsgs.containsKey(id)) {
                    throw new Fail(biz(42), "该提醒已处理");
                }
                processedMsgs.put(id, st);
                if ("1".equals(st)) {
                    String t = id.substring(cut + 9);
                    for (Object o : s.getJSONArray("timetables")) {
                        if (t.equals(digits(((JSONObject) o).getString("time")))) {
                            ((JSONObject) o).put("status", "1");
                            s.getJSONArray("finishedTimes").add(((JSONObject) o).getString("time"));
                        }
                    }
                }
                r.msg = "1".equals(st) ? "已记录服药" : "已跳过本次服药";
                return null;
            }
            default:
                throw new Fail(E_UNKNOWN, "服务未实现：" + r.id);
        }
    }

    private static JSONObject planOf(List<JSONObject> plans, String id) {
        for (JSONObject p : plans) {
            if (id.equals(str(p.get("id")))) {
                return p;
            }
        }
        throw new Fail(biz(40), "用药计划不存在");
    }

    private static JSONObject settingOf(List<JSONObject> plans, String id) {
        for (JSONObject p : plans) {
            for (Object o : p.getJSONArray("settingDTOs")) {
                if (id.equals(str(((JSONObject) o).get("id")))) {
                    return (JSONObject) o;
                }
            }
        }
        throw new Fail(biz(40), "药品设置不存在");
    }

    private static JSONArray timetables(Object raw) {
        JSONArray in;
        if (raw == null || str(raw).isEmpty()) {
            in = new JSONArray();
        } else if (raw instanceof List) {
            in = (JSONArray) JSON.toJSON(raw);
        } else {
            try {
                in = JSON.parseArray(str(raw));
            } catch (RuntimeException e) {
                throw new Fail(E_BAD_JSON, "timetables 格式错误");
            }
        }
        JSONArray out = new JSONArray();
        for (Object o : in) {
            String t = digits(o instanceof Map ? str(((Map<?, ?>) o).get("time")) : str(o));
            if (!t.matches("([01]\\d|2[0-3])[0-5]\\d")) {
                throw new Fail(biz(41), "服药时间格式不正确：" + t);
            }
            JSONObject tt = new JSONObject(true);
            tt.put("time", t);
            tt.put("status", o instanceof Map && !str(((Map<?, ?>) o).get("status")).isEmpty() ? str(((Map<?, ?>) o).get("status")) : "0");
            out.add(tt);
        }
        return out;
    }

    private JSONObject planOut(JSONObject p) {
        JSONObject o = copy(p);
        o.put("status", planStatus(p));
        o.put("endDate", endDate(p));
        JSONArray settings = new JSONArray();
        for (Object s : p.getJSONArray("settingDTOs")) {
            settings.add(copy((JSONObject) s));
        }
        o.put("settingDTOs", settings);
        return o;
    }

    private String endDate(JSONObject p) {
        int cycles = p.getIntValue("cycles");
        if (cycles <= 0 || str(p.get("startDate")).length() != 8) {
            return "";
        }
        return fmt(addDays(parseDay(str(p.get("startDate"))), cycles - 1), "yyyyMMdd");
    }

    private String planStatus(JSONObject p) {
        String end = endDate(p);
        return !end.isEmpty() && end.compareTo(now("yyyyMMdd")) < 0 ? "3" : str(p.get("status"));
    }

    // ------------------------------------------------------------------------------------------------ guidance

    private static boolean sexFits(String sex, JSONObject item) {
        String s = sexCode(sex);
        return s.isEmpty() || str(item.get("sex")).isEmpty() || s.equals(str(item.get("sex")));
    }

    private static boolean symptomFits(Req r, JSONObject s) {
        JSONArray ages = s.getJSONArray("ageRanges");
        return sexFits(r.s("peopleSex"), s) && (r.s("ageRange").isEmpty() || ages == null || ages.isEmpty() || ages.contains(r.s("ageRange")));
    }

    private static JSONObject symptomOut(JSONObject s) {
        JSONObject o = new JSONObject(true);
        o.put("symptomId", s.get("symptomId"));
        o.put("symptomName", s.get("symptomName"));
        o.put("partId", s.get("partId"));
        o.put("selected", false);
        return o;
    }

    // ------------------------------------------------------------------------------------------------ helpers

    /** A collection of data.json as a list of its objects (collections the app saves into are made on demand). */
    @SuppressWarnings("unchecked")
    List<JSONObject> col(String name) {
        JSONArray a = data.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            data.put(name, a);
        }
        return (List<JSONObject>) (List<?>) a;
    }

    JSONObject find(String colName, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (Object o : col(colName)) {
            if (value.equals(str(((JSONObject) o).get(key)))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONObject find2(String colName, String k1, String v1, String k2, String v2) {
        for (Object o : col(colName)) {
            JSONObject j = (JSONObject) o;
            if (v1.equals(str(j.get(k1))) && v2.equals(str(j.get(k2)))) {
                return j;
            }
        }
        return null;
    }

    private List<JSONObject> select(Req r, String colName, String key, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : col(colName)) {
            if (value.equals(str(((JSONObject) o).get(key)))) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    private void removeWhere(String colName, String key, long value) {
        col(colName).removeIf(o -> String.valueOf(value).equals(str(((JSONObject) o).get(key))));
    }

    private JSONObject userByPhone(String phone) {
        return find("users", "phone", phone);
    }

    private JSONObject masterCard(JSONObject user) {
        return user == null ? null : find("medicalCards", "id", str(user.get("masterCardId")));
    }

    /** Card ids the session's user may act for: own master card and family members' cards. */
    private Set<String> userCardIds(Req r) {
        Set<String> ids = new HashSet<>();
        if (r.user == null) {
            return ids;
        }
        if (!str(r.user.get("masterCardId")).isEmpty()) {
            ids.add(str(r.user.get("masterCardId")));
        }
        for (JSONObject fm : select(r, "families", "userId", String.valueOf(r.uid()))) {
            ids.add(str(fm.get("medicalCardId")));
        }
        return ids;
    }

    private JSONObject bankBin(String cardNo) {
        String d = digits(cardNo);
        // The app looks a bank up by the card number's first six digits (its BIN) as well.
        if (d.length() < 6 || d.length() > 19) {
            return null;
        }
        for (JSONObject b : col("bankBins")) {
            if (d.startsWith(str(b.get("bin")))) {
                return b;
            }
        }
        return null;
    }

    private static JSONObject bankInfo(JSONObject bin) {
        String code = str(bin.get("bankCode")).toLowerCase(Locale.ROOT);
        JSONObject i = new JSONObject(true);
        i.put("bankCode", bin.get("bankCode"));
        i.put("bankName", bin.get("bankName"));
        i.put("bankColor", bin.get("bankColor"));
        i.put("logo", "{base}/ehc-portal-app/images/bank/" + code + ".png");
        i.put("iconUrl", "{base}/ehc-portal-app/images/bank/" + code + ".png");
        i.put("watermark", "{base}/ehc-portal-app/images/bank/" + code + "_wm.png");
        i.put("bankPhone", bin.get("bankPhone"));
        return i;
    }

    private static void phoneOk(String phone) {
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            throw new Fail(biz(10), "请输入正确的手机号");
        }
    }

    private static void passwordOk(String pwd) {
        if (pwd == null || pwd.length() < 6 || pwd.length() > 20) {
            throw new Fail(biz(12), "密码长度须为6-20位");
        }
    }

    /** Checks an 18-digit resident ID (GB 11643 check digit and birth date); returns it upper-cased. */
    static String idNoOk(String idNo) {
        String s = idNo == null ? "" : idNo.trim().toUpperCase(Locale.ROOT);
        if (!s.matches("\\d{17}[\\dX]")) {
            throw new Fail("050035", "身份证号码格式不正确");
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * w[i];
        }
        if ("10X98765432".charAt(sum % 11) != s.charAt(17)) {
            throw new Fail("050035", "身份证号码校验位错误");
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
            f.setLenient(false);
            Date birth = f.parse(s.substring(6, 14));
            if (birth.after(new Date())) {
                throw new Fail("050035", "身份证号码出生日期不正确");
            }
        } catch (java.text.ParseException e) {
            throw new Fail("050035", "身份证号码出生日期不正确");
        }
        return s;
    }

    static String maskIdNo(String id) {
        return id.length() < 10 ? id : id.substring(0, 4) + "**********" + id.substring(id.length() - 4);
    }

    static String sexCode(String s) {
        if (s == null) {
            return "";
        }
        switch (s.trim()) {
            case "男":
            case "M":
            case "m":
            case "1":
                return "1";
            case "女":
            case "F":
            case "f":
            case "2":
                return "2";
            default:
                return "";
        }
    }

    static String str(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof BigDecimal) {
            return ((BigDecimal) o).toPlainString();
        }
        if (o instanceof Double || o instanceof Float) {
            return new BigDecimal(o.toString()).stripTrailingZeros().toPlainString();
        }
        return o.toString();
    }

    private static boolean isEmpty(Object o) {
        return o == null || (o instanceof String && ((String) o).trim().isEmpty());
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    private static String day8(String s) {
        String d = digits(s);
        return d.length() > 8 ? d.substring(0, 8) : d;
    }

    private static int toInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static BigDecimal dec(Object o) {
        try {
            return new BigDecimal(str(o).trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String money(BigDecimal d) {
        return d.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    private static String join(JSONArray a, String sep) {
        StringBuilder b = new StringBuilder();
        for (Object o : a) {
            b.append(b.length() == 0 ? "" : sep).append(o);
        }
        return b.toString();
    }

    static JSONObject copy(JSONObject o) {
        JSONObject c = new JSONObject(true);
        if (o != null) {
            c.putAll(o);
        }
        return c;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format(Locale.ROOT, "%02x", x));
        }
        return s.toString();
    }

    private String uuid() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    static Date day(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.getTime();
    }

    private static Date addDays(Date d, int n) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DAY_OF_MONTH, n);
        return c.getTime();
    }

    private static Date parseDay(String s) {
        String d = digits(s);
        if (d.length() < 8) {
            throw new Fail(E_MISSING, "日期格式不正确：" + s);
        }
        try {
            return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).parse(d.substring(0, 8));
        } catch (java.text.ParseException e) {
            throw new Fail(E_MISSING, "日期格式不正确：" + s);
        }
    }

    private static int daysBetween(Date a, Date b) {
        return (int) Math.round((b.getTime() - a.getTime()) / 86400000.0);
    }

    static String fmt(Date d, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(d);
    }

    static String now(String pattern) {
        return fmt(new Date(), pattern);
    }

    /** Replaces {d:N}, {dt:N HH:mm}, {dd:N}, {ddt:N HH:mm} and {m:N} in every string of the data. */
    private static Object resolveDates(Object o) {
        if (o instanceof String) {
            String s = (String) o;
            if (s.indexOf('{') < 0) {
                return s;
            }
            Matcher m = DATE_TOKEN.matcher(s);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                int n = Integer.parseInt(m.group(2));
                Calendar c = Calendar.getInstance();
                c.setTime(day(0));
                if ("m".equals(m.group(1))) {
                    c.add(Calendar.MONTH, n);
                } else {
                    c.add(Calendar.DAY_OF_MONTH, n);
                }
                if (m.group(3) != null) {
                    c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(3)));
                    c.set(Calendar.MINUTE, Integer.parseInt(m.group(4)));
                }
                String pattern = "d".equals(m.group(1)) ? "yyyyMMdd" : "dt".equals(m.group(1)) ? "yyyyMMddHHmmss"
                        : "dd".equals(m.group(1)) ? "yyyy-MM-dd" : "ddt".equals(m.group(1)) ? "yyyy-MM-dd HH:mm:ss" : "yyyyMM";
                m.appendReplacement(sb, fmt(c.getTime(), pattern));
            }
            m.appendTail(sb);
            return sb.toString();
        }
        if (o instanceof JSONObject) {
            JSONObject j = (JSONObject) o;
            for (Map.Entry<String, Object> e : j.entrySet()) {
                e.setValue(resolveDates(e.getValue()));
            }
            return j;
        }
        if (o instanceof JSONArray) {
            JSONArray a = (JSONArray) o;
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolveDates(a.get(i)));
            }
            return a;
        }
        return o;
    }
}
