package start;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run as on a device (robolectric.properties registers it). Robolectric's own shadow
 * keeps tabs in a list of its own, adds no indicator views and looks the TabWidget up through the
 * activity, which finds none while a layout is still being inflated.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** TabHost.TabSpec as on a device: its indicator and content reach the real TabHost. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
