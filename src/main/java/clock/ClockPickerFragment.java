/*
 * Lets the user choose a clock face and remembers the choice. onViewCreated builds the
 * ClockProvider with the saved face id, then either reports an error at once or shows the spinner
 * and reads the faces on the background executor. A tapped face arrives through OptionListener as
 * selected, and applySelection saves its id and shows its preview.
 */
package clock;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

import app.dispatch3.TaskRunnable;
import app.ui.TaggedDispatcher;
import selector.OptionSelector;
import tasks.BackgroundExecutor;

/**
 * Picks the clock face: the faces the clock provider lists (packageName + ".clock_provider", read
 * by TaskRunnable kind 9 and handed to TaggedDispatcher kind 8) as a row of thumbnails over the
 * chosen face's preview. The chosen face is remembered as the current one ("clock_face_id").
 */
public class ClockPickerFragment extends Fragment {
    /**
     * Read in onViewCreated and written in applySelection; both must use the default shared
     * preferences.
     */
    public static final String KEY_CLOCK_FACE = "clock_face_id";

    public ContentLoadingProgressBar loading;
    public View content;
    public View errorView;
    public RecyclerView optionsContainer;
    public ImageView previewView;
    /**
     * May stay null; applySelection then still saves and previews the face.
     */
    public OptionSelector optionsController;
    public ClockProvider manager;
    /**
     * Set by OptionListener; when null, applySelection returns without changes.
     */
    public ClockOption selected;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clock_picker, container, false);
        loading = view.findViewById(R.id.loading_indicator);
        content = view.findViewById(R.id.content_section);
        errorView = view.findViewById(R.id.error_section);
        optionsContainer = view.findViewById(R.id.options_container);
        previewView = view.findViewById(R.id.clock_preview_image);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        // Null when no provider has this authority, which takes the error path below.
        ProviderInfo info = context.getPackageManager().resolveContentProvider(context.getPackageName() + ".clock_provider", 0);
        manager = new ClockProvider(context, info);
        // Restored before the faces load so ClockOption.isActive can match the saved face; null if
        // none was saved.
        manager.currentId = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_CLOCK_FACE, null);
        TaggedDispatcher callback = new TaggedDispatcher(this, 8);
        if (info == null) {
            // No provider lists clock faces here.
            callback.onError(null);
            return;
        }
        loading.show();
        BackgroundExecutor.execute(new TaskRunnable(9, manager, callback));
    }

    /** Shows the selected face's preview and keeps it as the current face. */
    public static void applySelection(ClockPickerFragment fragment) {
        ClockOption option = fragment.selected;
        // getActivity() is null once the fragment is detached, and the preferences need it, so the
        // method stops there.
        if (option == null || fragment.getActivity() == null) {
            return;
        }
        // Kept in memory as well, so isActive agrees with the saved id without rereading
        // preferences.
        fragment.manager.currentId = option.id;
        PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit()
                .putString(KEY_CLOCK_FACE, option.id).apply();
        if (fragment.optionsController != null) {
            fragment.optionsController.setSelectedOption(option);
        }
        if (option.preview != null) {
            option.preview.loadIntoView(fragment.getActivity(), fragment.previewView, 0xFF9E9E9E);
        }
    }
}
