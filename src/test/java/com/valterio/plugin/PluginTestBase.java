package com.valterio.plugin;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.healthlinyi.base.CoreUiTestBase;
import com.taltalio.healthlinyi.base.activity.NothingActivity;
import com.taltalio.healthlinyi.guide.bean.MedicalIndexDTO;
import com.taltalio.healthlinyi.home.bean.Notice;
import com.taltalio.healthlinyi.menu.GuideProxyManager;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps of the plug-in tests: open a plug-in the way the app does (a server menu item or notice
 * through the menu proxy, which routes it with ARouter), follow the screens it starts, and work
 * its lists, dialogs and pickers.
 */
@Config(qualifiers = "w360dp-h1600dp")
public abstract class PluginTestBase extends CoreUiTestBase {

    /** Logs in and opens the health-manager menu item with this title from a plain screen. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T openMenu(String title) {
        login();
        NothingActivity host = hostScreen();
        MedicalIndexDTO item = homeMenu(title, MedicalIndexDTO.class);
        GuideProxyManager.getInstance().getProxy().openIndex(host, item, new Intent());
        return (T) follow();
    }

    /** Logs in and opens the user's notice (type 21) with this title as the notice list does. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T openNotice(String title) {
        login();
        NothingActivity host = hostScreen();
        Notice notice = notice("21", title, Notice.class);
        GuideProxyManager.getInstance().getProxy().showNotice(host, notice);
        return (T) follow();
    }

    /** Launches the next screen the app started (fails when there is none). */
    protected static Activity follow() {
        Intent next = nextStarted();
        assertNotNull("a screen was started", next);
        return launch(next);
    }

    protected static void click(View view) {
        assertNotNull("view to click", view);
        view.performClick();
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Waits until the list shows at least count rows. */
    protected static RecyclerView waitForRows(final RecyclerView list, final int count) {
        assertNotNull("list", list);
        waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        layout(list);
        return list;
    }

    /** The view of a row of the list (laid out first). */
    protected static View row(RecyclerView list, int position) {
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.scrollToPosition(position);
            layout(list);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Lets the screen lay itself out (a tall screen: the lists show all their rows). */
    protected static void layout(View view) {
        view.requestLayout();
        idle();
    }

    /** All the text shown under view, in order. */
    protected static String text(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** The first visible view under root showing exactly this text. */
    protected static TextView viewWithText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        find(root, text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void find(View view, String text, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), text, found);
            }
        }
    }

    /** The dialog fragment of this class the screen shows (BaseDialog tags it with its class name). */
    @SuppressWarnings("unchecked")
    protected static <D extends DialogFragment> D dialogOf(FragmentActivity activity, Class<D> type) {
        idle();
        D dialog = (D) activity.getSupportFragmentManager().findFragmentByTag(type.getName());
        assertNotNull(type.getSimpleName() + " shown", dialog);
        return dialog;
    }

    /** The latest plain dialog (the pickers). */
    protected static Dialog latestDialog() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        return dialog;
    }

    protected static String latestToast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen under test stops and goes away, as when the user leaves it. */
    protected static void close(Activity activity) {
        activity.finish();
        idle();
    }

    protected static void grantCamera() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
