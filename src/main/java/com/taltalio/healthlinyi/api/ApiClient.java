/*
 * Builds okhttp requests for the unified API and for uploads, sends them on the shared client of
 * HttpManager, and reports every result on the main thread. request, get and upload all end in
 * execute. execute calls onBefore, enqueues the call, and routes success, HTTP error and parse
 * error through one finish step, which ends with onAfter. getHttpStream and getFtpStream read a
 * whole file into memory and hand it on through deliverStream or deliverError. The FTP path runs
 * on the shared IO pool because FTPClient blocks.
 */
package com.taltalio.healthlinyi.api;

import android.app.Activity;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.kaozhibao.mylibrary.net.HttpManager;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.ylz.ehui.ui.dialog.LoadingDialog;
import com.ylz.ehui.utils.AppInfoUtils;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Calls of the unified API with okhttp-style callbacks.
 *
 * request posts the envelope of AppInfoUtils.buildRequestParams (transType = the service id, param
 * = the fields) as JSON to ApiEndpoints.apiUrl and hands the reply, read as the callback's type
 * (XBaseResponse), to the callback on the main thread. The reply's respCode is left to the caller:
 * onResponse gets every reply the server sends, onError only transport failures (no connection,
 * an HTTP error status, a body that is not JSON). With showLoading a loading dialog covers the
 * top activity until the reply is in.
 *
 * upload posts one file as multipart form data (part "name1", as the feedback upload does) and
 * reports progress; getHttpStream and getFtpStream fetch a file and hand its bytes to a
 * StreamCallback on the main thread.
 */
public class ApiClient {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");
    /**
     * A cached pool makes threads as needed and reuses idle ones, so several FTP downloads can run
     * at once.
     */
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    public interface StreamCallback {
        void onResponse(InputStream is);

        void onError(String error);
    }

    /**
     * Same call as the four-argument form, with no loading dialog.
     */
    public static <T> void request(String serviceId, Map<String, ?> params, BaseResponseCallback<T> callback) {
        request(serviceId, params, false, callback);
    }

    public static <T> void request(String serviceId, Map<String, ?> params, boolean showLoading,
                                   BaseResponseCallback<T> callback) {
        // Gson serializes the whole envelope, so every value in params must be something Gson can
        // write.
        String json = new Gson().toJson(AppInfoUtils.buildRequestParams(params, serviceId));
        Request request = new Request.Builder()
                .url(ApiEndpoints.apiUrl)
                .post(RequestBody.create(JSON_TYPE, json))
                .build();
        execute(request, callback, showLoading);
    }

    /** The same unified-API call as request without a loading dialog. */
    public static <T> void get(String serviceId, Map<String, ?> params, BaseResponseCallback<T> callback) {
        request(serviceId, params, false, callback);
    }

    /**
     * The upload never shows a loading dialog; progress reaches callback.inProgress through
     * ProgressBody.
     */
    public static <T> void upload(String url, String filePath, final BaseResponseCallback<T> callback) {
        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("name1", file.getName(), fileBody)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(new ProgressBody(body, callback))
                .build();
        execute(request, callback, false);
    }

    public static void getHttpStream(final Uri uri, final StreamCallback callback) {
        Request request = new Request.Builder().url(uri.toString()).build();
        // okhttp runs these callbacks on its own threads, so each outcome is posted to the main
        // thread.
        HttpManager.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, "文件下载失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status or a missing body becomes an error that carries the code; a
                    // 404, for example, ends in "HTTP 404".
                    if (!response.isSuccessful() || response.body() == null) {
                        deliverError(callback, "文件下载失败：HTTP " + response.code());
                        return;
                    }
                    // bytes() reads the whole body before the finally block closes the response,
                    // so the stream handed on stays readable afterwards.
                    deliverStream(callback, response.body().bytes());
                } catch (IOException e) {
                    deliverError(callback, "文件下载失败：" + e.getMessage());
                } finally {
                    // Runs on every path, including the early return, so the connection is always
                    // released.
                    response.close();
                }
            }
        });
    }

    /**
     * ftp://[user[:password]@]host[:port]/path; without user the login is anonymous.
     */
    public static void getFtpStream(final Uri uri, final StreamCallback callback) {
        IO.execute(new Runnable() {
            @Override
            public void run() {
                FTPClient ftp = new FTPClient();
                try {
                    ftp.setConnectTimeout(60000);
                    // Uri.getPort returns -1 when the URI has no port, so the standard FTP port 21
                    // is used then.
                    ftp.connect(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 21);
                    if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
                        deliverError(callback, "文件下载失败：" + ftp.getReplyString());
                        return;
                    }
                    String user = "anonymous";
                    String password = "";
                    String userInfo = uri.getUserInfo();
                    // The user info is split at the first colon. "bob:p:w" gives user "bob" and
                    // password "p:w"; "bob" alone gives an empty password.
                    if (userInfo != null && userInfo.length() > 0) {
                        int colon = userInfo.indexOf(':');
                        user = colon < 0 ? userInfo : userInfo.substring(0, colon);
                        password = colon < 0 ? "" : userInfo.substring(colon + 1);
                    }
                    if (!ftp.login(user, password)) {
                        deliverError(callback, "文件下载失败：" + ftp.getReplyString());
                        return;
                    }
                    // In passive mode the client opens the data connection. The binary type keeps
                    // the bytes unchanged by line-ending conversion.
                    ftp.enterLocalPassiveMode();
                    ftp.setFileType(FTP.BINARY_FILE_TYPE);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // The whole file is buffered in memory; on failure the server's last reply
                    // text is reported.
                    if (!ftp.retrieveFile(uri.getPath(), out)) {
                        deliverError(callback, "文件下载失败：" + ftp.getReplyString());
                        return;
                    }
                    ftp.logout();
                    deliverStream(callback, out.toByteArray());
                } catch (IOException e) {
                    deliverError(callback, "文件下载失败：" + e.getMessage());
                } finally {
                    // This also runs after each early return, so the connection closes on every
                    // path. An error from disconnect is dropped so it can't replace the result
                    // already delivered.
                    try {
                        if (ftp.isConnected()) {
                            ftp.disconnect();
                        }
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    /**
     * Each call wraps the bytes in a new stream, created when the main thread runs the callback.
     */
    private static void deliverStream(final StreamCallback callback, final byte[] bytes) {
        HttpManager.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(new ByteArrayInputStream(bytes));
            }
        });
    }

    private static void deliverError(final StreamCallback callback, final String error) {
        HttpManager.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }

    private static <T> void execute(final Request request, final BaseResponseCallback<T> callback,
                                    final boolean showLoading) {
        // A one-element array lets the dialog made inside the main-thread Runnable be read later
        // by finish, because anonymous classes capture only effectively final locals.
        final LoadingDialog[] loading = new LoadingDialog[1];
        final HttpManager manager = HttpManager.getInstance();
        // The dialog and onBefore go to the main thread; the enqueue below does not wait for them.
        manager.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (showLoading) {
                    loading[0] = showLoading();
                }
                callback.onBefore(request, 0);
            }
        });
        manager.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                finish(call, null, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // A non-2xx status is turned into an IOException so it reaches onError like a
                    // transport failure, e.g. "HTTP 500 Internal Server Error".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    // Parsing runs on okhttp's thread and reads the body before the finally block
                    // closes it. Any exception from parsing goes to onError.
                    finish(call, callback.parseNetworkResponse(response, 0), null);
                } catch (Exception e) {
                    finish(call, null, e);
                } finally {
                    response.close();
                }
            }

            // The single exit for every outcome: dismiss the dialog, then call onError or
            // onResponse (never both), then onAfter.
            private void finish(final Call call, final T result, final Exception error) {
                manager.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // loading[0] is null when showLoading was false or no usable activity was
                        // found. The further checks dismiss only a dialog that is actually
                        // showing.
                        if (loading[0] != null && loading[0].getDialog() != null && loading[0].getDialog().isShowing()) {
                            loading[0].dismiss();
                        }
                        if (error != null) {
                            callback.onError(call, error, 0);
                        } else {
                            callback.onResponse(result, 0);
                        }
                        callback.onAfter(0);
                    }
                });
            }
        });
    }

    /**
     * Returns null, and shows nothing, when the top activity is not a FragmentActivity or is
     * finishing or destroyed; finish allows for that null.
     */
    private static LoadingDialog showLoading() {
        Activity top = ActivityUtils.getTopActivity();
        if (!(top instanceof FragmentActivity) || top.isFinishing() || top.isDestroyed()) {
            return null;
        }
        LoadingDialog dialog = new LoadingDialog();
        dialog.show((FragmentActivity) top);
        return dialog;
    }

    /** Counts the bytes written of an upload body and reports them as inProgress. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final BaseResponseCallback<?> callback;

        ProgressBody(RequestBody delegate, BaseResponseCallback<?> callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // contentLength is -1 when the length is unknown; progress then stays 0.
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // The count grows only after the delegate sink has taken the bytes, so only
                    // bytes already passed on are reported.
                    super.write(source, byteCount);
                    written += byteCount;
                    // For example, 2048 bytes written of 8192 gives 0.25.
                    final float progress = total > 0 ? written * 1.0f / total : 0f;
                    // Each write chunk posts one progress callback to the main thread.
                    HttpManager.getInstance().runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.inProgress(progress, total, 0);
                        }
                    });
                }
            };
            // The flush pushes the last buffered bytes through the counting sink, so the final
            // progress is reported before writeTo returns.
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            buffered.flush();
        }
    }
}
