/*
 * Reads the grid option kept under the "selected_option" key of a SavedStateHandle, so the
 * selection is restored from saved state.
 */
package picker;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.android.customization.model.grid.GridOption;

public final class GridOptionViewModel extends ViewModel {

    public final SavedStateHandle savedStateHandle;

    public GridOptionViewModel(SavedStateHandle savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
    }

    public final GridOption getSelectedOption() {
        // Returns null if nothing has been stored under that key.
        return savedStateHandle.get("selected_option");
    }
}
