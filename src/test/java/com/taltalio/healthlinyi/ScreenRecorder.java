package com.taltalio.healthlinyi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Helpers of the start command and the start-up tests: follows the activity an activity started
 * (as the system would), finds views by text, and saves what a screen shows (a PNG drawn from the
 * decor view, with the dialogs that are open on top, and its visible text).
 */
final class ScreenRecorder {

    private static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";

    private final File dir;
    private int count;
    private final StringBuilder index = new StringBuilder();

    ScreenRecorder(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /** Runs what is queued on the main looper. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps the main looper running for ms of real time and at least ms of its clock, so replies from
     * other threads arrive and delayed messages (postDelayed) come due.
     */
    static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        for (long clock = 0; clock < ms || System.currentTimeMillis() < end; clock += 20) {
            step();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        idle();
    }

    /** Runs the main looper for 20 ms of its clock. */
    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Waits (running the main looper, at most timeoutMs) for the next activity that from started.
     * Runtime-permission requests (the system's permission screen) are passed over: nobody answers
     * them here, so the permissions stay denied.
     */
    static Intent awaitStarted(Activity from, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            step();
            Intent next = shadowOf(from).peekNextStartedActivity();
            if (next != null && PERMISSION_REQUEST.equals(next.getAction())) {
                shadowOf(from).getNextStartedActivity();
                continue;
            }
            if (next != null || System.currentTimeMillis() > end) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }

    /** Creates, starts and resumes the activity the intent names, as the system does with startActivity. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + intent.getComponent(), e);
        }
    }

    /** Takes the next activity that from started (waiting up to timeoutMs) and launches it. */
    static <T extends Activity> T follow(Activity from, long timeoutMs) {
        Intent next = awaitStarted(from, timeoutMs);
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity in " + timeoutMs + " ms");
        }
        shadowOf(from).getNextStartedActivity();
        return launch(next);
    }

    private static final java.util.Set<Object> answered = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /**
     * Answers the runtime-permission request the activity (or one of its fragments) made last, if
     * it hasn't been answered yet, as a user tapping 允许 would: the permissions are granted and
     * the result goes back to the activity. Returns whether there was one.
     */
    static boolean allowRequestedPermissions(Activity activity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || !answered.add(request)) {
            return false;
        }
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
        return true;
    }

    /** The dialogs currently showing. */
    static List<Dialog> openDialogs() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                out.add(d);
            }
        }
        return out;
    }

    /** The first shown view under root whose text is text, or null. */
    static View findByText(View root, String text) {
        if (root instanceof TextView && root.isShown() && root.getGlobalVisibleRect(new Rect())
                && text.contentEquals(((TextView) root).getText())) {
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

    /** The first shown view under root with the id, or null. */
    static View findShown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible text of the activity and its open dialogs, one line per text view. */
    static String visibleText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), sb);
        for (Dialog d : openDialogs()) {
            sb.append("--- dialog ---\n");
            collectText(d.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private static void collectText(View view, StringBuilder sb) {
        // off screen (say another page of a pager) or hidden: not visible
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                if (view instanceof CompoundButton) {
                    sb.append(((CompoundButton) view).isChecked() ? "[x] " : "[ ] ");
                }
                sb.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), sb);
            }
        }
    }

    /** Saves NN_name.png and NN_name.txt of what the activity shows now; returns the text. */
    String save(String name, Activity activity) throws IOException {
        idle();
        String file = String.format("%02d_%s", ++count, name);
        View decor = activity.getWindow().getDecorView();
        int w = Math.max(decor.getWidth(), 1);
        int h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (Dialog d : openDialogs()) {
            View dv = d.getWindow().getDecorView();
            if (dv.getWidth() == 0 || dv.getHeight() == 0) {
                continue;
            }
            canvas.drawColor(0x80000000);
            canvas.save();
            canvas.translate(Math.max(0, (w - dv.getWidth()) / 2f), Math.max(0, (h - dv.getHeight()) / 2f));
            dv.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, file + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String text = activity.getClass().getName() + "\n" + visibleText(activity);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(dir, file + ".txt")), StandardCharsets.UTF_8)) {
            out.write(text);
        }
        index.append(file).append("  ").append(activity.getClass().getSimpleName()).append('\n');
        try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(dir, "index.txt")), StandardCharsets.UTF_8)) {
            out.write(index.toString());
        }
        return text;
    }
}
