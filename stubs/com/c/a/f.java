// Stand-in for the analytics service's client, which no registry serves (see README).
package com.c.a;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the analytics service's client (page start/end, resume/pause, events). No such
 * service can be reached here, so every call is accepted and does nothing; all take null.
 */
public final class f {
    private f() {
    }

    /** Activity resumed. */
    public static void b(Context context) {
    }

    /** Activity paused. */
    public static void a(Context context) {
    }

    /** Page start. */
    public static void a(String page) {
    }

    /** Page end. */
    public static void b(String page) {
    }

    /** An event. */
    public static void a(Context context, String event) {
    }

    /** An event with attributes. */
    public static void a(Context context, String event, Map<String, String> attributes) {
    }
}
