package section;

import androidx.lifecycle.MutableLiveData;

/**
 * What the customization picker hands its sections: they post true to the state when a setting
 * they changed was applied (colours, shape, stroke, shadow), and the picker refreshes its
 * launcher preview.
 */
public final class ShapeAdapter {
    private final MutableLiveData<Boolean> state = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> getState() {
        return state;
    }
}
