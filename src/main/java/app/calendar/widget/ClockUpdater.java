/*
 * Drives a clock widget view, with its behaviour set by mode. An instance in mode 0 is a loop:
 * each run posts the owner's ticker to the owner's handler, then schedules itself again after 1000
 * ms through the view. An instance in any other mode redraws the owner from the current time. The
 * redraw reads the owner's widgetType to choose between rotating analog hands and writing
 * zero-padded digital text, and it clears the owner's initialized flag whenever a second hand is
 * visible.
 */
package app.calendar.widget;

import android.os.Handler;
import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

import app.media.picker.PhotoPickerHelper;

import java.util.Calendar;
import java.util.Locale;

public final class ClockUpdater implements Runnable {
   public final int mode;
   public final ClockWidgetView owner;

   public ClockUpdater(ClockWidgetView owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void run() {
      if (this.mode != 0) {
	 ClockWidgetView view = this.owner;
	 View secondHand = view.secondHand;
	 if (secondHand != null && secondHand.getVisibility() == View.VISIBLE) {
	    // A visible second hand forces the branch that includes seconds, so the hands move
	    // smoothly every tick.
	    view.initialized = false;
	 }

	 Calendar now = Calendar.getInstance();
	 int hour = now.get(Calendar.HOUR);
	 int hourOfDay = now.get(Calendar.HOUR_OF_DAY);
	 int minute = now.get(Calendar.MINUTE);
	 int second = now.get(Calendar.SECOND);
	 int type = view.widgetType;
	 // These widget types are analog clocks with hands
	 if (type == 1 || type == 2 || type == 5 || type == 9 || type == 10 || type == 11 || type == 12 || type == 13 || type == 14 || type == 15 || type == 16 || type == 18 || type == 19) {
	    if (view.initialized) {
	       // The hour hand turns 30° per hour plus 0.5° per minute, so 3:30 gives 90 + 15 = 105°.
	       // The minute hand turns 6° per minute.
	       view.hourHand.setRotation(minute / 2.0F + (float)(hour * 30));
	       view.minuteHand.setRotation((float)(minute * 6));
	    } else {
	       float seconds = (float)second;
	       // Seconds add 1/120° to the hour hand and 0.1° to the minute hand. The second hand
	       // turns 6° per second.
	       view.hourHand.setRotation(seconds / 120.0F + (minute / 2.0F + (float)(hour * 30)));
	       view.minuteHand.setRotation(seconds / 10.0F + (float)(minute * 6));
	       view.secondHand.setRotation((float)(second * 6));
	       View hourHand24 = view.hourHand24;
	       if (hourHand24 != null && hourHand24.getVisibility() == View.VISIBLE) {
		  // The 24-hour hand turns 15° per hour, so 18:00 gives 270°.
		  view.hourHand24.setRotation((float)(hourOfDay * 15));
	       }

	       View lineBackground = view.lineBackground;
	       if (lineBackground != null && lineBackground.getVisibility() == View.VISIBLE) {
		  // Turns 1° per second, reaching 59° at most.
		  view.lineBackground.setRotation(seconds);
	       }
	    }
	 } else {
	    Calendar calendar = Calendar.getInstance();
	    int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
	    int year = calendar.get(Calendar.YEAR);
	    int month = calendar.get(Calendar.MONTH);
	    int day = calendar.get(Calendar.DATE);
	    // Hours run 00 to 23, padded to two digits, so 7 becomes "07".
	    String hourText = hourOfDay > 9 ? PhotoPickerHelper.concatIntString(hourOfDay, "") : PhotoPickerHelper.concatStringInt("0", hourOfDay);
	    String minuteText = minute > 9 ? PhotoPickerHelper.concatIntString(minute, "") : PhotoPickerHelper.concatStringInt("0", minute);

	    TextView hourView = view.hourText;
	    if (hourView != null && view.minuteText != null) {
	       hourView.setText(hourText);
	       TextView minuteView = view.minuteText;
	       // A TextClock updates its own text, so it is not overwritten.
	       if (minuteView != null && !(minuteView instanceof TextClock)) {
		  minuteView.setText(minuteText);
	       }

	       int currentType = view.widgetType;
	       // Types 8, 16 and 17 do not get a weekday here.
	       if (currentType != 8 && currentType != 16 && currentType != 17) {
		  view.weekDayText.setText(CalendarWidget2.WEEKDAY_NAMES[dayOfWeek - 1]);
	       }

	       if (view.widgetType == 3) {
		  view.monthDayText.setText(CalendarWidget2.MONTH_NAMES[month].substring(0, 3) + " " + day);
	       }

	       if (view.widgetType == 4) {
		  view.monthDayText.setText(year + "/" + (month + 1) + "/" + day);
	       }

	       if (view.widgetType == 17) {
		  view.hourText.setText(hourText);
		  view.minuteText.setText(minuteText);
		  view.monthDayText.setText(CalendarWidget2.MONTH_NAMES[month].substring(0, 3) + " " + day);
		  // The ring's angle is the elapsed fraction of the day times 360, so 06:00:00 gives 21600
		  // / 86400 × 360 = 90°.
		  view.blueCircleScale.setImageBitmap(ClockWidgetView.createProgressRing((float)(minute * 60 + hourOfDay * 3600 + second) / 86400 * 360.0F));
	       }
	    }

	    // Runs even when the hour and minute views are absent.
	    if (view.widgetType == 6) {
	       view.weekDayText.setText(CalendarWidget2.WEEKDAY_NAMES[dayOfWeek - 1].toUpperCase(Locale.ROOT));
	    }
	 }

	 // Type 16 is also in the analog list, so it gets hand rotation and then this digital text.
	 if (view.widgetType == 16) {
	    Calendar calendar = Calendar.getInstance();
	    int month = calendar.get(Calendar.MONTH);
	    int day = calendar.get(Calendar.DATE);
	    String hourText = hourOfDay > 9 ? PhotoPickerHelper.concatIntString(hourOfDay, "") : PhotoPickerHelper.concatStringInt("0", hourOfDay);
	    String minuteText = minute > 9 ? PhotoPickerHelper.concatIntString(minute, "") : PhotoPickerHelper.concatStringInt("0", minute);
	    view.hourText.setText(hourText);
	    view.minuteText.setText(minuteText);
	    view.monthDayText.setText(CalendarWidget2.MONTH_NAMES[month].substring(0, 3) + " " + day);
	 }
      } else {
	 ClockWidgetView view = this.owner;
	 ClockUpdater ticker = view.ticker;
	 if (ticker != null) {
	    Handler handler = view.handler;
	    if (handler != null) {
	       // Both the ticker and the handler must be set, or this tick redraws nothing but still
	       // reschedules.
	       handler.post(ticker);
	    }
	 }

	 try {
	    // If posting throws, the loop stops, since nothing else here reschedules it.
	    view.postDelayed(this, 1000L);
	 } catch (Exception ignored) {
	 }
      }
   }
}
