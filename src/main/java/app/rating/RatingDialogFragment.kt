/*
 * Shows a bottom-sheet rating prompt with five stars and a rate button over a transparent window.
 * onCreateView binds the layout and gives each star and the button its own StarClickListener.
 * Those listeners write the two rating flags, and the button's listener reads them back.
 */
package app.rating

import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.RatingDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.t.launcher.cool.R

class RatingDialogFragment(contentLayoutId: Int) : BottomSheetDialogFragment(contentLayoutId) {

    /**
     * Assigned in onCreateView and read by every StarClickListener, so the listeners only work
     * once the view has been created.
     */
    lateinit var binding: RatingDialogBinding
    var hasSelectedRating = false
    var isFiveStarRating = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle has to run before the dialog is built, which is why it comes ahead of
        // super.onCreate.
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Clearing the window background leaves only the layout's own shapes visible around the
        // sheet.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout id passed to the constructor is inflated by super here.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)!!
        binding = DataBindingUtil.bind(rootView, DataBindingUtil.getDefaultComponent())!!

        binding.star1.setOnClickListener(StarClickListener(this, 0))
        binding.star2.setOnClickListener(StarClickListener(this, 1))
        binding.star3.setOnClickListener(StarClickListener(this, 2))
        binding.star4.setOnClickListener(StarClickListener(this, 3))
        binding.star5.setOnClickListener(StarClickListener(this, 4))
        binding.rateButton.setOnClickListener(StarClickListener(this, 5))

        // The keyframes 30, 0 repeat three times over 2000 ms, so the hint bounces three times at
        // about 667 ms each and ends at its rest offset of 0.
        ObjectAnimator.ofFloat(binding.hintView, View.TRANSLATION_Y,
            30f, 0f, 30f, 0f, 30f, 0f).apply {
            duration = 2000
            start()
        }
        
        return rootView
    }
}
