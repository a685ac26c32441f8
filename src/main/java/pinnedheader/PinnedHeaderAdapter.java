package pinnedheader;

import android.view.View;

/**
 * A sectioned list adapter whose current section title stays pinned at the top of the list: it
 * fills the header view for a position and fades it (alpha 0 to 255) as the next section pushes
 * it up.
 */
public interface PinnedHeaderAdapter {
    void updateSectionHeader(View header, int position, int alpha);
}
