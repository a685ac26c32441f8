/*
 * Passes both cached and network results of a magic-finger request, with the key it was built
 * with, to FingerSlideAnimView.applyItems for its view. A failure is ignored, so the view keeps
 * what it had.
 */
package app.calteza;

import com.lib.jalraro.fingerslideanim.FingerSlideAnimView;
import com.lib.request.Request;

import java.util.ArrayList;

/**
 * Hands loaded magic-finger data to a {@link FingerSlideAnimView} together with a key.
 */
public final class CalteZaLoadCallback implements Request.Callback {

    public final FingerSlideAnimView view;
    public final String key;

    public CalteZaLoadCallback(FingerSlideAnimView view, String key) {
        this.view = view;
        this.key = key;
    }

    @Override
    public final void onLocalData(ArrayList items) {
        FingerSlideAnimView.applyItems(view, items, key);
    }

    @Override
    public final void onFailure(Throwable t) {
    }

    @Override public final void onNetData(ArrayList items) { FingerSlideAnimView.applyItems(view, items, key); }
}
