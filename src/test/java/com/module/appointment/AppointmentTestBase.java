package com.module.appointment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.kaozhibao.mylibrary.net.HttpManager;
import com.taltalio.healthlinyi.AppTestBase;
import com.ylz.ehui.common.bean.CommonUserInfos;
import com.ylz.ehui.http.manager.BaseUrlManager;
import com.ylz.ehui.utils.AppContextHolder;
import com.ylz.ehui.utils.AppInfoUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the appointment module's tests: the user 张建国 of the stand-in's data is logged in (as
 * LoginActivity does, filling CommonUserInfos from the reply), the module is reached through its
 * ARouter paths like the app's menus and tab 3 reach it, and screens are followed as the system
 * would start them.
 */
public abstract class AppointmentTestBase extends AppTestBase {

    static final String PHONE = "13805390001";
    static final String PASSWORD = "Lyjk2024";

    @Before
    public void setUpApp() {
        Application app = RuntimeEnvironment.getApplication();
        // what the Application does before the first screen (MyApplication)
        AppContextHolder.init(app);
        Utils.init(app);
        ARouter.init(app);
        BaseUrlManager.getInstance().putBaseUrl("appointment", ApiEndpoints.baseHost + "/");
        login();
        allowLocation();
    }

    /** The user allowed the app to use the location, and the device knows where it is (Linyi). */
    static void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(118.35);
        here.setLatitude(35.05);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
    }

    /** Logs in with the password (portal.app.login) and keeps the user as the login screen does. */
    static void login() {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", PHONE);
        params.put("password", PASSWORD);
        JsonObject param = callUnifyApi("portal.app.login", params).getAsJsonObject("param");
        JsonObject card = param.getAsJsonObject("currentMedicalCardDTO");
        CommonUserInfos user = CommonUserInfos.getInstance();
        user.setSessionId(param.get("sessionId").getAsString());
        user.setName(card.get("name").getAsString());
        user.setPhone(card.get("phone").getAsString());
        user.setCardNo(card.get("cardNo").getAsString());
        user.setMedicalCardId(card.get("id").getAsString());
    }

    /** One request to the unified API, sent as the module's APIs send it; returns the reply. */
    static JsonObject callUnifyApi(String serviceId, Map<String, ?> params) {
        String url = BaseUrlManager.applyOverride(ApiEndpoints.baseHost) + "/ehc-portal-app/app/unifyapi/";
        String body = new Gson().toJson(AppInfoUtils.buildRequestParams(params, serviceId));
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        try (Response response = HttpManager.getInstance().getClient().newCall(request).execute()) {
            JsonObject reply = new Gson().fromJson(response.body().string(), JsonObject.class);
            assertTrue(serviceId + ": " + reply, "000000".equals(reply.get("respCode").getAsString()));
            return reply;
        } catch (java.io.IOException e) {
            throw new AssertionError(serviceId, e);
        }
    }

    /** Opens a module route the way the app does (menu item, tab 3, web page). */
    static void route(String path, String funcType) {
        ARouter.getInstance().build(path).withString("funcType", funcType).navigation();
    }

    /** The activity the application (a route) started last, created and resumed. */
    static <T extends Activity> T startedFromApp() {
        final Intent[] intent = new Intent[1];
        waitFor("an activity started", () -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        return start(intent[0]);
    }

    /** The activity that from started next, created and resumed (waiting for it). */
    static <T extends Activity> T startedFrom(final Activity from) {
        final Intent[] intent = new Intent[1];
        waitFor("an activity started from " + from.getClass().getSimpleName(),
                () -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(intent[0]);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the list has at least one row. */
    static RecyclerView waitForRows(final Activity activity, final int listId, String what) {
        await(what, () -> {
            RecyclerView list = activity.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        return (RecyclerView) activity.findViewById(listId);
    }

    static int rows(RecyclerView list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays the list out on a tall screen, so that its rows exist as views. */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 6000);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row of the list that shows text. */
    static void clickRow(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (findByText(row, text) != null) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The first view under root (itself included) that shows exactly text, or null. */
    protected static View findByText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog of the given class shown over the activity, waiting for it. */
    static <T extends DialogFragment> T dialog(final FragmentActivity activity, final Class<T> type) {
        waitFor(type.getSimpleName() + " shown", () -> find(activity, type) != null);
        return find(activity, type);
    }

    @SuppressWarnings("unchecked")
    static <T extends DialogFragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return (T) f;
            }
        }
        return null;
    }

    /** Like waitFor, telling the last toast (the app's message) when the condition never holds. */
    static void await(String what, java.util.concurrent.Callable<Boolean> condition) {
        try {
            waitFor(what, condition);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " (last toast: " + lastToast() + ")", e);
        }
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
