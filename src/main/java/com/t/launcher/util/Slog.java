/*
 * Passes "id::text" to ClickCallback.write only while debugEnabled is true, and prints any
 * exception instead of throwing it.
 */
package com.t.launcher.util;

import logging.ClickCallback;

import java.util.HashMap;

public class Slog {

    public static boolean debugEnabled;
    static HashMap<String, String> articleMap = new HashMap<>();

    public static void log(String id, String text) {
        if (debugEnabled) {
            try {
                // For example, log("a", "b") writes "a::b".
                ClickCallback.write(id + "::" + text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
