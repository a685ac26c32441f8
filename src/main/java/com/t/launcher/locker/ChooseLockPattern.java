/*
 * An activity where the user draws an unlock pattern, draws it again to confirm, and saves it as a
 * string of cell digits in the default shared preferences. Each DisplayStage carries header and
 * footer texts, an error-style flag and two button modes held in its minCells and maxCells fields.
 * updateStage applies these to the views, and onClick and onKeyDown read the modes to move between
 * stages. Stage and pattern survive recreation through onSaveInstanceState and onCreate.
 */
package com.t.launcher.locker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.media.picker.PhotoPickerHelper;
import app.ui.TaggedDispatcher;

import com.welrovan.DialogViewInflater;
import com.welrovan.HelpLinkSpan;
import com.welrovan.DelayedReceiverTask;
import com.t.launcher.cool.R;
import launcher.prefs.LauncherPrefs;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseLockPattern extends AppCompatActivity implements View.OnClickListener
{
	public TextView headerText;
	public LockPatternView lockPatternView;
	public TextView footerText;
	public TextView footerLeftButton;
	public TextView footerRightButton;
	public int requestCode;
	/**
	 * Set to null whenever the user restarts, and read both when saving state and when confirming.
	 */
	public ArrayList<AppearancePreFragment> chosenPattern;
	public final List<AppearancePreFragment> animatePattern;
	public final TaggedDispatcher patternListener;
	public DisplayStage uiStage;
	public final DelayedReceiverTask clearPatternRunnable;

	public ChooseLockPattern()
	{
		this.chosenPattern = null;
		final ArrayList<AppearancePreFragment> cells = new ArrayList<AppearancePreFragment>();
		// The demo pattern runs along the top row from left to right, then down the right column,
		// which is digits 1, 2, 3, 6, 9.
		cells.add(AppearancePreFragment.of(0, 0));
		cells.add(AppearancePreFragment.of(0, 1));
		cells.add(AppearancePreFragment.of(0, 2));
		cells.add(AppearancePreFragment.of(1, 2));
		cells.add(AppearancePreFragment.of(2, 2));
		this.animatePattern = Collections.unmodifiableList(cells);
		this.patternListener = new TaggedDispatcher(this, 28);
		this.uiStage = DisplayStage.Introduction;
		this.clearPatternRunnable = new DelayedReceiverTask(this, 17);
	}

	/**
	 * Maps each cell to the digit row * 3 + column + 1, so (0,0), (0,1), (1,2) give "126", and an
	 * empty list gives "".
	 */
	public static String patternToString(final List<AppearancePreFragment> list)
	{
		String s = "";
		for (final AppearancePreFragment cell : list)
		{
			s = PhotoPickerHelper.newBuilderFrom(s).append(cell.row * 3 + cell.column + 1).toString();
		}
		return s;
	}

	public static void launch(final Activity activity)
	{
		final Intent intent = new Intent(activity, ChooseLockPattern.class);
		intent.putExtra("extra_requestcode_tag", 1102);
		try
		{
			activity.startActivityForResult(intent, 1102);
		}
		catch (Exception ex)
		{
			// 268435456 is FLAG_ACTIVITY_NEW_TASK. The retry is not guarded, so a second failure
			// reaches the caller.
			intent.addFlags(268435456);
			activity.startActivityForResult(intent, 1102);
		}
	}

	@Override
	public void onClick(final View view)
	{
		if (view == this.footerLeftButton)
		{
			// The left button's mode is held in minCells. Modes 3 and 5 discard the first pattern
			// and restart, mode 1 cancels with RESULT_CANCELED (0), and any other mode reaching
			// here throws.
			final int minCells = this.uiStage.minCells;
			if (minCells == 3)
			{
				this.chosenPattern = null;
			}
			else
			{
				if (minCells == 1)
				{
					this.setResult(0);
					this.finish();
					return;
				}
				if (minCells != 5)
				{
					throw new IllegalStateException("left footer button pressed, but stage of " + this.uiStage + " doesn't make sense");
				}
				this.chosenPattern = null;
			}
			this.lockPatternView.clearPattern();
		}
		else
		{
			if (view != this.footerRightButton)
			{
				return;
			}
			// The right button's mode is held in maxCells. Mode 1 moves to confirmation, 3 saves
			// and finishes, 5 leaves the help screen, and any other mode does nothing.
			final int maxCells = this.uiStage.maxCells;
			if (maxCells == 1)
			{
				if (this.uiStage != DisplayStage.FirstChoiceValid)
				{
					throw new IllegalStateException("expected ui stage " + DisplayStage.FirstChoiceValid + " when button is " + DialogViewInflater.rightButtonModeName(1));
				}
				this.updateStage(DisplayStage.NeedToConfirm);
				return;
			}
			if (maxCells == 3)
			{
				if (this.uiStage != DisplayStage.ChoiceConfirmed)
				{
					throw new IllegalStateException("expected ui stage " + DisplayStage.ChoiceConfirmed + " when button is " + DialogViewInflater.rightButtonModeName(3));
				}
				final String pattern = patternToString(this.chosenPattern);
				// Only request codes 1102 and 1103 save the pattern and report RESULT_OK (-1). The
				// default 1100 finishes without setting a result.
				final int requestCode = this.getIntent().getIntExtra("extra_requestcode_tag", 1100);
				switch (requestCode)
				{
					case 1103:
					{
						final int[] prefDefaults = LauncherPrefs.defaultGridSize;
						// commit writes the preference synchronously, before the activity
						// finishes.
						PreferenceManager.getDefaultSharedPreferences(this).edit().putString("pref_common_change_unlock_pattern", pattern).commit();
						this.setResult(-1);
						break;
					}
					case 1102:
					{
						final int[] prefDefaults = LauncherPrefs.defaultGridSize;
						PreferenceManager.getDefaultSharedPreferences(this).edit().putString("pref_common_change_unlock_pattern", pattern).commit();
						this.setResult(-1);
						break;
					}
					default:
						break;
				}
				this.finish();
				return;
			}
			if (maxCells != 5)
			{
				return;
			}
			if (this.uiStage != DisplayStage.HelpScreen)
			{
				throw new IllegalStateException("Help screen is only mode with ok button, but stage is " + this.uiStage);
			}
			this.lockPatternView.clearPattern();
			this.lockPatternView.setDisplayMode(1);
		}
		this.updateStage(DisplayStage.Introduction);
	}

	@Override
	public final void onCreate(final Bundle bundle)
	{
		super.onCreate(bundle);
		this.setContentView(R.layout.choose_lock_pattern);
		this.requestCode = this.getIntent().getIntExtra("extra_requestcode_tag", 1100);
		final Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
		// Request code 1103 retitles the toolbar for app locking.
		if (this.requestCode == 1103)
		{
			toolbar.setTitle(this.getResources().getString(R.string.app_lock));
		}
		this.setSupportActionBar(toolbar);
		this.headerText = (TextView) this.findViewById(R.id.headerText);
		(this.lockPatternView = (LockPatternView) this.findViewById(R.id.lockPattern)).patternListener = this.patternListener;
		this.lockPatternView.inStealthMode = false;
		this.lockPatternView.hapticFeedbackEnabled = false;
		final DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
		// On displays taller than 1280 px the pattern view gets 10% of the width as padding on
		// every side, for example 108 px on a 1080 px wide screen.
		if (displayMetrics.heightPixels > 1280)
		{
			final DisplayMetrics displayMetrics2 = this.getResources().getDisplayMetrics();
			if (displayMetrics2 != null)
			{
				final int widthPixels = displayMetrics2.widthPixels;
				if (widthPixels > 0)
				{
					final int n = (int) (0.1f * widthPixels);
					this.lockPatternView.setPadding(n, n, n, n);
				}
			}
		}
		(this.footerText = (TextView) this.findViewById(R.id.footerText)).setMovementMethod(LinkMovementMethod.getInstance());
		this.footerLeftButton = (TextView) this.findViewById(R.id.footerLeftButton);
		this.footerRightButton = (TextView) this.findViewById(R.id.footerRightButton);
		this.footerLeftButton.setOnClickListener(this);
		this.footerLeftButton.setText(R.string.lockpattern_restart_button_text);
		this.footerRightButton.setOnClickListener(this);
		this.footerRightButton.setText(R.string.confirm);
		((LinearLayoutWithDefaultTouchRecepient) this.findViewById(R.id.topLayout)).touchRecipient = this.lockPatternView;
		// A fresh start shows the introduction, while a restore rebuilds the pattern and stage
		// that onSaveInstanceState stored.
		if (bundle == null)
		{
			this.updateStage(DisplayStage.Introduction);
		}
		else
		{
			final String string = bundle.getString("chosenPattern");
			if (string != null)
			{
				final ArrayList<AppearancePreFragment> pattern = new ArrayList<AppearancePreFragment>();
				final byte[] bytes = string.getBytes();
				for (int length = bytes.length, i = 0; i < length; ++i)
				{
					final byte cellIndex = bytes[i];
					// Each char is a cell index from 0 to 8 as written by onSaveInstanceState, so
					// 5 gives row 1, column 2. Unlike patternToString, there is no +1.
					pattern.add(AppearancePreFragment.of(cellIndex / 3, cellIndex % 3));
				}
				this.chosenPattern = pattern;
			}
			this.updateStage(DisplayStage.values()[bundle.getInt("uiStage")]);
		}
	}

	@Override
	public final boolean onKeyDown(final int n, final KeyEvent keyEvent)
	{
		// Key code 4 is BACK. A first press on the help screen returns to the introduction, and in
		// the confirm stages it discards the first pattern and starts over. In every other case
		// the default handling runs.
		if (n == 4 && keyEvent.getRepeatCount() == 0 && this.uiStage == DisplayStage.HelpScreen)
		{
			this.updateStage(DisplayStage.Introduction);
			return true;
		}
		if (n == 4 && (this.uiStage == DisplayStage.NeedToConfirm || this.uiStage == DisplayStage.ChoiceConfirmed || this.uiStage == DisplayStage.ConfirmWrong))
		{
			this.chosenPattern = null;
			this.lockPatternView.clearPattern();
			this.updateStage(DisplayStage.Introduction);
			return true;
		}
		return super.onKeyDown(n, keyEvent);
	}

	@Override
	public final void onSaveInstanceState(final Bundle bundle)
	{
		super.onSaveInstanceState(bundle);
		bundle.putInt("uiStage", this.uiStage.ordinal());
		if (this.chosenPattern != null)
		{
			final int size = this.chosenPattern.size();
			final byte[] array = new byte[size];
			for (int i = 0; i < size; ++i)
			{
				final AppearancePreFragment cell = this.chosenPattern.get(i);
				// Indexes from 0 to 8 fit in one char each, so the string round-trips through the
				// bundle.
				array[i] = (byte) (cell.row * 3 + cell.column);
			}
			bundle.putString("chosenPattern", new String(array));
		}
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem menuItem)
	{
		if (menuItem.getItemId() == android.R.id.home)
		{
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public final void updateStage(final DisplayStage uiStage)
	{
		this.uiStage = uiStage;
		// The header for ChoiceTooShort is a format string filled with the number 4.
		if (uiStage == DisplayStage.ChoiceTooShort)
		{
			this.headerText.setText(this.getResources().getString(uiStage.headerRes, 4));
		}
		else
		{
			this.headerText.setText(uiStage.headerRes);
		}
		final int footerRes = uiStage.footerRes;
		// -1 marks a stage with no footer text.
		if (footerRes == -1)
		{
			this.footerText.setText("");
		}
		else if (footerRes == R.string.lockpattern_recording_intro_footer2)
		{
			final TextView footerText = this.footerText;
			final HelpLinkSpan helpLinkSpan = new HelpLinkSpan(this, 2);
			final String string = this.getString(R.string.lockpattern_recording_intro_footer2);
			final SpannableStringBuilder text = new SpannableStringBuilder(string);
			// The span is clickable because onCreate gave footerText a LinkMovementMethod. Flag 33
			// is SPAN_EXCLUSIVE_EXCLUSIVE.
			text.setSpan(helpLinkSpan, 0, text.length(), 33);
			footerText.setText(text);
		}
		else
		{
			this.footerText.setText(footerRes);
		}
		final int minCells = uiStage.minCells;
		// Mode 6 hides a button, and any other mode sets its text and enabled state through
		// DialogViewInflater.
		if (minCells == 6)
		{
			this.footerLeftButton.setVisibility(8);
		}
		else
		{
			this.footerLeftButton.setVisibility(0);
			this.footerLeftButton.setText(DialogViewInflater.leftButtonText(minCells));
			this.footerLeftButton.setEnabled(DialogViewInflater.isLeftButtonEnabled(minCells));
		}
		final int maxCells = uiStage.maxCells;
		if (maxCells == 6)
		{
			this.footerRightButton.setVisibility(8);
		}
		else
		{
			this.footerRightButton.setVisibility(0);
			this.footerRightButton.setText(DialogViewInflater.rightButtonText(maxCells));
			this.footerRightButton.setEnabled(DialogViewInflater.isRightButtonEnabled(maxCells));
		}
		// Pattern input is enabled exactly when the stage's useErrorStyle flag is true.
		if (uiStage.useErrorStyle)
		{
			this.lockPatternView.inputEnabled = true;
		}
		else
		{
			this.lockPatternView.inputEnabled = false;
		}
		// The display mode is reset to 1 for every stage before the case below overrides it.
		this.lockPatternView.setDisplayMode(1);
		// The cases use stage ordinals, so reordering DisplayStage changes which stage clears,
		// animates or shows an error.
		switch (this.uiStage.ordinal())
		{
			case 0:
			case 4:
			{
				this.lockPatternView.clearPattern();
				break;
			}
			case 1:
			{
				this.lockPatternView.setPattern(2, this.animatePattern);
				break;
			}
			case 2:
			case 5:
			{
				this.lockPatternView.setDisplayMode(3);
				// Removing any pending clear first keeps a single clear scheduled, 2 seconds after
				// the latest error display.
				this.lockPatternView.removeCallbacks(this.clearPatternRunnable);
				this.lockPatternView.postDelayed(this.clearPatternRunnable, 2000L);
				break;
			}
			default:
				break;
		}
	}
}
