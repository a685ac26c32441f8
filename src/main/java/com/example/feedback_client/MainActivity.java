package com.example.feedback_client;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.t.launcher.cool.R;

import org.json.JSONArray;
import org.json.JSONObject;

import app.feedback.ChatLoadThread;
import app.feedback.ChatSaveTask;
import app.settings.model.ConfigEntry;
import app.tasks.MixedListAdapter;
import app.widget.DispatchReceiver;
import com.collection.dalnorio.customview.TextChangeWatcher;
import com.welrovan.ClingDismissThread;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The feedback chat: the user's messages (type 0) and the answers (type 1) as stored in
 * CHATDATA.txt, a box of at most 1000 characters and a send button. A message is posted to the
 * feedback server on its own thread (handler 100 sent, 200 failed); then GetFeedBackService waits
 * for the answer, which arrives here as a broadcast while the screen is open.
 */
public class MainActivity extends AppCompatActivity {
    public static String productName = "CoolLauncher";
    public String chatText;
    public JSONArray chatJson;
    /** The chat shown, newest first (TouchDelegateListener calls it items). */
    public final ArrayList<ConfigEntry> feedbackList = new ArrayList<>();
    public final ArrayList<ConfigEntry> items = feedbackList;
    public final ArrayList<ConfigEntry> feedbackItems = new ArrayList<>();
    public MixedListAdapter adapter;
    public SharedPreferences.Editor editor;
    public TextView counterText;
    EditText input;
    DispatchReceiver receiver;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    input.setText("");
                    saveChat();
                    startService(new Intent(MainActivity.this, GetFeedBackService.class));
                    return;
                case 200:
                    Toast.makeText(MainActivity.this, R.string.feedback_send_failed, Toast.LENGTH_SHORT).show();
                    return;
                case 300:
                    if (!TextUtils.isEmpty(chatText)) {
                        feedbackList.addAll(com.bumptech.glide.f.parseChatMessages(chatText));
                    }
                    adapter.notifyDataSetChanged();
                    return;
                default:
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_main);
        editor = getSharedPreferences("cache", MODE_PRIVATE).edit();
        adapter = new MixedListAdapter();
        adapter.host = feedbackList;
        adapter.items = this;
        adapter.inflater = LayoutInflater.from(this);
        ((ListView) findViewById(R.id.feedback_list)).setAdapter(adapter);
        counterText = findViewById(R.id.feedback_counter);
        input = findViewById(R.id.feedback_input);
        input.addTextChangedListener(new TextChangeWatcher(this, 3));
        findViewById(R.id.feedback_send).setOnClickListener(v -> send());
        findViewById(R.id.feedback_back).setOnClickListener(v -> finish());
        receiver = new DispatchReceiver(this, 22);
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(GetFeedBackService.k),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        new ChatLoadThread(this).start();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /** Sends the box's text; nothing for an empty box or one over 1000 characters. */
    void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty() || text.length() > 1000) {
            return;
        }
        ConfigEntry message = new ConfigEntry();
        message.type = 0;
        message.title = text;
        message.enabled = true;
        message.timestamp = System.currentTimeMillis();
        message.url = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(message.timestamp));
        feedbackItems.add(message);
        feedbackList.add(0, message);
        adapter.notifyDataSetChanged();
        new ClingDismissThread(this, 1).start();
    }

    /** Stores the whole chat in CHATDATA.txt on a thread of its own. */
    void saveChat() {
        chatJson = com.bumptech.glide.f.toChatJson(feedbackList);
        new Thread(new ChatSaveTask(this, 1)).start();
    }

    /** The messages to send, as the server reads them: product, user and the messages. */
    public static String buildPayload(ArrayList<ConfigEntry> items) throws Exception {
        JSONObject payload = new JSONObject();
        payload.put("product_name", productName);
        payload.put("messages", com.bumptech.glide.f.toChatJson(items));
        return payload.toString();
    }

    /** Posts the messages; true when the server took them. */
    public static boolean sendPayload(String payload) {
        return GetFeedBackService.post(GetFeedBackService.SERVER + "send", payload) != null;
    }

}
