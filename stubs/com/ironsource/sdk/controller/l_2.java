// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served and serves ads: a message
// to its web controller (renamed l_2): b(message, id) makes one, a() encodes it.
package com.ironsource.sdk.controller;

import org.json.JSONException;
import org.json.JSONObject;

public final class l_2 {
    private final String message;
    private final String id;

    private l_2(String message, String id) {
        this.message = message;
        this.id = id;
    }

    public static l_2 b(String message, String id) {
        return new l_2(message, id);
    }

    public String a() {
        try {
            return new JSONObject().put("id", id).put("data", message).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
