/*
 * Creates a PrecomputedText.Params.Builder for a TextPaint; that class needs API 28.
 */
package app.widget;

import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class TextPrecomputeUtils {
    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }
}
