package app.wallpaper4;

import android.app.Activity;

/**
 * Kind 1 (posted after a wallpaper was set) closes the preview with RESULT_OK, so the picker
 * shows the new wallpaper.
 */
public final class ReceiverCallback implements Runnable {
    public final ValueReceiver receiver;
    public final int kind;

    public ReceiverCallback(ValueReceiver receiver, int kind) {
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public void run() {
        Activity activity = receiver.getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
