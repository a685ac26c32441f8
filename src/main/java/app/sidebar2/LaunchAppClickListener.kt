package app.sidebar2

import android.content.Context
import android.content.Intent
import android.view.View
import com.bumptech.glide.d_2
import com.weather.widget.LiuDigtalClock

class LaunchAppClickListener(val context: Context, val type: Int) : View.OnClickListener {

    // type 0 opens the clock app, any other type opens the calendar app
    override fun onClick(v: View?) {
        if (type == 0) {
            try {
                // Any throwable from building or starting the clock intent goes to d_2.logError, so a
                // device without a matching clock app never crashes the click.
                context.startActivity(LiuDigtalClock.getClockIntent(context))
            } catch (e: Throwable) {
                d_2.logError(e)
            }
        } else {
            try {
                // The selector intent lets the system choose whichever app declares the calendar
                // category.
                val intent = Intent.makeMainSelectorActivity(
                        Intent.ACTION_MAIN,
                        Intent.CATEGORY_APP_CALENDAR
                )
                try {
                    context.startActivity(intent)
                } catch (e: Throwable) {
                    d_2.logError(e)
                }
            } catch (e: Throwable) {
                d_2.logError(e)
            }
        }
    }
}
