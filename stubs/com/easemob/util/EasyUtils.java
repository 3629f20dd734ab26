// Stand-in for the chat service's client SDK, which no registry serves (see README).
package com.easemob.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.enterprise.wxl.consult.application.ConsultApplication;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the chat service's client SDK (com.easemob): app state helpers. The SDK asks the
 * system for the running tasks, which Robolectric does not fill; this one tracks the shown
 * activities itself, through activity lifecycle callbacks registered on the first call (EMChat.init
 * makes one). Activities shown before that call are taken from the app's open-activity list (those
 * resumed).
 */
public class EasyUtils {
    private static final Set<Activity> started = new HashSet<Activity>();
    private static Application trackedApp;

    public static boolean isAppRunningForeground(Context context) {
        Application app = (Application) context.getApplicationContext();
        synchronized (started) {
            if (trackedApp != app) {
                trackedApp = app;
                started.clear();
                for (Activity activity : ConsultApplication.activities) {
                    if (activity != null && activity.getApplication() == app && !activity.isFinishing()
                            && isResumed(activity)) {
                        started.add(activity);
                    }
                }
                app.registerActivityLifecycleCallbacks(new Tracker(app));
            }
            return !started.isEmpty();
        }
    }

    private static boolean isResumed(Activity activity) {
        try {
            Field resumed = Activity.class.getDeclaredField("mResumed");
            resumed.setAccessible(true);
            return resumed.getBoolean(activity);
        } catch (Exception e) {
            return false;
        }
    }

    private static class Tracker implements Application.ActivityLifecycleCallbacks {
        private final Application app;

        Tracker(Application app) {
            this.app = app;
        }

        private void set(Activity activity, boolean isStarted) {
            synchronized (started) {
                if (trackedApp != app) {
                    return;
                }
                if (isStarted) {
                    started.add(activity);
                } else {
                    started.remove(activity);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            set(activity, true);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            set(activity, true);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            set(activity, false);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            set(activity, false);
        }
    }
}
