package colorscheme;

import android.content.Context;
import android.net.Uri;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The client of the launcher's grid preview provider (this app's ".grid_control" authority): the
 * addresses of its calls and the one thread that renders previews through it.
 */
public final class BatteryInfoView {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Context context;
    public final String authority;

    public BatteryInfoView(Context context) {
        this.context = context;
        this.authority = context.getPackageName() + ".grid_control";
    }

    public Uri buildUri(String path) {
        return new Uri.Builder().scheme("content").authority(authority).appendPath(path).build();
    }
}
