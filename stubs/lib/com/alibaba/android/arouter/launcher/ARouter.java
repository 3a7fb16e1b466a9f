// Stand-in for ARouter (it finds its routes by scanning an installed APK's dex files, which this host has not):
// the route table comes from the @Route classes on the class path; inject runs the project's own ISyringe injector.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final byte[] ROUTE_DESCRIPTOR = "Lcom/alibaba/android/arouter/facade/annotation/Route;".getBytes(StandardCharsets.UTF_8);
    private static final ARouter INSTANCE = new ARouter();
    private static Context appContext;
    private Map<String, Class<?>> routes;

    private ARouter() {
    }

    /**
     * Only stores the context used for navigation; getInstance here works without init, whereas
     * ARouter's getInstance throws until init has run.
     */
    public static void init(Application application) {
        appContext = application;
    }

    /**
     * Empty here, unlike ARouter, which turns on its own logging.
     */
    public static void openLog() {
    }

    /**
     * Empty here, unlike ARouter, which switches on its debug mode.
     */
    public static void openDebug() {
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /**
     * No check on the path here; ARouter throws for an empty path.
     */
    public Postcard build(String path) {
        return new Postcard(path);
    }

    /**
     * Always null here, so any service looked up by class, such as a SerializationService, is
     * absent, whereas ARouter returns the registered provider.
     */
    public <T> T navigation(Class<? extends T> service) {
        return null;
    }

    /**
     * Looks for the target's class name plus Injector, then the same name with a trailing Activity
     * dropped, e.g. LoginActivity tries LoginActivityInjector, then LoginInjector. With neither
     * present it does nothing. ARouter instead runs its generated $$ARouter$$Autowired classes.
     */
    public void inject(Object target) {
        Class<?> cls = target.getClass();
        String name = cls.getName();
        for (String injector : new String[]{name + "Injector", name.replaceAll("Activity$", "") + "Injector"}) {
            try {
                ((ISyringe) Class.forName(injector, true, cls.getClassLoader()).getDeclaredConstructor().newInstance()).inject(target);
                return;
            } catch (ClassNotFoundException e) {
                // no injector of this name
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The class declared with {@code @Route(path = path)}, or null. */
    public synchronized Class<?> routeOf(String path) {
        if (routes == null) {
            routes = scanRoutes();
        }
        return routes.get(path);
    }

    /**
     * No interceptors run here, so onInterrupt is never called, unlike ARouter, which first passes
     * a route through its registered interceptors.
     */
    public Object navigation(Context context, Postcard postcard, int requestCode, NavigationCallback callback) {
        Class<?> target = routeOf(postcard.getPath());
        if (target == null) {
            Log.w(TAG, "no route for " + postcard.getPath());
            if (callback != null) {
                callback.onLost(postcard);
            }
            return null;
        }
        if (callback != null) {
            callback.onFound(postcard);
        }
        Object result = null;
        if (Activity.class.isAssignableFrom(target)) {
            Context from = context != null ? context : appContext;
            Intent intent = new Intent(from, target).putExtras(postcard.getExtras());
            if (!(from instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (requestCode >= 0 && from instanceof Activity) {
                ((Activity) from).startActivityForResult(intent, requestCode);
            } else {
                from.startActivity(intent);
            }
        } else {
            try {
                result = target.getDeclaredConstructor().newInstance();
                if (result instanceof android.support.v4.app.Fragment) {
                    ((android.support.v4.app.Fragment) result).setArguments(postcard.getExtras());
                } else if (result instanceof android.app.Fragment) {
                    ((android.app.Fragment) result).setArguments(postcard.getExtras());
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + target, e);
            }
        }
        if (callback != null) {
            callback.onArrival(postcard);
        }
        return result;
    }

    private Map<String, Class<?>> scanRoutes() {
        Map<String, Class<?>> table = new HashMap<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            Path root = new File(entry).toPath();
            if (!Files.isDirectory(root)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                    if (contains(p, ROUTE_DESCRIPTOR)) {
                        String rel = root.relativize(p).toString();
                        String cls = rel.substring(0, rel.length() - 6).replace(File.separatorChar, '.');
                        try {
                            Class<?> c = Class.forName(cls, false, ARouter.class.getClassLoader());
                            Route route = c.getAnnotation(Route.class);
                            if (route != null) {
                                table.put(route.path(), c);
                            }
                        } catch (ClassNotFoundException | LinkageError e) {
                            Log.w(TAG, "cannot load routed class " + cls, e);
                        }
                    }
                });
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return table;
    }

    private static boolean contains(Path file, byte[] needle) {
        try {
            byte[] data = Files.readAllBytes(file);
            outer:
            for (int i = 0; i <= data.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (data[i + j] != needle[j]) {
                        continue outer;
                    }
                }
                return true;
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }
}
