package com.taltalio.healthlinyi.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.module.appointment.entity.FilterItemEntity;
import com.sun.net.httpserver.HttpServer;
import com.taltalio.healthlinyi.AppTestBase;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.guide.bean.ReportResponseEntity;
import com.taltalio.healthlinyi.guide.presenter.ReportPresenter;
import com.taltalio.healthlinyi.guide.view.ReportView;
import com.taltalio.healthlinyi.home.bean.Check;
import com.taltalio.healthlinyi.home.bean.LoginVO;
import com.taltalio.healthlinyi.home.bean.UserLoginToken;
import com.taltalio.healthlinyi.home.presenter.HospitalPresenter;
import com.taltalio.healthlinyi.home.view.HospitalGuideView;
import com.taltalio.healthlinyi.mine.cache.LoginHelper;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.AppPrefs;

import backend.BackendStub;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;
import okhttp3.Call;

import org.junit.Before;
import org.junit.Test;

/**
 * The client's success and error paths, seen from the app's own callers: LoginHelper.autoLogin
 * (ApiClient, BaseResponseCallback, ResponseParser) and the hospital-list and report presenters
 * (BaseApi services on Retrofit and RxJava). A reply with another respCode, a dead server and a
 * body that is not JSON must each reach the caller's error path, on the main thread.
 */
public class NetworkClientTest extends AppTestBase {

    /**
     * A thread-safe list, because callbacks may add to it from other threads while next is polling
     * it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Sticky flag: once one callback has run off the main looper it stays true, so next fails on
     * that call and on every later call in the same test.
     */
    private volatile boolean offMainThread;

    /**
     * Shared by every autoLogin call in these tests; it records only which outcome arrived.
     */
    private final LoginHelper.LoginListener loginListener = new LoginHelper.LoginListener() {
        @Override
        public void loginSuccess() {
            record("loginSuccess");
        }

        @Override
        public void loginFail() {
            record("loginFail");
        }
    };

    /**
     * Each test starts logged out, so an earlier test's session cannot make autoLogin or
     * isLoggedIn pass on its own.
     */
    @Before
    public void loggedOut() {
        UserSession.getInstance().clearUserData();
    }

    @Test
    public void autoLoginRestoresTheSessionFromAStoredTokenAndRejectsAnUnknownOne() {
        AppPrefs.saveUserLoginToken(loginToken());
        LoginHelper.autoLogin(loginListener);
        assertEquals("loginSuccess", next());
        assertEquals("371302198503152314", UserSession.getInstance().getIdNo());
        assertFalse(AppPrefs.getUserLoginToken().getTokenLogin().isEmpty());

        // An unknown token must be refused, and the refusal must clear both the session and the
        // stored token (checked below).
        UserLoginToken bogus = new UserLoginToken();
        bogus.setTokenLogin("no-such-token");
        AppPrefs.saveUserLoginToken(bogus);
        LoginHelper.autoLogin(loginListener);
        assertEquals("loginFail", next());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertNull(AppPrefs.getUserLoginToken());
    }

    @Test
    public void presentersGetTheParsedBeansAndTheServerMessageOfAnErrorReply() {
        // Filtering by "人民医院" must reach the server: the result has to include 临沂市人民医院 and leave
        // out 中医医院.
        hospitalPresenter().loadHospitalList5(map("merchName", "人民医院"));
        String list = next();
        assertTrue(list, list.startsWith("list:") && list.contains("临沂市人民医院") && !list.contains("中医医院"));

        // The report calls are made as the logged-in user, so the session is set from a fresh
        // login first.
        UserSession.getInstance().setLoginInfo(login());
        reportPresenter().loadReport2(map("reportNo", "RPT0000021A", "merchId", "3713010003"));
        // TestView formats a report as remark/row count, so this expects the remark 未见明显异常 and 4
        // result rows.
        assertEquals("report:未见明显异常/4", next());
        reportPresenter().loadReport2(map("merchId", "3713010003"));
        assertEquals("error:缺少必填参数：reportNo", next());
    }

    @Test
    public void aDeadServerReachesTheErrorPaths() throws Exception {
        UserLoginToken token = loginToken();
        int port;
        // Binding port 0 picks a free port; once the socket is closed nothing listens on it, so
        // every request fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        failEverywhere("http://127.0.0.1:" + port, token);
    }

    @Test
    public void aBodyThatIsNotJsonReachesTheErrorPaths() throws Exception {
        UserLoginToken token = loginToken();
        // Answers every path with HTTP 200 and an HTML page, so the failure has to come from
        // parsing the body, not from the status code.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] page = "<html><body>系统维护中</body></html>".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "text/html; charset=UTF-8");
            // The length is in UTF-8 bytes, not characters, because the page holds Chinese text.
            ex.sendResponseHeaders(200, page.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
        try {
            failEverywhere("http://127.0.0.1:" + server.getAddress().getPort(), token);
        } finally {
            server.stop(0);
        }
    }

    /** With the backend at url, autoLogin and both presenters end in their error paths. */
    private void failEverywhere(String url, UserLoginToken token) {
        String backendUrl = System.getProperty(BackendStub.URL_PROPERTY);
        System.setProperty(BackendStub.URL_PROPERTY, url);
        try {
            AppPrefs.saveUserLoginToken(token);
            LoginHelper.autoLogin(loginListener);
            // A failed request also drops the stored token, not just the session.
            assertEquals("loginFail", next());
            assertNull(AppPrefs.getUserLoginToken());

            reportPresenter().loadReport2(map("reportNo", "RPT0000021A"));
            // On a transport or parse failure the presenter reports its own fixed message, because
            // no server message exists.
            assertEquals("error:获取报告单失败", next());

            hospitalPresenter().loadHospitalList5(map());
            // Only the prefix is checked, since the message depends on how the request failed.
            assertTrue(next().startsWith("listError:"));
        } finally {
            System.setProperty(BackendStub.URL_PROPERTY, backendUrl);
        }
    }

    /** Logs in with the password as LoginActivity does (ApiClient + ResponseParser) and returns the parsed LoginVO. */
    private static LoginVO login() {
        // A one-element array lets the anonymous callback hand back either the Exception or the
        // XBaseResponse; waitFor polls until one of them is set.
        final Object[] reply = new Object[1];
        ApiClient.request("portal.app.login", map("phone", "13805390001", "password", "Lyjk2024"), false,
                new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        reply[0] = e;
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        reply[0] = response;
                    }
                });
        waitFor("login reply", () -> reply[0] != null);
        // If an error came instead of a reply, the assertion message shows the exception.
        assertTrue(String.valueOf(reply[0]), reply[0] instanceof XBaseResponse);
        assertEquals("000000", ((XBaseResponse) reply[0]).getRespCode());
        return ResponseParser.parse((XBaseResponse) reply[0], LoginVO.class);
    }

    private static UserLoginToken loginToken() {
        return login().getUserLoginToken();
    }

    /** The first callback since the last call, after checking it is the only one and came on the main thread. */
    private String next() {
        // After the first tag arrives, idle lets any further queued callbacks run, so the size
        // check below catches a duplicate or stray call.
        waitFor("a callback", () -> !events.isEmpty());
        idle();
        assertFalse("callback off the main thread", offMainThread);
        assertEquals(String.valueOf(events), 1, events.size());
        // Removed so that the next call sees only callbacks that arrive after this one.
        return events.remove(0);
    }

    private void record(String event) {
        offMainThread |= Looper.myLooper() != Looper.getMainLooper();
        events.add(event);
    }

    private ReportPresenter reportPresenter() {
        // A fresh presenter each time, attached to the single view field that is kept for the
        // whole test.
        ReportPresenter presenter = new ReportPresenter();
        presenter.attachView(view);
        return presenter;
    }

    private HospitalPresenter hospitalPresenter() {
        HospitalPresenter presenter = new HospitalPresenter();
        presenter.attachView(view);
        return presenter;
    }

    /** The view of both presenters (held here: presenters keep only a weak reference); records what it is told. */
    private final TestView view = new TestView();

    /**
     * Implements both view interfaces. Each view method records a tag, so an unexpected call shows
     * up in next's size check; bind2Lifecycle, showDialog and dismissDialog record nothing.
     */
    private class TestView implements HospitalGuideView, ReportView {
        @Override
        public void loadReport(ReportResponseEntity.Param param) {
            record("report:" + param.getRemark() + "/" + param.getReportResList().size());
        }

        @Override
        public void loadHospitalList(List<MedicalGuideDTO> data) {
            // Produces, for example, "list:临沂市人民医院,", with a trailing comma after each name.
            StringBuilder names = new StringBuilder("list:");
            for (MedicalGuideDTO h : data) {
                names.append(h.getMerchName()).append(',');
            }
            record(names.toString());
        }

        @Override
        public void loadHospitalSummary(List<MedicalGuideDTO> data) {
            record("summary");
        }

        @Override
        public void loadHospitalListError(String msg) {
            record("listError:" + msg);
        }

        @Override
        public void loadHospitalFilterParam(FilterItemEntity.Param param, boolean isConstant) {
            record("filter");
        }

        @Override
        public void loadBillSummary(List<Check> data) {
            record("bills");
        }

        @Override
        public void loadBillSummaryError(String msg) {
            record("billsError:" + msg);
        }

        @Override
        public void bind2Lifecycle(Disposable disposable) {
        }

        @Override
        public void onError(String msg) {
            record("error:" + msg);
        }

        @Override
        public void showToast(String msg) {
            record("toast:" + msg);
        }

        @Override
        public void showDialog() {
        }

        @Override
        public void dismissDialog() {
        }
    }

    /**
     * Pairs the arguments up as key and value: map("a", "1", "b") gives {a=1}, because the loop
     * needs i + 1 < length, so a trailing odd key is dropped; map() gives an empty map.
     */
    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }
}
