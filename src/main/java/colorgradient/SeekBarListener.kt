/*
 * Turns seek bar progress into gradient settings or into the corner radius preference. The first
 * constructor binds a gradient picker and its config binding for modes 0 to 5; each of those maps
 * progress to one gradient field, writes the value to a label and redraws. The second constructor
 * fixes mode 6, which saves the radius to the default shared preferences and refreshes the round
 * corner manager. Modes 0 to 5 apply on every progress change and again when tracking stops; mode
 * 6 applies only on change.
 */
package colorgradient

import android.preference.PreferenceManager
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import app.colorpicker.ColorConfigBinding
import com.lib.jalraro.views.ColorGradientPickerLayout
import rounded.corners.roundcorner.MainActivity

class SeekBarListener : SeekBar.OnSeekBarChangeListener {
    /**
     * Modes 0 to 5 cast target to the picker and owner to the binding, so they need the first
     * constructor; other modes cast owner to MainActivity and target to TextView.
     */
    val mode: Int
    val target: View
    val owner: Any

    constructor(picker: ColorGradientPickerLayout, binding: ColorConfigBinding, mode: Int) {
        this.mode = mode
        this.target = picker
        this.owner = binding
    }

    // Mode 6 drives the corner radius setting of the main screen
    constructor(activity: MainActivity, cornerRadiusTextView: TextView) {
        this.mode = 6
        this.owner = activity
        this.target = cornerRadiusTextView
    }

    private fun applyProgress(seekBar: SeekBar) {
    }

    private fun resetProgress(seekBar: SeekBar) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (mode) {
            0 -> {
                // Progress is offset by 180 to give a signed angle
                val value = progress - 180
                val picker = target as ColorGradientPickerLayout
                picker.gradient.angle = value
                (owner as ColorConfigBinding).selectColor1.setText(value.toString())
                picker.updateGradient()
                return
            }

            1 -> {
                // Progress is offset by 50 and scaled to a signed fraction
                val value = progress - 50
                val picker = target as ColorGradientPickerLayout
                picker.gradient.center[0] = value / 100.0f
                (owner as ColorConfigBinding).radialYCenter.setText(value.toString())
                picker.updateGradient()
                return
            }

            2 -> {
                val value = progress - 50
                val picker = target as ColorGradientPickerLayout
                picker.gradient.center[1] = value / 100.0f
                (owner as ColorConfigBinding).secondaryLabel.setText(value.toString())
                picker.updateGradient()
                return
            }

            3 -> {
                val picker = target as ColorGradientPickerLayout
                // Example: progress 40 sets a radius of 0.4f, and the label shows 40.
                picker.gradient.radius = progress / 100.0f
                (owner as ColorConfigBinding).radialRadius.setText(progress.toString())
                picker.updateGradient()
                return
            }

            4 -> {
                val picker = target as ColorGradientPickerLayout
                // The stop positions use the same percent scale, so progress 100 gives 1.0f.
                picker.gradient.firstStop = progress / 100.0f
                (owner as ColorConfigBinding).linearXPosition.setText(progress.toString())
                picker.updateGradient()
                return
            }

            5 -> {
                val picker = target as ColorGradientPickerLayout
                picker.gradient.secondStop = progress / 100.0f
                (owner as ColorConfigBinding).linearYPosition.setText(progress.toString())
                picker.updateGradient()
                return
            }

            else -> {
                val activity = owner as MainActivity
                // commit writes the preference synchronously before refresh runs; its boolean
                // result is not checked.
                PreferenceManager.getDefaultSharedPreferences(activity.applicationContext).edit()
                    .putInt("pref_corner_radius", progress).commit()
                activity.roundCornerManager.refresh(false, true, false)
                (target as TextView).setText("" + progress)
                return
            }
        }

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // This branch applies the final seek bar position once more, with the same mapping as
        // onProgressChanged.
        when (mode) {
            0 -> {
                val value = seekBar.progress - 180
                val picker = target as ColorGradientPickerLayout
                picker.gradient.angle = value
                (owner as ColorConfigBinding).selectColor1.setText(value.toString())
                picker.updateGradient()
                return
            }

            1 -> {
                val value = seekBar.progress - 50
                val picker = target as ColorGradientPickerLayout
                picker.gradient.center[0] = value / 100.0f
                (owner as ColorConfigBinding).radialYCenter.setText(value.toString())
                picker.updateGradient()
                return
            }

            2 -> {
                val value = seekBar.progress - 50
                val picker = target as ColorGradientPickerLayout
                picker.gradient.center[1] = value / 100.0f
                (owner as ColorConfigBinding).secondaryLabel.setText(value.toString())
                picker.updateGradient()
                return
            }

            3 -> {
                val progress = seekBar.progress
                val picker = target as ColorGradientPickerLayout
                picker.gradient.radius = progress / 100.0f
                (owner as ColorConfigBinding).radialRadius.setText(progress.toString())
                picker.updateGradient()
                return
            }

            4 -> {
                val progress = seekBar.progress
                val picker = target as ColorGradientPickerLayout
                picker.gradient.firstStop = progress / 100.0f
                (owner as ColorConfigBinding).linearXPosition.setText(progress.toString())
                picker.updateGradient()
                return
            }

            5 -> {
                val progress = seekBar.progress
                val picker = target as ColorGradientPickerLayout
                picker.gradient.secondStop = progress / 100.0f
                (owner as ColorConfigBinding).linearYPosition.setText(progress.toString())
                picker.updateGradient()
                return
            }

            else -> return
        }

    }
}
