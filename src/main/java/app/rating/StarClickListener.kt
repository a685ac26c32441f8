/*
 * Handles taps in the rating dialog. A star's listener selects that star and every star before it,
 * clears the rest, and records on the dialog that a rating exists and whether it is five. The rate
 * button's listener reads those flags back. Five stars open the rating flow, store a preference
 * and dismiss, while fewer stars take the feedback path and dismiss. Until a star is chosen, the
 * button does nothing.
 */
package app.rating

import android.content.res.ColorStateList
import android.view.View
import androidx.preference.PreferenceManager
import com.bumptech.glide.d_2
import com.bumptech.glide.f
import com.t.launcher.cool.R
import app.launcher.controller.PuzzleUtils

// Indices 0 to 4 select one to five stars; any other index is the rate button.
class StarClickListener(
    val dialog: RatingDialogFragment,
    val ratingIndex: Int
) : View.OnClickListener {

    /**
     * Cases 0 to 3 differ only in how many stars are lit. For example, index 2 selects star1 to
     * star3 and clears star4 and star5, so tapping a lower star after a higher one shrinks the
     * selection.
     */
    override fun onClick(view: View?) {
        when (ratingIndex) {
            0 -> {
                dialog.binding.star1.isSelected = true
                dialog.binding.star2.isSelected = false
                dialog.binding.star3.isSelected = false
                dialog.binding.star4.isSelected = false
                dialog.binding.star5.isSelected = false
                dialog.hasSelectedRating = true
                dialog.isFiveStarRating = false
                // Every star branch applies this same tint, so the tint shows that some choice was
                // made rather than which one.
                dialog.binding.rateButton.backgroundTintList = ColorStateList.valueOf(0xFF0095FF.toInt())
                // One to four stars give the button the feedback label, and only index 4 switches
                // it to the rate label.
                dialog.binding.rateButton.setText(R.string.feedback_title_name)
            }
            1 -> {
                dialog.binding.star1.isSelected = true
                dialog.binding.star2.isSelected = true
                dialog.binding.star3.isSelected = false
                dialog.binding.star4.isSelected = false
                dialog.binding.star5.isSelected = false
                dialog.binding.rateButton.backgroundTintList = ColorStateList.valueOf(0xFF0095FF.toInt())
                dialog.hasSelectedRating = true
                dialog.isFiveStarRating = false
                dialog.binding.rateButton.setText(R.string.feedback_title_name)
            }
            2 -> {
                dialog.binding.star1.isSelected = true
                dialog.binding.star2.isSelected = true
                dialog.binding.star3.isSelected = true
                dialog.binding.star4.isSelected = false
                dialog.binding.star5.isSelected = false
                dialog.binding.rateButton.backgroundTintList = ColorStateList.valueOf(0xFF0095FF.toInt())
                dialog.hasSelectedRating = true
                dialog.isFiveStarRating = false
                dialog.binding.rateButton.setText(R.string.feedback_title_name)
            }
            3 -> {
                dialog.binding.star1.isSelected = true
                dialog.binding.star2.isSelected = true
                dialog.binding.star3.isSelected = true
                dialog.binding.star4.isSelected = true
                dialog.binding.star5.isSelected = false
                dialog.binding.rateButton.backgroundTintList = ColorStateList.valueOf(0xFF0095FF.toInt())
                dialog.hasSelectedRating = true
                dialog.isFiveStarRating = false
                dialog.binding.rateButton.setText(R.string.feedback_title_name)
            }
            4 -> {
                dialog.binding.star1.isSelected = true
                dialog.binding.star2.isSelected = true
                dialog.binding.star3.isSelected = true
                dialog.binding.star4.isSelected = true
                dialog.binding.star5.isSelected = true
                dialog.binding.rateButton.backgroundTintList = ColorStateList.valueOf(0xFF0095FF.toInt())
                dialog.hasSelectedRating = true
                // Only this branch sets the five-star flag and every other star branch clears it,
                // so the flag always matches the last star tapped.
                dialog.isFiveStarRating = true
                dialog.binding.rateButton.setText(R.string.setting_rate)
            }
            else -> {
                // A dialog without a context ignores the tap entirely.
                dialog.context?.let { ctx ->
                    if (dialog.hasSelectedRating) {
                        if (dialog.isFiveStarRating) {
                            PuzzleUtils.rateApp(ctx)
                            // Records under hasGotoRate that the rating flow was opened; apply
                            // writes the change asynchronously.
                            PreferenceManager.getDefaultSharedPreferences(dialog.requireContext())
                                .edit()
                                .putBoolean("hasGotoRate", true)
                                .apply()
                            d_2.makeToast(ctx, 0, "Thanks").show()
                        } else {
                            f.openFeedbackChat(ctx)
                        }
                        // Dismisses after either path, but only once a rating has been chosen.
                        dialog.dismiss()
                    }
                }
            }
        }
    }
}
