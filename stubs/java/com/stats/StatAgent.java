/*
 * Stand-in for the MM billing SDK's statistics agent (com.stats.StatAgent, missing from the first
 * commit): init, onResume and onPause are only recorded in its log.
 */
package com.stats;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class StatAgent {
    /** What the app called, e.g. "init MM9025". */
    public static final List<String> log = new ArrayList<String>();

    private StatAgent() {
    }

    public static void init(Context context, String appId, String channel) {
        record("init " + appId + " " + channel);
    }

    public static void onResume(Context context) {
        record("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("onPause " + context.getClass().getSimpleName());
    }

    private static synchronized void record(String line) {
        log.add(line);
        System.out.println("[StatAgent] " + line);
    }
}
