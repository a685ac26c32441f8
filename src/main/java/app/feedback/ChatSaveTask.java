/*
 * Writes chat history to CHATDATA.txt on a worker thread, and kind chooses the target. Kind 0
 * expects an ActivityCallback whose owner is a GetFeedBackService. That path reads the stored file
 * and parses it into chatList. It then puts the newly received messages in front, writes the
 * merged JSON back, clears the list and stops the service. Any other kind expects a MainActivity:
 * that path writes the activity's current chatJson to the file and then drops it.
 */
package app.feedback;

import com.bumptech.glide.f;
import com.example.feedback_client.GetFeedBackService;
import com.example.feedback_client.MainActivity;

import app.gallery.ui.ActivityCallback;
import app.util.AppUtils;

public final class ChatSaveTask implements Runnable {
    public final int kind;
    /**
     * The type is Object because it depends on kind. The casts in each method throw
     * ClassCastException if target does not match kind.
     */
    public final Object target;

    public ChatSaveTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Merges the stored chat with the newly received messages, saves it and stops the service
    private final synchronized void saveAndStopService() {
        AppUtils.createFile(AppUtils.getFeedbackFile((GetFeedBackService) ((ActivityCallback) this.target).owner, MainActivity.productName), "CHATDATA.txt");
        GetFeedBackService getFeedBackService = (GetFeedBackService) ((ActivityCallback) this.target).owner;
        getFeedBackService.chatText = AppUtils.readFileText(AppUtils.getFeedbackFile(getFeedBackService, MainActivity.productName), "CHATDATA.txt");
        // The stored text goes to f.parseChatMessages only when it is neither null nor empty.
        if (!(((GetFeedBackService) ((ActivityCallback) this.target).owner).chatText == null || ((GetFeedBackService) ((ActivityCallback) this.target).owner).chatText.equals(""))) {
            GetFeedBackService getFeedBackService2 = (GetFeedBackService) ((ActivityCallback) this.target).owner;
            // Stored messages are appended after anything chatList already holds.
            getFeedBackService2.chatList.addAll(f.parseChatMessages(getFeedBackService2.chatText));
        }
        GetFeedBackService getFeedBackService3 = (GetFeedBackService) ((ActivityCallback) this.target).owner;
        // Index 0 puts the new messages ahead of the stored ones. For example, stored [a, b] plus
        // new [c] gives [c, a, b].
        getFeedBackService3.chatList.addAll(0, f.parseNewChatMessages(getFeedBackService3.newChatData));
        GetFeedBackService getFeedBackService4 = (GetFeedBackService) ((ActivityCallback) this.target).owner;
        getFeedBackService4.chatJson = f.toChatJson(getFeedBackService4.chatList);
        // The write comes before chatList.clear, so the file holds the full merged list. Clearing
        // the list keeps a later run from adding the stored messages to it a second time.
        AppUtils.writeTextFile(((GetFeedBackService) ((ActivityCallback) this.target).owner).chatJson.toString(), AppUtils.getFeedbackFile((GetFeedBackService) ((ActivityCallback) this.target).owner, MainActivity.productName), "CHATDATA.txt");
        ((GetFeedBackService) ((ActivityCallback) this.target).owner).chatList.clear();
        String str = GetFeedBackService.TAG;
        ((GetFeedBackService) ((ActivityCallback) this.target).owner).stopSelf();
    }

    private final synchronized void saveAndClearChat() {
        String str = MainActivity.productName;
        // chatJson must be set before this runs, because toString is called on it here. It is
        // cleared right after the write.
        AppUtils.writeTextFile(((MainActivity) this.target).chatJson.toString(), AppUtils.getFeedbackFile((MainActivity) this.target, MainActivity.productName), "CHATDATA.txt");
        MainActivity mainActivity = (MainActivity) this.target;
        if (mainActivity.chatJson != null) {
            mainActivity.chatJson = null;
        }
    }

    @Override
    public final void run() {
        // Kind 0 selects the service path. Every other value, not just 1, selects the activity
        // path.
        switch (this.kind) {
            case 0:
                saveAndStopService();
                return;
            default:
                saveAndClearChat();
                return;
        }
    }
}
