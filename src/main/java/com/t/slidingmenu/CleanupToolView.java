/*
 * A deprecated memory-cleaner panel. Only the (Context, AttributeSet) constructor calls initView,
 * which inflates the layout, applies the saved font, widens the side margins to fit the screen,
 * and wires the progress bar and the clean button. startLoading runs a MemoryUsageTask, and
 * stopLoading cancels it.
 */
package com.t.slidingmenu;

import app.dialog.ClickDispatcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrovan.Launcher;
import com.t.launcher.cool.R;

import app.sidebar2.MemoryUsageTask;

import app.ui.TaggedDispatcher;

import app.data.FontLoader;

@Deprecated
public class CleanupToolView extends BaseContainer {
	public ProgressBar progressBar;
	public TextView usedMemView;
	public TextView lastMemView;
	public Context context;


	public CleanupToolView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		
	}

	@Override
	public final void startLoading() {
		cleanTask = new MemoryUsageTask(this);
		// THREAD_POOL_EXECUTOR runs the task in parallel instead of queuing it on AsyncTask's
		// serial executor.
		cleanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	public MemoryUsageTask cleanTask;
	@Override
	public final void stopLoading() {
		
		// The null check makes stopLoading a no-op before any start or when called twice.
		// cancel(true) may also interrupt the running task.
		if(cleanTask!=null){
			cleanTask.cancel(true);
			cleanTask = null;
		}
	}
	@Override
	public final void reset() {
		
	}
	
	public final void initView(Context context) {
		this.context = context;
		LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Any exception while inflating or wiring views is swallowed, which can leave the view
		// fields unset.
		try{
			inflate.inflate(R.layout.cleaner_widget_sidebar_base, this);
			View cleanBtn = findViewById(R.id.part_fastclean);
			usedMemView = (TextView) findViewById(R.id.used_mem);
			lastMemView = (TextView) findViewById(R.id.last_mem);
			Typeface t = FontLoader.loadSavedTypeface(this.context);
			if(t!=null){
				int style = FontLoader.loadStyleCode(this.context);
				usedMemView.setTypeface(t,style);
				lastMemView.setTypeface(t,style );
			}
			
			if(Launcher.screenSize!=null){
				Resources r = getResources();
				DisplayMetrics dm = r.getDisplayMetrics();
				LinearLayout mainFrame = ((LinearLayout)findViewById(R.id.main_frame));
				LayoutParams params = (LayoutParams) mainFrame.getLayoutParams();
				int itemWidth = r.getDimensionPixelSize(R.dimen.sidebar_app_icon_size);
				float horizontalDimen = TaggedDispatcher.dpToPx(21.0f,dm);
				
				float totalWidth = itemWidth * 5 + horizontalDimen;

				float totalMarginsAvailable = Launcher.screenSize.x - totalWidth;
				// Example: a screen 1080 wide, a 150 px icon and 21dp at density 3 (63 px) give a
				// total of 813. That leaves 267 spare, and 267 / 10 truncates to 26 px added on
				// each side.
				int marginLeftRightRequired = (int) (totalMarginsAvailable / 10.0f);
				params.setMargins(params.leftMargin + marginLeftRightRequired, params.topMargin,
						params.rightMargin + marginLeftRightRequired,params.bottomMargin);
				
				mainFrame.setLayoutParams(params);
			}
			progressBar = (ProgressBar) findViewById(R.id.memory_progress);
			
			// A click on the progress bar goes to a ClickDispatcher that holds the clean button.
			progressBar.setOnClickListener(new ClickDispatcher(cleanBtn, 17));
			
			cleanBtn.setOnClickListener(new com.android.colorpicker.CleanupClickListener(7));
			
		}catch(Exception e){
		}
	}

	public CleanupToolView(Context context) {
		super(context);
	}
}
