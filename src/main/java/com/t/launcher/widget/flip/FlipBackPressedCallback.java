/*
 * Handles Back for the flip widget config sheet and for a selector fragment, chosen by mode. Modes
 * 0 and 1 hide the sheet's widget list or its edit panel and then remove themselves, so the next
 * Back reaches the callback that was registered before them. Any other mode stays registered. It
 * first hides the content holder unless skipCollapse is set, then collapses the bottom action bar,
 * and finishes the activity only when there is no bar or its sheet reports state 4.
 */
package com.t.launcher.widget.flip;

import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.android.wallpaper.widget.BottomActionBar;

import app.databinding.WidgetsListBinding;
import app.wallpaper4.ValueReceiver;
import app.colorscheme.ContentHolder;

public final class FlipBackPressedCallback extends OnBackPressedCallback {
	
	public final Fragment fragment;

	public final int mode;

	public FlipBackPressedCallback(Fragment fragment, int mode) {
		super(true);
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final void handleOnBackPressed() {
		switch (this.mode) {
			case 0:
				WidgetsListBinding binding = FlipWidgetConfigBottomSheet.getBinding((FlipWidgetConfigBottomSheet) fragment);
				binding.widgetsContainer.setVisibility(View.GONE);
				this.remove();
				break;
			case 1:
				FlipWidgetConfigBottomSheet.getBinding((FlipWidgetConfigBottomSheet)fragment).flipWidgetContainer.setVisibility(View.GONE);
				this.remove();
				break;
			default:
				ValueReceiver selectorFragment = (ValueReceiver) fragment;
				ContentHolder colorSchemeViewModel = selectorFragment.contentHolder;
				if (colorSchemeViewModel.showing && !selectorFragment.skipCollapse) {
					colorSchemeViewModel.setShowing(false);
				} else {
					BottomActionBar bottomActionBar = selectorFragment.bottomActionBar;
					if (bottomActionBar == null || bottomActionBar.sheetBehavior.getState() == 4) {
						selectorFragment.getActivity().finish();
					} else {
						selectorFragment.bottomActionBar.collapseSheet();
					}
				}
				break;
		}
	}
}
