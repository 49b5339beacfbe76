// Stands in for the app's backend, which cannot be had: the unify-API gateway (POST .../ehc-portal-app/app/unifyapi),
// the family-doctor gateway (portal-app/app/unifyapi), the medicine-remind service (ma-app/api/v1.0/service/ and
// saveFiles), the smart-guidance service (guidance-app/web/appapi), the Alipay-auth gateway (app/unifyapi), the
// cashier (/cashier/info, /cashier/payConfirm), the upload endpoints and the web/image hosts the app loads pages,
// captchas, pictures, PDFs and the update package from. A small HTTP server on 127.0.0.1 at a free port, started
// in-process; it answers from backend/data.json and keeps what the app saves in memory.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class BackendStub {

    /** The System property the app's URL registry reads; every base URL's scheme://host:port is replaced by it. */
    public static final String URL_PROPERTY = "backend.url";

    private static volatile BackendStub current;

    private final HttpServer server;
    private final ExecutorService pool;
    private final Backend backend;
    private final Pages pages;
    private final String baseUrl;

    private BackendStub(HttpServer server) {
        this.server = server;
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        this.backend = new Backend(baseUrl);
        this.pages = new Pages(backend);
        this.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server.createContext("/", this::handle);
        server.setExecutor(pool);
    }

    /** Starts a new stand-in on 127.0.0.1 at a free port and points the System property backend.url at it. */
    public static synchronized BackendStub start() {
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            BackendStub stub = new BackendStub(s);
            // The server's dispatcher thread takes the daemon flag of the thread that starts it: started from a
            // daemon thread, a stand-in that a test forgets to stop does not keep the JVM alive.
            Thread starter = new Thread(s::start, "backend-stub-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.setProperty(URL_PROPERTY, stub.baseUrl);
            current = stub;
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("backend stand-in start interrupted", e);
        }
    }

    /** "http://127.0.0.1:PORT". */
    public String baseUrl() {
        return baseUrl;
    }

    public synchronized void stop() {
        server.stop(0);
        pool.shutdownNow();
        try {
            pool.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (current == this) {
            current = null;
            if (baseUrl.equals(System.getProperty(URL_PROPERTY))) {
                System.clearProperty(URL_PROPERTY);
            }
        }
    }

    /** The stand-in started last, or null. */
    public static BackendStub current() {
        return current;
    }

    /** The last SMS code the running stand-in "sent" to this phone (any purpose), or null. */
    public static String sentCode(String phone) {
        BackendStub s = current;
        return s == null ? null : s.backend.sentCode(phone);
    }

    /** The text of the picture captcha shown for this picCodeId (made now if the image was not fetched yet). */
    public static String picCode(String picCodeId) {
        BackendStub s = current;
        return s == null ? null : s.backend.picCode(picCodeId);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            URI uri = ex.getRequestURI();
            String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
            String query = uri.getRawQuery();
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Pages.Result res;
            if ("GET".equals(method) || "HEAD".equals(method)) {
                res = pages.get(path, query);
            } else if (!"POST".equals(method) && !"PUT".equals(method)) {
                res = Pages.Result.text(405, "text/plain; charset=utf-8", "method not allowed");
            } else if (path.contains("/cashier/")) {
                res = pages.cashier(path, query, new String(body, StandardCharsets.UTF_8));
            } else if (type != null && (type.toLowerCase().startsWith("multipart/") || type.toLowerCase().startsWith("image/")
                    || type.toLowerCase().startsWith("application/octet-stream"))) {
                res = Pages.Result.json(backend.upload(path, type, body));
            } else {
                res = Pages.Result.json(backend.handle(path, new String(body, StandardCharsets.UTF_8), credentials(ex)));
            }
            send(ex, res, "HEAD".equals(method));
        } catch (Throwable t) {
            send(ex, Pages.Result.json(backend.internalError(t)), false);
        } finally {
            ex.close();
        }
    }

    /** Session credentials a client may send as headers (the envelope's own fields are read by Backend). */
    private static List<String> credentials(HttpExchange ex) {
        List<String> out = new ArrayList<>();
        for (String h : new String[]{"sessionId", "token", "accessToken", "X-Session-Id", "X-Token"}) {
            String v = ex.getRequestHeaders().getFirst(h);
            if (v != null && !v.trim().isEmpty()) {
                out.add(v.trim());
            }
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && !auth.trim().isEmpty()) {
            out.add(auth.replaceFirst("(?i)^bearer\\s+", "").trim());
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && (kv[0].equalsIgnoreCase("sessionId") || kv[0].equalsIgnoreCase("token"))) {
                    out.add(kv[1].trim());
                }
            }
        }
        return out;
    }

    private static void send(HttpExchange ex, Pages.Result res, boolean headOnly) throws IOException {
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        if (headOnly) {
            ex.sendResponseHeaders(res.status, -1);
            return;
        }
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        if (res.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(res.body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
