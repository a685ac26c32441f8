/*
 * Holds one untyped MutableLiveData that observers of this ViewModel share.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class IconViewModel extends ViewModel {
    public final MutableLiveData liveData = new MutableLiveData<>();
}
