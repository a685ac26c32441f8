/*
 * Supplies the photo section of a widget editor, plus helpers that keep string lists as JSON in
 * the myPrefs file. createView builds the view, remembers the activity as context and, for a saved
 * widget, opens its preferences. bind shows the currently selected photo, broadcasts the saved
 * photo paths when the saved widget type matches, and attaches a photo handler. Both static
 * helpers read the context that createView sets, so createView must have run first.
 */
package app.widget.config;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import photoframe.AppConstants;
import app.dispatch3.EditWidgetConfig;
import widgetbase.WidgetConfigBase;
import app.util2.MultiTypeHandler;
import app.viewmodel.SectionViewModel;
import com.collection.dalnorio.customview.PhotoSectionView;
import com.collection.dalnorio.customview.SectionView;
import com.google.gson.Gson;

import java.util.ArrayList;

public final class PhotoSectionProvider implements SectionProvider {

    public SectionViewModel viewModel;
    public PhotoSectionView view;
    public Context context;
    public SharedPreferences prefs;
    public ArrayList selectedItems;

    /**
     * Parses the JSON stored under key as a list of strings, using StringListTypeToken to supply
     * the element type.
     */
    public static ArrayList loadStringList( PhotoSectionProvider provider, String key) {
        final String json =
                provider.context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getString(key, "");
        final ArrayList list =
                (ArrayList) new Gson().fromJson(json, new StringListTypeToken().getType());
        // A null parse result, which Gson returns for the empty default of a missing key, becomes
        // a new empty list, so callers never receive null.
        return list != null ? list : new ArrayList<>();
    }

    public static void saveStringList( PhotoSectionProvider provider, ArrayList list, String key) {
         final SharedPreferences.Editor editor =
                provider.context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit();
        editor.putString(key, new Gson().toJson(list));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // later reads in this process see the new list immediately.
        editor.apply();
    }

    @Override
    public final void bind(EditWidgetConfig config) {
        if (view != null) {
            // The literal selected_photo_path_def marks that no photo was chosen, so the view is
            // given null instead of that text as a path.
            if (!TextUtils.equals(WidgetConfigBase.selectedPhotoPath, "selected_photo_path_def")) {
                view.setPhotoUri(WidgetConfigBase.selectedPhotoPath);
            } else {
                view.setPhotoUri(null);
            }
            if (prefs != null) {
                // The broadcast fires only when the saved widget's type equals config.type. A null
                // config.type makes equals return false.
                if (prefs.getString("type", "").equals(config.type)) {
                    final String filePathDefault = "photo_path_def";
                    final String photoFilePath = prefs.getString("photo", filePathDefault);
                    final String selectedFilePathDefault = "selected_photo_path_def";
                    final String urisSelected =
                            prefs.getString("selected_photo", selectedFilePathDefault);
                    final ArrayList photoFile = new ArrayList();
                    // The selected path is parsed into a Uri and wrapped in a one-element list
                    // because the extra is sent as a parcelable list.
                    photoFile.add(Uri.parse(urisSelected));
                    final int state = AppConstants.flag;
                    final Intent intent2 = new Intent("com.xmodel.rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT");
                    intent2.putExtra("photo_file_path", photoFilePath);
                    intent2.putExtra("type_frame", config.type);
                    intent2.putParcelableArrayListExtra("selected_photo_file_path", photoFile);
                    // Setting the package limits delivery of the broadcast to receivers in this
                    // app's own package.
                    intent2.setPackage(context.getPackageName());
                    context.sendBroadcast(intent2);
                }
            }
            // Attached on every bind, carrying code 11, this provider and the config.
            view.photoListener =
                    new MultiTypeHandler(11, this, config);
        }
    }

    @Override
    public final SectionView createView(
            FragmentActivity activity,
            SectionViewModel viewModel,
            int widgetId,
            EditWidgetConfig config) {
        // Each call replaces the previous view, so bind always works on the one created last.
        view = new PhotoSectionView(activity, null);
        this.viewModel = viewModel;
        context = activity;
        if (widgetId > 0) {
            prefs = activity.getSharedPreferences("widget_data_" + widgetId, Context.MODE_PRIVATE);
            final String PREFERENCE_TITLE_DEFAULT = "";
            prefs.getString("title", PREFERENCE_TITLE_DEFAULT);
        }
        // Frame types hide the photo layout
        if ((view.photoUri = config.type).contains("Frame")) {
            // Reached only when the config type contains Frame. config.type must be non-null, and
            // the condition has already copied it into the view's photoUri field.
            view.photoLayout.setVisibility(View.GONE);
        }
        return view;
    }

}
