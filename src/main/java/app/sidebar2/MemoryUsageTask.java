/*
 * Measures device memory off the UI thread and shows it in a CleanupToolView. doInBackground reads
 * total and available memory and formats the used and free sizes into fields. onPostExecute, on
 * the UI thread, then writes the two labels and the progress bar, skipping any view that is null.
 */
package app.sidebar2;

import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.t.launcher.cool.R;
import com.t.slidingmenu.CleanupToolView;

import app.jalraro.util.EffectUtils;

public final class MemoryUsageTask extends AsyncTask<Integer, Void, Integer> {
    public final CleanupToolView toolView;
	public long totalMemory;
	public long usedMemory;
	public String usedText;
	public String freeText;
    
    @Override
    public final Integer doInBackground(Integer... params) {
    	totalMemory = EffectUtils.getTotalMemory();
    	// Available memory is read here and again for freeText, so the used and free figures come
    	// from separate readings.
    	usedMemory = totalMemory - EffectUtils.getAvailableMemory(toolView.context);
        usedText = com.bumptech.glide.e_2.formatMemorySize(usedMemory);
        freeText = com.bumptech.glide.e_2.formatMemorySize(EffectUtils.getAvailableMemory(toolView.context));
    	return null;
    }
    
    @Override
    public final void onPostExecute(Integer unused) {
        super.onPostExecute(unused);
        if (toolView.usedMemView != null)
        	toolView.usedMemView.setText(toolView.context.getString(R.string.cleaner_widget_memory_used, usedText));
        if (toolView.lastMemView != null)
        	toolView.lastMemView.setText(toolView.context.getString(R.string.cleaner_widget_memory_free, freeText));
        // Example: 3 GB used of 4 GB gives round(0.75 × 100) = 75 on the bar.
        if (toolView.progressBar != null) {
            // Used memory as a percentage of the total
            int progress = Math.round(usedMemory / (float) totalMemory * 100f);
            toolView.progressBar.setProgress(progress);
        }
    }
    
    public MemoryUsageTask(CleanupToolView toolView) {
    	this.toolView = toolView;
    }
}
