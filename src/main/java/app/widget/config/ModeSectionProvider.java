/*
 * Supplies one of three widget-editor sections, chosen by a fixed mode. createView builds the
 * matching custom view and remembers the view model. bind pushes the edited config into that view
 * model. Because bind dereferences the view model stored by createView, the two must be called in
 * that order.
 */
package app.widget.config;

import androidx.fragment.app.FragmentActivity;

import app.dispatch3.EditWidgetConfig;
import app.viewmodel.SectionViewModel;
import com.collection.dalnorio.customview.AdjustView;
import com.collection.dalnorio.customview.CollectionView;
import com.collection.dalnorio.customview.FunctionView;
import com.collection.dalnorio.customview.SectionView;

public final class ModeSectionProvider implements SectionProvider {

    /**
     * 0 selects AdjustView, 1 selects CollectionView, and any other value selects FunctionView.
     */
    public final int mode;
    public SectionViewModel viewModel;

    public ModeSectionProvider(int mode) {
        this.mode = mode;
    }

    @Override
    public final void bind(EditWidgetConfig config) {
        // Every branch does the same thing, so bind's effect does not depend on mode.
        switch (mode) {
            case 0: {
                viewModel.getConfig().setValue(config);
                break;
            }
            case 1: {
                viewModel.getConfig().setValue(config);
                break;
            }
            default: {
                viewModel.getConfig().setValue(config);
                break;
            }
        }
    }

    @Override
    public final SectionView createView(
            FragmentActivity activity,
            SectionViewModel viewModel,
            int widgetId,
            EditWidgetConfig config) {
        // No preferences are read here, so widgetId and config have no effect in any of the three
        // modes.
        switch (mode) {
            case 0: {
                 final SectionView view = new AdjustView(activity, null);
                this.viewModel = viewModel;
                return view;
            }
            case 1: {
                 final SectionView view = new CollectionView(activity, null);
                this.viewModel = viewModel;
                return view;
            }
            default: {
                 final SectionView view = new FunctionView(activity, null);
                this.viewModel = viewModel;
                return view;
            }
        }
    }

}
