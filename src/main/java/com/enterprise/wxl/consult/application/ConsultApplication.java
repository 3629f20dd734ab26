/*
 * Holds the process-wide application instance, keeps open activities in a static list so they can
 * be finished together, and reports OS and app version strings. getInstance returns null until
 * onCreate has run, and both ApiClient and ConnectivityReceiver read it.
 */
package com.enterprise.wxl.consult.application;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class ConsultApplication extends Application {
    private static ConsultApplication instance;
    public static List<Activity> activities = new ArrayList<Activity>();

    public static ConsultApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
        // The receiver is registered once per process on the application context, so it is the
        // only source of the connectivity toasts.
        registerReceiver(connectivityReceiver, filter);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        for (Activity activity : activities)
            if (null != activity)
                activity.finish();
        // The list is cleared only after the loop, so it is not changed while it is being
        // iterated.
        activities.clear();
    }

    /**
     * Unlike finishAll, this leaves the list as is, so finished activities stay in it until
     * removeActivity drops them.
     */
    public void finishAllExcept(Activity keep) {
        for (Activity activity : activities)
            if (null != activity && activity != keep)
                activity.finish();
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getAppVersion() {
        PackageManager pkgMgr = getPackageManager();
        String pkgName = getPackageName();
        // If the package lookup throws, the empty string is returned.
        String ver = "";
        try {
            PackageInfo info = pkgMgr.getPackageInfo(pkgName, 0);
            ver = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return ver;
    }
}
