/*
 * Holds an empty, untyped MutableLiveData per instance and a static instance slot that this class
 * never assigns.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class StateViewModel extends ViewModel {
    public static StateViewModel instance;
    public final MutableLiveData liveState;

    public StateViewModel() {
        this.liveState = new MutableLiveData<>();
    }
}
