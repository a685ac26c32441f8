package app.wallpaper2;

import android.content.Context;
import android.os.Bundle;

import com.android.wallpaper.picker.SectionView;

/**
 * One section of the customization picker: whether it can be offered on this device, the view it
 * shows, and the picker's lifecycle passed on to it.
 */
public interface CustomizationItem {
    boolean isAvailable(Context context);

    SectionView createView(Context context);

    default void onSaveInstanceState(Bundle outState) {
    }

    default void release() {
    }

    default void onPause() {
    }

    default void onDestroy() {
    }

    default void onDetach() {
    }
}
