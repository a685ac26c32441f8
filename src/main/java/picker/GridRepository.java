/*
 * Lazily builds one shared repository that pairs an AnimatorHolder store with a partner provider
 * taken from the application context. A static single-thread executor is shared by the tasks that
 * query this repository.
 */
package picker;

import android.content.Context;

import com.android.wallpaper.module.FileUtils;
import com.t.launcher.cool.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.launcher.controller.AnimatorHolder;
import app.wallpaper.SettingsSource;

import com.android.wallpaper.module.FileUtils.PartnerProvider;

public final class GridRepository implements SettingsSource {
    /**
     * One thread, so submitted tasks run one at a time, in the order they were submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static GridRepository instance;

    public final AnimatorHolder store;
    public final PartnerProvider provider;

    public GridRepository(AnimatorHolder store, PartnerProvider provider) {
        this.store = store;
        this.provider = provider;
    }

    public static GridRepository getInstance(Context context) {
        if (instance == null) {
            // Only the application context is passed on, so the shared instance does not hold the
            // caller's context.
            Context applicationContext = context.getApplicationContext();
            PartnerProvider provider = FileUtils.getInstance().getPartnerProvider(applicationContext);
            applicationContext.getString(R.string.grid_control_metadata_name);
            AnimatorHolder store = new AnimatorHolder(applicationContext, 14);
            instance = new GridRepository(store, provider);
        }
        return instance;
    }
}
