/*
 * Stores a picked color in one of the picker's two gradient colors: mode 0 uses the first and any
 * other mode uses the second. It then shows that color as a swatch in the matching image view and
 * redraws the gradient.
 */
package colorgradient

import app.dialog.ColorSwatchDrawable
import com.lib.jalraro.views.ColorGradientPickerLayout

class ColorChannelListener(
    val picker: ColorGradientPickerLayout,
    val mode: Int
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        when (mode) {
            0 -> {
                picker.gradient.colors[0] = value
                // The swatch reads the color back from the array, so it shows the same value that
                // updateGradient uses.
                picker.binding!!.ivColor2.setImageDrawable(
                    ColorSwatchDrawable(
                        picker.getResources(),
                        picker.gradient.colors[0],
                        1
                    )
                )
                picker.updateGradient()
            }
            else -> {
                picker.gradient.colors[1] = value
                picker.binding!!.ivColor3.setImageDrawable(
                    ColorSwatchDrawable(
                        picker.getResources(),
                        picker.gradient.colors[1],
                        1
                    )
                )
                picker.updateGradient()
            }
        }
    }
}
