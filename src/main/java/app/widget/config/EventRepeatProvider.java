/*
 * Supplies the repeat-setting section of a widget editor. createView builds the view and, for a
 * saved widget, reads its stored repeat choice. bind then shows that choice, attaches a holder for
 * the current config and posts the config to the view model. createView must come first, since
 * bind relies on the view, view model and preferences it sets.
 */
package app.widget.config;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import app.dispatch3.EditWidgetConfig;
import app.viewmodel.SectionViewModel;
import com.collection.dalnorio.customview.EventRepeatView;
import com.collection.dalnorio.customview.SectionView;

public final class EventRepeatProvider implements SectionProvider {

    public static final String[] REPEAT_OPTIONS = {
            "No Repeat",
            "Weekly",
            "Monthly",
            "Yearly"
    };
    public EventRepeatView view;
    public SectionViewModel viewModel;
    public SharedPreferences prefs;
    /**
     * Index into EventRepeatView.repeatOptions. It stays 0 unless saved preferences hold
     * event_repeat, and it must lie within that array's bounds when shown.
     */
    public int repeatIndex;

    @Override
    public final void bind(EditWidgetConfig config) {
        if (view != null) {
            // prefs is non-null only for an existing widget, so a new widget keeps the view's
            // default repeat text.
            if (prefs != null) {
                view.repeatText.setText(EventRepeatView.repeatOptions[repeatIndex]);
            }
            view.repeatListener = new RepeatItemHolder(config);
            viewModel.getConfig().postValue(config);
        }
    }

    @Override
    public final SectionView createView(
            FragmentActivity activity,
            SectionViewModel viewModel,
            int widgetId,
            EditWidgetConfig config) {
        final SectionView view = new EventRepeatView(activity, null);
        this.view = (EventRepeatView) view;
        this.viewModel = viewModel;
        // Widget ids of 0 or below have no stored data; for id 7 the preferences file read is
        // widget_data_7.
        if (widgetId > 0) {
            prefs = activity.getSharedPreferences("widget_data_" + widgetId, Context.MODE_PRIVATE);
            repeatIndex = prefs.getInt("event_repeat", 0);
        }
        return view;
    }

}
