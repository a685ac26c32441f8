/*
 * Manages the system photo picker for a host that implements PickerCallbacks. registerPickers
 * creates the activity-result launchers and records them in the shared registry under that host.
 * Each launch call stores the callback waiting for the result. deliverUri and deliverList hand a
 * result to that stored callback. unregisterPickers releases the launchers and drops the entry.
 * Launching and delivering only work between registration and unregistration; otherwise they
 * return without effect. The remaining static helpers build strings or compute simple float,
 * double and int formulas.
 */
package app.media.picker;

import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.collection.dalnorio.customview.PhotoPickListener;

import util.DimenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class PhotoPickerHelper {

    /**
     * Must be called while the activity can still register for results; each launcher gets a
     * ResultCallbackAdapter with kind 0 for one Uri or kind 1 for a list.
     */
    public static void registerPickers(PickerCallbacks callbacks, AppCompatActivity activity) {
        try {
            PickerRegistration reg = new PickerRegistration();
            // The entry is stored before the launchers are created. If registration throws, the
            // entry is removed and the exception propagates to the caller.
            PickerCallbacks.registry.put(callbacks, reg);
            // The single-image launcher is created whatever the flag below is, but
            // launchImagePicker still refuses to launch when that flag is false.
            reg.singleLauncher = activity.registerForActivityResult(
                    new ActivityResultContracts.PickVisualMedia(),
                    new ResultCallbackAdapter(callbacks, 0));
            // When the flag is false no multi launcher exists, and launchMultiImagePicker also
            // returns early on its own check of the same flag.
            if (DimenUtils.supportsPhotoPicker) {
                reg.multiLauncher = activity.registerForActivityResult(
                        new ActivityResultContracts.PickMultipleVisualMedia(30),
                        new ResultCallbackAdapter(callbacks, 1));
            }
        } catch (Exception ex) {
            PickerCallbacks.registry.remove(callbacks);
            throw ex;
        }
    }

    public static void deliverUri(PickerCallbacks callbacks, Uri uri) {
        // Results for a host that is not registered, or that has no stored callback, are dropped
        // without error.
        PickerRegistration reg = PickerCallbacks.registry.get(callbacks);
        if (reg == null) return;
        // The callback is not cleared after delivery, so a later result also goes to it until
        // another launch replaces it.
        ImagePickerCallback cb = reg.callback;
        if (cb == null) return;
        cb.onUriPicked(uri);
    }

    /**
     * Works like deliverUri but forwards a list to onUrisPicked on the stored callback.
     */
    public static void deliverList(PickerCallbacks callbacks, List list) {
        PickerRegistration reg = PickerCallbacks.registry.get(callbacks);
        if (reg == null) return;
        ImagePickerCallback cb = reg.callback;
        if (cb == null) return;
        cb.onUrisPicked(list);
    }

    public static void launchImagePicker(PickerCallbacks callbacks, ImagePickerCallback cb) {
        PickerRegistration reg;
        // Returns silently if the flag is false or the host is not registered.
        if (!DimenUtils.supportsPhotoPicker || (reg = PickerCallbacks.registry.get(callbacks)) == null) return;
        ActivityResultLauncher<PickVisualMediaRequest> launcher = reg.singleLauncher;
        if (launcher == null) return;
        // Restricts the picker to images only.
        launcher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        // The registration has one callback slot, so this replaces any callback stored by an
        // earlier single or multi launch.
        reg.callback = cb;
    }

    /**
     * Same checks as launchImagePicker, but uses the multi launcher, which is absent when the flag
     * was false at registration.
     */
    public static void launchMultiImagePicker(PickerCallbacks callbacks, PhotoPickListener cb) {
        PickerRegistration reg;
        if (!DimenUtils.supportsPhotoPicker || (reg = PickerCallbacks.registry.get(callbacks)) == null) return;
        ActivityResultLauncher<PickVisualMediaRequest> launcher = reg.multiLauncher;
        if (launcher == null) return;
        launcher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        // Storing a PhotoPickListener in the ImagePickerCallback slot requires it to implement
        // that interface; its onUrisPicked receives the list through deliverList.
        reg.callback = cb;
    }

    /**
     * After this, launch and deliver calls for the host return early; any exception is caught and
     * ignored, and if it happens before the removal the entry stays in the registry.
     */
    public static void unregisterPickers(PickerCallbacks callbacks) {
        try {
            HashMap<PickerCallbacks, PickerRegistration> map = PickerCallbacks.registry;
            PickerRegistration reg = map.get(callbacks);
            if (reg != null) {
                if (reg.singleLauncher != null) reg.singleLauncher.unregister();
                if (reg.multiLauncher != null) reg.multiLauncher.unregister();
                map.remove(callbacks);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * new StringBuilder(String) throws NullPointerException for a null prefix, whereas concatTwo
     * turns null into the text "null".
     */
    public static StringBuilder builderOf(String prefix, String suffix) {
        return new StringBuilder(prefix).append(suffix);
    }

    public static StringBuilder appendThree(String prefix, String value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder appendFive(String p0, String p1, String p2, String p3, String p4) {
        return new StringBuilder(p0).append(p1).append(p2).append(p3).append(p4);
    }

    /**
     * Example: (2, 3, 4, 5) gives (2*3 + 4) / 5 = 2.0.
     */
    public static double mulAddDivDouble(double base, double offset, double value, double scale) {
        return (base * offset + value) / scale;
    }

    /**
     * Example: (10, 4, 0.5, 1) gives (10 - 4) * 0.5 + 1 = 4.0.
     */
    public static float subMulAdd(float value, float size, float offset, float origin) {
        return (value - size) * offset + origin;
    }

    /**
     * Math.round rounds halves upward: (1.5, 1, 1) gives round(2.5) = 3, while (-1.5, -1, 1) gives
     * round(-2.5) = -2.
     */
    public static int roundScaled(float value, float offset, float scale) {
        return Math.round((value + offset) * scale);
    }

    public static String concatTwo(String prefix, String suffix) {
        return prefix + suffix;
    }

    public static String joinThree(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    public static String joinFive(String p0, String p1, String p2, String p3, String p4) {
        return new StringBuilder(p0).append(p1).append(p2).append(p3).append(p4).toString();
    }

    /**
     * Example: (6, 2, 4, 1) gives 6 * 2 / 4 + 1 = 4.0.
     */
    public static float mulDivAdd(float value, float offset, float scale, float origin) {
        return value * offset / scale + origin;
    }

    /**
     * Example: (2, 3, 10, 2) gives (10 - 2*3) / 2 = 2.0.
     */
    public static float subDivScaled(float value, float size, float base, float scale) {
        return (base - value * size) / scale;
    }

    /**
     * Example: (10, 4, 2, 1) gives (10 - 4) / 2 + 1 = 4.0.
     */
    public static float subDivAdd(float value, float offset, float scale, float origin) {
        return (value - offset) / scale + origin;
    }

    /**
     * Example: (2, 3, 6, 10) gives 10 - 2*3/6 = 9.0.
     */
    public static float subtractProductQuotient(float value, float offset, float scale, float origin) {
        return origin - value * offset / scale;
    }

    /**
     * Integer division truncates toward zero: (7, 0, 2, 0) gives 3 and (-7, 0, 2, 0) gives -3; a
     * scale of 0 throws ArithmeticException.
     */
    public static int subDivAddInt(int value, int offset, int scale, int origin) {
        return (value - offset) / scale + origin;
    }

    /**
     * Counts from the end with index 1 as the last element; index 0 or anything above the size
     * throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(ArrayList list, int index) {
        return list.get(list.size() - index);
    }

    public static String buildIntPair(int first, int second, String prefix, String separator) {
        // The output order is prefix, first, separator, second. Example: (3, 4, "(", ",") gives "(3,4".
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    /**
     * Example: (5, "px") gives "5px".
     */
    public static String concatIntString(int value, String suffix) {
        return value + suffix;
    }

    public static String buildIntStrings(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concatObject(Object value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatStringInt(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatUri(String prefix, Uri uri) {
        return new StringBuilder(prefix).append(uri).toString();
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String appendString(String prefix, String suffix) {
        return new StringBuilder(prefix).append(suffix).toString();
    }

    public static String joinStrings3(String prefix, String value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String joinStrings5(String p0, String p1, String p2, String p3, String p4) {
        return p0 + p1 + p2 + p3 + p4;
    }

    /**
     * Appends to the caller's builder in place, so the builder keeps the added text after the
     * call.
     */
    public static String appendIntToBuilder(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendStringsToBuilder(StringBuilder builder, String value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newBuilderIntStrings(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * append turns a null prefix into "null", unlike the StringBuilder(String) constructor used by
     * builderOf, which throws.
     */
    public static StringBuilder newBuilderFrom(String prefix) {
        return new StringBuilder().append(prefix);
    }

    public static StringBuilder newBuilderPair(String prefix, String suffix) {
        return new StringBuilder().append(prefix).append(suffix);
    }
}
