/*
 * Routes clicks from the gradient picker's buttons by mode. Modes 0 and 1 open a color picker
 * whose result goes to the first or second gradient color through ColorChannelListener. Mode 2
 * switches to the linear gradient and any other mode to the radial one, each showing its own
 * settings panel, hiding the other and redrawing.
 */
package colorgradient

import android.view.View
import com.lib.jalraro.views.ColorGradientPickerLayout

class PickerButtonListener(
    val picker: ColorGradientPickerLayout,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            // A new listener is made on each click and carries the color slot as its mode.
            0 -> picker.pickColor(ColorChannelListener(picker, 0))
            1 -> picker.pickColor(ColorChannelListener(picker, 1))
            2 -> {
                // Gradient type 1 shows the linear settings
                picker.gradient.gradientType = 1
                picker.binding!!.linearConfigView.visibility = View.VISIBLE
                picker.binding!!.radialConfigView.visibility = View.GONE
                picker.binding!!.radialConfigView.visibility = View.GONE
                picker.updateGradient()
            }
            else -> {
                // Gradient type 2 shows the radial settings
                picker.gradient.gradientType = 2
                picker.binding!!.linearConfigView.visibility = View.GONE
                picker.binding!!.radialConfigView.visibility = View.VISIBLE
                picker.updateGradient()
            }
        }
    }
}
