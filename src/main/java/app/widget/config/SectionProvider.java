/*
 * Contract for one section of the widget editor: createView builds and returns the section's view,
 * and bind then fills it from the config being edited.
 */
package app.widget.config;

import androidx.fragment.app.FragmentActivity;

import app.dispatch3.EditWidgetConfig;
import app.viewmodel.SectionViewModel;
import com.collection.dalnorio.customview.SectionView;

public interface SectionProvider {

     SectionView createView(FragmentActivity activity, SectionViewModel viewModel, int widgetId, EditWidgetConfig config);

     void bind(EditWidgetConfig config);

}
