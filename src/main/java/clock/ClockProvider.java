package clock;

import android.content.Context;
import android.content.pm.ProviderInfo;

import java.util.List;

/**
 * The content provider that lists the clock faces ("list_options" of its authority), and the
 * faces last read from it.
 */
public class ClockProvider {
    public final Context context;
    public final ProviderInfo providerInfo;
    public List<?> options;

    public ClockProvider(Context context, ProviderInfo providerInfo) {
        this.context = context;
        this.providerInfo = providerInfo;
    }
}
