// Stand-in for the QQ share SDK (obfuscated names as the code writes them), which no registry serves (see README).
package com.tencent.d;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Stand-in for a share SDK (QQ, obfuscated names kept). The QQ app is not on this machine: a
 * well-formed web page share (req_type 1, title, targetUrl; a friend share also appName) is
 * accepted and answered at once through the listener with a(Object); a request missing one of
 * them is refused with a(d_2).
 */
public class c_2 {

    public static c_2 a(String appId, Context context) {
        return new c_2();
    }

    /** Share to a QQ friend. */
    public void a(Activity activity, Bundle params, b_2 listener) {
        answer(isWebpage(params) && !TextUtils.isEmpty(params.getString("appName")), listener);
    }

    /** Share to the QQ zone. */
    public void b(Activity activity, Bundle params, b_2 listener) {
        answer(isWebpage(params), listener);
    }

    private static boolean isWebpage(Bundle params) {
        return params != null && params.getInt("req_type") == 1
                && !TextUtils.isEmpty(params.getString("title"))
                && !TextUtils.isEmpty(params.getString("targetUrl"));
    }

    private static void answer(boolean accepted, b_2 listener) {
        if (accepted) {
            listener.a((Object) "{\"ret\":0}");
        } else {
            listener.a(new d_2());
        }
    }
}
