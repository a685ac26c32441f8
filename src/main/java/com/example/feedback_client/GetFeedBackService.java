package com.example.feedback_client;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import org.json.JSONArray;
import org.json.JSONObject;

import app.feedback.ChatSaveTask;
import app.feedback.FeedbackSyncThread;
import app.gallery.ui.ActivityCallback;
import app.settings.model.ConfigEntry;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Waits for the answers to the user's feedback: asks the feedback server every pollInterval for
 * messages newer than the last one seen ("time" in the "cache" preferences). New messages are
 * broadcast (action k, extra "data": the server's JSON list) to an open feedback screen, merged
 * into the stored chat (ChatSaveTask kind 0), and the service stops.
 */
public class GetFeedBackService extends Service {
    public static final String TAG = "GetFeedBackService";
    /** The broadcast of new messages from the server. */
    public static final String k = "com.example.feedback_client.NEW_MESSAGES";
    /** Where the feedback goes: send (the user's messages), read (answers seen), replies (new answers). */
    public static final String SERVER = "https://api.example/feedback/";
    public volatile boolean running;
    public long pollInterval = 60_000L;
    public SharedPreferences cachePrefs;
    public final JSONObject requestJson = new JSONObject();
    public String chatText;
    public String newChatData;
    public JSONArray chatJson;
    public final ArrayList<ConfigEntry> chatList = new ArrayList<>();
    FeedbackSyncThread pollThread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!running) {
            running = true;
            pollThread = new FeedbackSyncThread(this, 0);
            pollThread.start();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        if (pollThread != null) {
            pollThread.interrupt();
        }
        super.onDestroy();
    }

    /**
     * Posts the request to the server: 1 the answers were read, 2 new answers wanted. New answers
     * (a non-empty JSON list) are handed on and end the wait.
     */
    public void sendRequest(int type, String json) {
        String answer = post(SERVER + (type == 1 ? "read" : "replies"), json);
        if (type != 2 || answer == null) {
            return;
        }
        try {
            if (new JSONArray(answer).length() == 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        newChatData = answer;
        Intent intent = new Intent(k);
        intent.setPackage(getPackageName());
        intent.putExtra("data", answer);
        sendBroadcast(intent);
        running = false;
        new ChatSaveTask(new ActivityCallback(this, 0), 0).run();
    }

    /** The server's answer to a JSON post, or null when it can't be reached or refuses. */
    public static String post(String url, String json) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes("UTF-8"));
            }
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
