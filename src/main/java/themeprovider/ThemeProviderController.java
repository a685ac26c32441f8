package themeprovider;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.data.store.TaskHolder;
import themeutils.ThemePreferences;

/**
 * The app's colour-theme provider (the launcher's ".grid_control" content provider): whether it is
 * on (kept in ThemePreferences), the provider's addresses (providerClient, a TaskHolder of kind 20)
 * and a thread of its own for slow changes (executor).
 */
public final class ThemeProviderController {
    static ThemeProviderController instance;
    public final Object preferences;
    public final Object executor = Executors.newSingleThreadExecutor();
    public final Object providerClient;

    ThemeProviderController(Context context) {
        preferences = new ThemePreferences(context);
        providerClient = new TaskHolder(context, 20);
    }

    public static synchronized ThemeProviderController getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeProviderController(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isProviderEnabled() {
        return ((ThemePreferences) preferences).isColorProviderEnabled();
    }

    /** Turns the provider on or off; true when the setting took. */
    public boolean setProviderEnabled(boolean enabled) {
        ((ThemePreferences) preferences).setColorProviderEnabled(enabled);
        return isProviderEnabled() == enabled;
    }

    ExecutorService executor() {
        return (ExecutorService) executor;
    }
}
