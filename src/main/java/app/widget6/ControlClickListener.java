/*
 * Handles taps on the floating window's media controls, choosing the action by an id fixed at
 * construction. Ids 0 and 1 both send the same play/pause key and differ only in which controls
 * and images they show afterwards. Id 2 sends the previous-track key, and any other id sends next.
 */
package app.widget6;

import android.view.KeyEvent;
import android.view.View;

import com.collection.dalnorio.widgets.FloatingWindowService;

public final class ControlClickListener implements View.OnClickListener {

    public final int actionId;
    public final FloatingWindowService windowService;

    public ControlClickListener(FloatingWindowService windowService, int actionId) {
        this.actionId = actionId;
        this.windowService = windowService;
    }

    @Override
    public final void onClick(View view) {
        // Id 0 switches the views to the playing look (pause button and animated images shown) and
        // id 1 to the paused look. FloatingEventReceiver's musicState handling toggles the same
        // view sets, so the two places must stay in step.
        switch (this.actionId) {
            case 0:
                this.windowService.playButton.setVisibility(View.GONE);
                this.windowService.musicImage.setVisibility(View.GONE);
                // infoMusicImage becomes INVISIBLE rather than GONE, so unlike musicImage it keeps
                // its layout space.
                this.windowService.infoMusicImage.setVisibility(View.INVISIBLE);
                this.windowService.pauseButton.setVisibility(View.VISIBLE);
                this.windowService.infoMusicGif.setVisibility(View.VISIBLE);
                this.windowService.musicGif.setVisibility(View.VISIBLE);
                FloatingWindowService.sendPlayPauseKey(this.windowService);

                break;
            case 1:
                this.windowService.pauseButton.setVisibility(View.GONE);
                this.windowService.infoMusicGif.setVisibility(View.GONE);
                this.windowService.musicGif.setVisibility(View.GONE);
                this.windowService.playButton.setVisibility(View.VISIBLE);
                this.windowService.musicImage.setVisibility(View.VISIBLE);
                this.windowService.infoMusicImage.setVisibility(View.VISIBLE);
                FloatingWindowService.sendPlayPauseKey(this.windowService);

                break;
            case 2:
                FloatingWindowService.sendMediaKey(this.windowService, KeyEvent.KEYCODE_MEDIA_PREVIOUS);

                break;
            default:
                // Any id other than 0, 1 or 2 lands here, so an unexpected id skips forward rather
                // than doing nothing.
                FloatingWindowService.sendMediaKey(this.windowService, KeyEvent.KEYCODE_MEDIA_NEXT);

        }
    }
}
