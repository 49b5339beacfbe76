// Stands in for the app's web and file hosts: the pages it opens in its web views (agreements, health wallet, report
// and news pages, ...), the picture captcha getAppCode.jpg, hospital/doctor/bank images, report and bill PDFs, files
// the app uploaded, the cashier's GET endpoints (/cashier/info, /cashier/payConfirm), the pay module's outbound-IP
// look-up (/cityjson) and the update package at data.json's version.url. Images and PDFs are made on the fly as plain
// placeholders; the update package is a small generated zip (an APK is a zip) holding one text entry that names the
// version: it is not an app that installs. Other .apk paths answer 404.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Pages {

    static final class Result {
        final int status;
        final String type;
        final byte[] body;

        Result(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Result text(int status, String type, String body) {
            return new Result(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        static Result json(String body) {
            return text(200, "application/json; charset=utf-8", body);
        }
    }

    private static final Map<String, String> TITLES = new LinkedHashMap<>();

    static {
        TITLES.put("userServiceAgreement", "用户服务协议");
        TITLES.put("userSecretPolicy", "隐私政策");
        TITLES.put("appointAgreement", "预约挂号须知");
        TITLES.put("payAgreement", "支付服务协议");
        TITLES.put("downloadApp", "下载健康临沂");
        TITLES.put("healthWallet", "健康钱包");
        TITLES.put("healthTest", "健康自测");
        TITLES.put("diseaseManagement", "慢病管理");
        TITLES.put("socialCard", "电子社保卡");
        TITLES.put("medicalSocial", "医保信息查询");
        TITLES.put("extension", "我的推广");
        TITLES.put("reportList", "报告单");
        TITLES.put("treatmentRecord", "就诊记录");
        TITLES.put("patientRecord", "就诊记录");
    }

    private final Backend backend;

    Pages(Backend backend) {
        this.backend = backend;
        System.setProperty("java.awt.headless", "true");
    }

    Result get(String path, String query) throws IOException {
        Map<String, String> q = query(query);
        String lower = path.toLowerCase(Locale.ROOT);
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (lower.endsWith("/getappcode.jpg") || lower.endsWith("/getappcode")) {
            return new Result(200, "image/jpeg", captcha(backend.picCode(q.getOrDefault("picCodeId", ""))));
        }
        if (path.startsWith("/files/")) {
            synchronized (backend) {
                byte[] b = backend.files.get(name);
                return b == null ? Result.text(404, "text/plain; charset=utf-8", "文件不存在")
                        : new Result(200, backend.fileTypes.get(name), b);
            }
        }
        if (path.contains("/cashier/")) {
            return cashier(path, query, "");
        }
        // The look-up answers every caller with the same fixed loopback address and city, whereas
        // the public cityjson service reports the address the request actually came from.
        if (lower.endsWith("/cityjson")) {
            // the outbound-IP look-up (pv.sohu.com/cityjson): one JSON object inside a script line
            return Result.text(200, "application/javascript; charset=utf-8",
                    "var returnCitySN = {\"cip\": \"127.0.0.1\", \"cid\": \"371300\", \"cname\": \"山东省临沂市\"};");
        }
        if (lower.endsWith(".pdf")) {
            return new Result(200, "application/pdf", pdf(name.substring(0, name.length() - 4)));
        }
        if (lower.matches(".*\\.(png|jpg|jpeg|gif|webp|bmp)$")) {
            boolean jpeg = lower.endsWith(".jpg") || lower.endsWith(".jpeg");
            return new Result(200, jpeg ? "image/jpeg" : "image/png", placeholder(path, jpeg ? "jpg" : "png"));
        }
        if (lower.endsWith(".apk")) {
            synchronized (backend) {
                JSONObject version = backend.data.getJSONObject("version");
                if (path.equals(java.net.URI.create(version.getString("url")).getRawPath())) {
                    return new Result(200, "application/vnd.android.package-archive", updatePackage(version));
                }
            }
            return Result.text(404, "text/plain; charset=utf-8", "安装包不在此提供");
        }
        return Result.text(200, "text/html; charset=utf-8", page(path, q));
    }

    /** GET or POST /cashier/info?chargeNo=&platType= and /cashier/payConfirm?chargeNo=&channelId=&channelType=. */
    Result cashier(String path, String query, String body) {
        Map<String, String> q = query(query);
        if (body != null && body.contains("=") && !body.trim().startsWith("{")) {
            q.putAll(query(body));
        } else if (body != null && body.trim().startsWith("{")) {
            JSONObject b = com.alibaba.fastjson.JSON.parseObject(body);
            for (String k : b.keySet()) {
                q.put(k, Backend.str(b.get(k)));
            }
        }
        JSONObject order = backend.order(q.getOrDefault("chargeNo", ""));
        JSONObject out = new JSONObject(true);
        if (order == null) {
            out.put("status", "ERROR");
            out.put("result", "订单不存在");
            return Result.json(backend.out(out));
        }
        out.put("status", "SUCCESS");
        JSONObject result = new JSONObject(true);
        if (path.endsWith("/payConfirm")) {
            String channel = q.getOrDefault("channelId", "");
            if (channel.isEmpty()) {
                out.put("status", "ERROR");
                out.put("result", "请选择支付方式");
                return Result.json(backend.out(out));
            }
            // the cashier's channel ids (wx/UP pay on the web, ali in the app) name the pay channel
            result.put("channel", "ali".equalsIgnoreCase(channel) ? "ALI_APP" : "wx".equalsIgnoreCase(channel) ? "WX_WAP" : "UP".equalsIgnoreCase(channel) ? "UP_WAP" : channel);
            result.put("channelType", q.getOrDefault("channelType", "app"));
            result.put("chargeNo", order.get("orderNo"));
            result.put("chargeAmt", order.get("amount"));
            result.put("payData", "chargeNo=" + order.get("orderNo") + "&amount=" + order.get("amount") + "&channel=" + channel);
            result.put("payInfo", result.get("payData"));
        } else {
            JSONObject charge = new JSONObject(true);
            charge.put("chargeNo", order.get("orderNo"));
            charge.put("chargeAmt", order.get("amount"));
            charge.put("chargeStat", "1");
            charge.put("appName", "健康临沂");
            charge.put("chargeName", order.get("subject"));
            charge.put("createTime", order.get("createTime"));
            result.put("charge", charge);
        }
        out.put("result", result);
        return Result.json(backend.out(out));
    }

    // ------------------------------------------------------------------------------------------------ pages

    private String page(String path, Map<String, String> q) {
        String key = path.replaceAll("/+$", "");
        key = key.substring(key.lastIndexOf('/') + 1);
        String title = q.containsKey("title") ? q.get("title") : TITLES.getOrDefault(key, "健康临沂");
        StringBuilder body = new StringBuilder();
        synchronized (backend) {
            if (path.contains("/report/view")) {
                JSONObject r = backend.find("reports", "reportNo", q.getOrDefault("reportNo", ""));
                title = r == null ? "报告不存在" : Backend.str(r.get("title"));
                if (r != null) {
                    body.append("<p>").append(esc(r.get("merchName"))).append(" · ").append(esc(r.get("departName")))
                            .append(" · 报告时间 ").append(esc(r.get("reportTime"))).append("</p><table border=1 cellpadding=4>")
                            .append("<tr><th>项目</th><th>结果</th><th>参考值</th><th>单位</th></tr>");
                    for (Object o : r.getJSONArray("reportResList")) {
                        JSONObject i = (JSONObject) o;
                        body.append("<tr><td>").append(esc(i.get("itemName"))).append("</td><td>").append(esc(i.get("checkResult")))
                                .append("</td><td>").append(esc(i.get("referValue"))).append("</td><td>").append(esc(i.get("unit"))).append("</td></tr>");
                    }
                    body.append("</table><p>").append(esc(r.get("remark"))).append("</p>");
                }
            } else if (path.endsWith("/news") && q.containsKey("id")) {
                JSONObject n = backend.find("healthInfos", "id", q.get("id"));
                title = n == null ? "资讯" : Backend.str(n.get("title"));
                body.append(n == null ? "<p>内容已下线。</p>" : Backend.str(n.get("content")));
            } else if (path.endsWith("/notice") && q.containsKey("id")) {
                JSONObject n = backend.find("notices", "id", q.get("id"));
                title = n == null ? "公告" : Backend.str(n.get("title"));
                body.append("<p>").append(n == null ? "公告已下线。" : esc(n.get("content"))).append("</p>");
            } else if ("userServiceAgreement".equals(key) || "userSecretPolicy".equals(key) || "payAgreement".equals(key)) {
                body.append("<p>欢迎使用“健康临沂”。本页为示例环境中的").append(title)
                        .append("文本：平台依法收集、使用您在预约挂号、电子健康卡、在线支付等服务中提供的个人信息，")
                        .append("仅用于提供相应服务，不会向无关第三方提供。</p><p>如有疑问请联系客服热线 0539-12320。</p>");
            } else if ("appointAgreement".equals(key)) {
                body.append("<p>1. 可预约7天内号源，请于就诊当日提前30分钟签到。</p><p>2. 如不能按时就诊，请提前取消预约。</p>");
            } else {
                body.append("<p>").append(esc(title)).append("（示例环境页面）</p>");
            }
        }
        StringBuilder params = new StringBuilder();
        for (Map.Entry<String, String> e : q.entrySet()) {
            if (!"PWEBAPPLOGIN".equals(e.getKey())) {
                params.append("<li>").append(esc(e.getKey())).append(" = ").append(esc(e.getValue())).append("</li>");
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><meta name=\"share_title_ryt\" content=\"" + esc(title) + "\"></head><body>"
                + "<h2>" + esc(title) + "</h2>" + body + (params.length() == 0 ? "" : "<ul style=\"color:#999\">" + params + "</ul>")
                + "</body></html>";
    }

    private static String esc(Object o) {
        return Backend.str(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> query(String query) {
        Map<String, String> m = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return m;
        }
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (!kv[0].isEmpty()) {
                m.put(Backend.urlDecode(kv[0]), kv.length > 1 ? Backend.urlDecode(kv[1]) : "");
            }
        }
        return m;
    }

    // ------------------------------------------------------------------------------------------------ images

    /** Seven-segment digits for the captcha, so no font is needed. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    static byte[] captcha(String text) throws IOException {
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F5FA));
        g.fillRect(0, 0, 120, 44);
        g.setColor(new Color(0xC9D3E3));
        for (int i = 0; i < 6; i++) {
            g.drawLine(i * 23, 0, 120 - i * 17, 44);
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                continue;
            }
            int seg = SEGMENTS[c - '0'];
            int x = 10 + i * 27;
            int y = 7 + (i % 2) * 3;
            g.setColor(new Color(0x1E5AA8 + i * 0x201000));
            int w = 16;
            int h = 13;
            int t = 3;
            if ((seg & 1) != 0) g.fillRect(x, y, w, t);
            if ((seg & 2) != 0) g.fillRect(x + w - t, y, t, h);
            if ((seg & 4) != 0) g.fillRect(x + w - t, y + h, t, h);
            if ((seg & 8) != 0) g.fillRect(x, y + 2 * h - t, w, t);
            if ((seg & 16) != 0) g.fillRect(x, y + h, t, h);
            if ((seg & 32) != 0) g.fillRect(x, y, t, h);
            if ((seg & 64) != 0) g.fillRect(x, y + h - 1, w, t);
        }
        g.dispose();
        return encode(img, "jpg");
    }

    static byte[] placeholder(String path, String format) throws IOException {
        int size = path.contains("banner") || path.contains("/hosp/") || path.contains("/news/") ? 0 : 96;
        int w = size == 0 ? 320 : size;
        int h = size == 0 ? 160 : size;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int hue = path.hashCode();
        g.setColor(Color.getHSBColor((hue & 0xff) / 255f, 0.35f, 0.92f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.getHSBColor((hue & 0xff) / 255f, 0.55f, 0.70f));
        g.fillOval(w / 4, h / 4, w / 2, h / 2);
        g.setColor(Color.WHITE);
        g.fillRect(w / 2 - w / 16, h / 2 - h / 5, w / 8, h * 2 / 5);
        g.fillRect(w / 2 - h / 5, h / 2 - h / 16, h * 2 / 5, h / 8);
        g.dispose();
        return encode(img, format);
    }

    private static byte[] encode(BufferedImage img, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------------------------------------ update package

    /** The version's package: a zip with one entry naming the version, the same bytes on every request. */
    static byte[] updatePackage(JSONObject version) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry("stand-in.txt");
            entry.setTime(946684800000L); // a fixed time (2000-01-01), so each request gets the same bytes
            zip.putNextEntry(entry);
            zip.write(("健康临沂 " + version.getString("versionName") + " (versionCode " + version.getString("versionCode")
                    + "): update package made by the backend stand-in\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------------------------------------ PDF

    /** A one-page PDF naming the document; for a report number it lists the report's results. */
    byte[] pdf(String docName) {
        List<String> lines = new java.util.ArrayList<>();
        lines.add("Health Linyi - document " + docName);
        synchronized (backend) {
            JSONObject r = backend.find("reports", "reportNo", docName);
            if (r != null) {
                lines.add("Report " + docName + "   time " + r.getString("reportTime"));
                int n = 1;
                for (Object o : r.getJSONArray("reportResList")) {
                    JSONObject i = (JSONObject) o;
                    lines.add(n++ + ". result " + ascii(i.getString("checkResult")) + " " + ascii(i.getString("unit"))
                            + "   reference " + ascii(i.getString("referValue")));
                }
            }
            int n = 1;
            for (JSONObject i : backend.col("feeItems")) {
                if (docName.equals(Backend.str(i.get("regNo"))) || docName.equals(Backend.str(i.get("inTreatNo")))
                        || docName.equals(Backend.str(i.get("feeOrderNo")))) {
                    lines.add(n++ + ". " + ascii(i.getString("itemCode")) + "  x" + i.getString("itemNum") + "  " + i.getString("totalPrice"));
                }
            }
        }
        lines.add("Generated by the backend stand-in, " + Backend.now("yyyy-MM-dd HH:mm"));
        StringBuilder content = new StringBuilder("BT /F1 12 Tf 50 790 Td 16 TL\n");
        for (String l : lines) {
            content.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        content.append("ET\n");
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "endstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", off));
        }
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String ascii(String s) {
        return s == null ? "" : s.replaceAll("[^\\x20-\\x7E]", "?");
    }
}
