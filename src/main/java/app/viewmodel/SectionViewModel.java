package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.dispatch3.EditWidgetConfig;

/**
 * The editor's shared state: the configuration of the widget being edited. Every section of the
 * editor writes its change here and the preview observes it; the accessors are the names the
 * sections use for the one live value.
 */
public final class SectionViewModel extends ViewModel {

    private final MutableLiveData<EditWidgetConfig> config = new MutableLiveData<>();

    public MutableLiveData<EditWidgetConfig> getConfigLiveData() {
        return config;
    }

    public MutableLiveData<EditWidgetConfig> getConfig() {
        return config;
    }

    public MutableLiveData<EditWidgetConfig> getConfigData() {
        return config;
    }

    public MutableLiveData<EditWidgetConfig> getData() {
        return config;
    }

    public MutableLiveData<EditWidgetConfig> selectedItem() {
        return config;
    }

    public MutableLiveData<EditWidgetConfig> sharedModel() {
        return config;
    }

    public MutableLiveData<EditWidgetConfig> configLiveData() {
        return config;
    }

    /** Publishes a change that shows or hides the editor's buttons (background, border). */
    public void buttonVisibility(EditWidgetConfig changed) {
        config.setValue(changed);
    }
}
