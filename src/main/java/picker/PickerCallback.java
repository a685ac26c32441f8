package picker;

import java.util.List;

/**
 * Told of the options a picker section fetched, or why they could not be fetched.
 */
public interface PickerCallback {

    void onOptionsLoaded(List<?> options);

    void onError(Throwable error);
}
