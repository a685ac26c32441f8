/*
 * Reads the saved chat text for the current product from CHATDATA.txt into the activity's chatText
 * field on its own thread, then posts a message to the activity's handler.
 */
package app.feedback;

import android.os.Message;

import com.example.feedback_client.MainActivity;

import app.util.AppUtils;

public final class ChatLoadThread extends Thread {
    public final MainActivity activity;

    public ChatLoadThread(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final synchronized void run() {
        AppUtils.createFile(AppUtils.getFeedbackFile(this.activity, MainActivity.productName), "CHATDATA.txt");
        MainActivity mainActivity = this.activity;
        mainActivity.chatText = AppUtils.readFileText(AppUtils.getFeedbackFile(mainActivity, MainActivity.productName), "CHATDATA.txt");
        // Tell the activity that the stored chat has been loaded
        Message message = new Message();
        message.what = 300;
        // This message is sent only after chatText has been assigned, so the handler runs after
        // the load has finished.
        this.activity.handler.sendMessage(message);
    }
}
