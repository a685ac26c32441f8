package clock;

import android.content.Context;
import android.content.pm.ProviderInfo;

import java.util.List;

/**
 * The content provider that lists the clock faces ("list_options" of its authority), the faces
 * last read from it and the one chosen.
 */
public class ClockProvider {
    public final Context context;
    public final ProviderInfo providerInfo;
    public List<?> options;
    /** The id of the face chosen last (the clock picker keeps it), or null. */
    public String currentId;

    public ClockProvider(Context context, ProviderInfo providerInfo) {
        this.context = context;
        this.providerInfo = providerInfo;
    }
}
