// Stand-in for ARouter (com.alibaba:arouter-api), because the served arouter-api finds its routes
// by scanning the app's dex files, which cannot run under Robolectric: this one reads the routes
// from the @Route annotations in the class files of the activities of the app's manifest.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens an activity by its route path: build(path).withString(key, value).navigation().
 * Routes are the paths of @Route(path = ...) on the activities declared in the manifest.
 */
public final class ARouter {
    private static final String TAG = "ARouter";
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static final ARouter INSTANCE = new ARouter();
    private static Application application;
    private Map<String, String> routes;

    private ARouter() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static ARouter getInstance() {
        if (application == null) {
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return INSTANCE;
    }

    public Postcard build(String path) {
        if (path == null || !path.startsWith("/")) {
            throw new IllegalArgumentException("ARouter::Parameter is invalid: " + path);
        }
        return new Postcard(path);
    }

    /** Starts the activity of the postcard's path from context (the application if null). */
    public Object navigation(Context context, Postcard postcard) {
        // Only activities declared in the manifest are routed here, and no interceptors run before
        // the start. ARouter also routes fragments and providers, returning their instances from
        // navigation, and passes each navigation through its registered interceptors.
        String className = routes().get(postcard.getPath());
        if (className == null) {
            // A missing route is only logged here. ARouter also shows a toast in debug mode, and
            // hands the postcard to a registered degrade service when no callback is given.
            Log.w(TAG, "There's no route matched! Path = [" + postcard.getPath() + "]");
            return null;
        }
        final Context current = context != null ? context : application;
        final Intent intent = new Intent()
                .setComponent(new ComponentName(application.getPackageName(), className))
                .putExtras(postcard.getExtras());
        if (!(current instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            current.startActivity(intent);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> current.startActivity(intent));
        }
        return null;
    }

    /**
     * The route table is built on the first navigation, not in init as in ARouter.
     */
    private synchronized Map<String, String> routes() {
        if (routes == null) {
            routes = new HashMap<>();
            try {
                PackageInfo info = application.getPackageManager()
                        .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (info.activities != null) {
                    for (ActivityInfo activity : info.activities) {
                        String path = routePath(activity.name);
                        if (path != null) {
                            routes.put(path, activity.name);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "no package info", e);
            }
        }
        return routes;
    }

    /** The path of the class's @Route (kept in the class file only), or null. */
    private static String routePath(String className) {
        InputStream stream = application.getClassLoader().getResourceAsStream(className.replace('.', '/') + ".class");
        if (stream == null) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(stream)) {
            in.readInt();
            in.readInt();
            String[] utf8 = new String[in.readUnsignedShort()];
            for (int i = 1; i < utf8.length; i++) {
                int tag = in.readUnsignedByte();
                switch (tag) {
                    case 1: utf8[i] = in.readUTF(); break;
                    case 5: case 6: skip(in, 8); i++; break;
                    case 7: case 8: case 16: case 19: case 20: skip(in, 2); break;
                    case 15: skip(in, 3); break;
                    case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: skip(in, 4); break;
                    default: return null;
                }
            }
            skip(in, 6);
            skip(in, 2 * in.readUnsignedShort());
            for (int member = 0; member < 2; member++) {
                for (int n = in.readUnsignedShort(); n > 0; n--) {
                    skip(in, 6);
                    for (int a = in.readUnsignedShort(); a > 0; a--) {
                        skip(in, 2);
                        skip(in, in.readInt());
                    }
                }
            }
            for (int a = in.readUnsignedShort(); a > 0; a--) {
                String name = utf8[in.readUnsignedShort()];
                int length = in.readInt();
                if (!"RuntimeInvisibleAnnotations".equals(name) && !"RuntimeVisibleAnnotations".equals(name)) {
                    skip(in, length);
                    continue;
                }
                for (int n = in.readUnsignedShort(); n > 0; n--) {
                    boolean route = ROUTE.equals(utf8[in.readUnsignedShort()]);
                    for (int p = in.readUnsignedShort(); p > 0; p--) {
                        if (route && "path".equals(utf8[in.readUnsignedShort()])) {
                            in.readUnsignedByte();
                            return utf8[in.readUnsignedShort()];
                        }
                        skipElementValue(in);
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + className, e);
        }
        return null;
    }

    private static void skipElementValue(DataInputStream in) throws IOException {
        int tag = in.readUnsignedByte();
        if (tag == 'e') {
            skip(in, 4);
        } else if (tag == '@') {
            skip(in, 2);
            for (int p = in.readUnsignedShort(); p > 0; p--) {
                skip(in, 2);
                skipElementValue(in);
            }
        } else if (tag == '[') {
            for (int n = in.readUnsignedShort(); n > 0; n--) {
                skipElementValue(in);
            }
        } else {
            skip(in, 2);
        }
    }

    private static void skip(DataInputStream in, int count) throws IOException {
        while (count > 0) {
            int skipped = in.skipBytes(count);
            if (skipped <= 0) {
                in.readByte();
                skipped = 1;
            }
            count -= skipped;
        }
    }
}
