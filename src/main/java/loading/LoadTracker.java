package loading;

import androidx.lifecycle.MutableLiveData;

/**
 * The state of a load, observed by the screen that waits for it.
 */
public final class LoadTracker {
    public final MutableLiveData<LoadState> state = new MutableLiveData<>();
}
