/*
 * Builds a calendar card view in one of seven layouts, chosen by the style number passed to the
 * constructor. The constructor inflates the matching layout, binds only the views that layout
 * contains, and then calls refresh. refresh reads the current date and fills those views. Grid
 * styles 4–6 also store the month's first-weekday offset and length in public fields, and style 7
 * draws five date tiles covering two days before to two days after today. The static helpers draw
 * those tiles, and the two setters wrap supplied bitmaps in rounded drawables for the background
 * and border views, which are bound only for styles 1 to 7.
 */
package app.calendar.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.t.launcher.cool.R;

import app.drawable.RoundedDrawable;
import app.media.picker.PhotoPickerHelper;

import java.util.Calendar;
import java.util.Date;

public final class CalendarWidget2 extends FrameLayout {
   /**
    * Indexed by the zero-based Calendar month, so index 0 is January.
    */
   public static final String[] MONTH_NAMES = new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
   /**
    * Starts with Sunday, so Calendar.DAY_OF_WEEK (Sunday 1 to Saturday 7) minus one gives indexes
    * 0 to 6.
    */
   public static final String[] WEEKDAY_NAMES = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
   public static final String[] WEEKDAY_INITIALS = new String[]{"S", "M", "T", "W", "T", "F", "S"};
   public CalendarDateAdapter dateAdapter;
   public GridView dateGrid;
   public TextView backgroundText;
   public ImageView rightButton;
   public ImageView currentButton;
   public ImageView lastButton;
   public ImageView leftButton;
   public ImageView nextButton;
   public TextView weekDayView;
   public ImageView borderView;
   public ImageView backgroundView;
   public TextView dayOfMonthView;
   public TextView monthView;
   public TextView yearMonthView;
   public TextView yearView;
   /**
    * Set only for style 7, where it is the fill and text colour of every date tile.
    */
   public int accentColor;
   public int dayOfMonth;
   public int dayOfWeek;
   /**
    * Weekday of the month's first day counted from Sunday: 0 when the month starts on Sunday, 6
    * when it starts on Saturday.
    */
   public int firstWeekdayOffset;
   public int month;
   public int year;
   /**
    * Fixed at construction. refresh switches on it to decide which bound views to write.
    */
   public final int layoutStyle;
   /**
    * Length of the current month, 28 to 31, filled by refresh for styles 4–6.
    */
   public int daysInMonth;
   public int reservedFirst;
   public int reservedSecond;

   /**
    * Valid styles are 1 to 7. Any other value inflates nothing and binds nothing, so every view
    * field stays null.
    */
   public CalendarWidget2(Context context, int style) {
      super(context);
      LayoutInflater inflater;
      switch(style) {
      case 1:
	 inflater = LayoutInflater.from(context);
	 inflater.inflate(R.layout.calendar_widget_layout_1_preview, this, true);
	 break;
      case 2:
	 inflater = LayoutInflater.from(context);
	 inflater.inflate(R.layout.calendar_widget_layout_2_preview, this, true);
	 break;
      case 3:
	 inflater = LayoutInflater.from(context);
	 inflater.inflate(R.layout.calendar_widget_layout_3_preview, this, true);
	 break;
      case 4:
	 inflater = LayoutInflater.from(context);
	 inflater.inflate(R.layout.calendar_widget_layout_4, this, true);
	 break;
      case 5:
	 inflater = LayoutInflater.from(context);
	 inflater.inflate(R.layout.calendar_widget_layout_5, this, true);
	 break;
      case 6:
	 inflater = LayoutInflater.from(context);
	 inflater.inflate(R.layout.calendar_widget_layout_6, this, true);
	 break;
      case 7:
	 inflater = LayoutInflater.from(context);
	 inflater.inflate(R.layout.calendar_widget_layout_7, this, true);
	 break;
      default:
	 break;
      }

      // Assigned before refresh runs at the end of the constructor, because refresh switches on
      // it.
      this.layoutStyle = style;
      // Each case binds exactly the views its layout holds, which are the same views refresh and
      // the setters later write to.
      switch(style) {
      case 1:
      case 2:
      case 3:
	 this.backgroundView = (ImageView)this.findViewById(R.id.iv_bg);
	 this.weekDayView = (TextView)this.findViewById(R.id.week_day_tv);
	 this.dayOfMonthView = (TextView)this.findViewById(R.id.day_of_month_tv);
	 this.yearMonthView = (TextView)this.findViewById(R.id.year_and_month_tv);
	 this.borderView = (ImageView)this.findViewById(R.id.iv_border);
	 break;
      case 4:
	 this.backgroundView = (ImageView)this.findViewById(R.id.iv_bg);
	 this.backgroundText = (TextView)this.findViewById(R.id.tv_bg);
	 this.dateGrid = (GridView)this.findViewById(R.id.grid_date);
	 // The adapter receives this widget, so it can see the public date fields that refresh fills.
	 this.dateAdapter = new CalendarDateAdapter(this);
	 this.dateGrid.setAdapter(this.dateAdapter);
	 this.borderView = (ImageView)this.findViewById(R.id.iv_border);
	 break;
      case 5:
	 this.backgroundView = (ImageView)this.findViewById(R.id.iv_bg);
	 this.yearMonthView = (TextView)this.findViewById(R.id.year_and_month_tv);
	 this.dateGrid = (GridView)this.findViewById(R.id.grid_date);
	 this.dateAdapter = new CalendarDateAdapter(this);
	 this.dateGrid.setAdapter(this.dateAdapter);
	 this.borderView = (ImageView)this.findViewById(R.id.iv_border);
	 break;
      case 6:
	 this.backgroundView = (ImageView)this.findViewById(R.id.iv_bg);
	 this.backgroundText = (TextView)this.findViewById(R.id.tv_bg);
	 this.weekDayView = (TextView)this.findViewById(R.id.week_day_tv);
	 this.yearMonthView = (TextView)this.findViewById(R.id.year_and_month_tv);
	 this.dateGrid = (GridView)this.findViewById(R.id.grid_date);
	 this.dateAdapter = new CalendarDateAdapter(this);
	 this.dateGrid.setAdapter(this.dateAdapter);
	 this.borderView = (ImageView)this.findViewById(R.id.iv_border);
	 break;
      case 7:
	 this.backgroundView = (ImageView)this.findViewById(R.id.iv_bg);
	 ImageView calendarImage = (ImageView)this.findViewById(R.id.calendar_7_iv);
	 this.yearView = (TextView)this.findViewById(R.id.year_tv);
	 this.borderView = (ImageView)this.findViewById(R.id.iv_border);
	 this.monthView = (TextView)this.findViewById(R.id.month_tv);
	 RelativeLayout bottomLayout = (RelativeLayout)this.findViewById(R.id.rl_bottom);
	 this.currentButton = (ImageView)this.findViewById(R.id.current_iv);
	 this.lastButton = (ImageView)this.findViewById(R.id.last_iv);
	 this.nextButton = (ImageView)this.findViewById(R.id.next_iv);
	 this.leftButton = (ImageView)this.findViewById(R.id.left_iv);
	 this.rightButton = (ImageView)this.findViewById(R.id.right_iv);
	 this.accentColor = -401518;

	 // If the font asset fails to load, the view keeps the typeface set by its layout.
	 try {
	    this.yearView.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/NewYorkSmall-RegularItalic.otf"));
	 } catch (Exception ignored) {
	 }

	 try {
	    this.monthView.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/NewYorkSmall-Bold.otf"));
	 } catch (Exception ignored) {
	 }
	 break;
      default:
	 break;
      }

      // Runs last, after every view field for this style is bound, since it writes into them.
      this.refresh();
   }

   /**
    * Draws a narrow tile with the first three letters of weekDay in italic above day in bold, both
    * centred in accent colour on a transparent background. weekDay must have at least three
    * characters, or substring throws.
    */
   public static Bitmap createWeekColumnBitmap(Context context, int color, String weekDay, String day) {
      Typeface italicTypeface = null;
      Typeface boldTypeface = null;

      try {
	 boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/NewYorkSmall-Bold.otf");
      } catch (Exception ignored) {
      }

      try {
	 italicTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/NewYorkSmall-RegularItalic.otf");
      } catch (Exception ignored) {
      }

      int height = context.getResources().getDimensionPixelSize(R.dimen.dp_48);
      int width = context.getResources().getDimensionPixelSize(R.dimen.dp_24);
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      Paint paint = new Paint();
      paint.setColor(color);
      paint.setTextSize((float)context.getResources().getDimensionPixelSize(R.dimen.sp_10));
      // Stays null if the asset failed, and setTypeface(null) makes the paint use the default
      // typeface.
      paint.setTypeface(italicTypeface);
      paint.setTextAlign(Paint.Align.CENTER);
      Rect bounds = new Rect();
      paint.getTextBounds(weekDay.substring(0, 3), 0, weekDay.substring(0, 3).length(), bounds);
      // With Align.CENTER, this x is the middle of each string, so both lines are centred
      // horizontally.
      float centerX = (float)(width / 2);
      // The baselines at dp_18 and dp_34 stack the weekday above the larger day number.
      canvas.drawText(weekDay.substring(0, 3), centerX, (float)context.getResources().getDimensionPixelSize(R.dimen.dp_18), paint);
      paint.setTextSize((float)context.getResources().getDimensionPixelSize(R.dimen.sp_16));
      paint.setTypeface(boldTypeface);
      canvas.drawText(day, centerX, (float)context.getResources().getDimensionPixelSize(R.dimen.dp_34), paint);
      return bitmap;
   }

   /**
    * Draws a tile the same height as the column tiles: a filled circle whose text is transparent.
    * The weekday is shortened to three letters, so weekDay needs at least three characters.
    */
   public static Bitmap createCircleDateBitmap(Context context, int color, String weekDay, String day) {
      Typeface italicTypeface = null;
      Typeface boldTypeface = null;

      try {
	 boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/NewYorkSmall-Bold.otf");
      } catch (Exception ignored) {
      }

      try {
	 italicTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/NewYorkSmall-RegularItalic.otf");
      } catch (Exception ignored) {
      }

      int size = context.getResources().getDimensionPixelSize(R.dimen.dp_48);
      Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      Paint paint = new Paint();
      paint.setColor(color);
      paint.setAntiAlias(true);
      // Using half the side as the radius makes the circle touch all four edges of the square
      // bitmap.
      float center = (float)(size / 2);
      canvas.drawCircle(center, center, center, paint);
      // The text is cut out of the filled circle
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
      // With SRC_OUT, output alpha is text alpha times one minus the circle's alpha, so glyph
      // pixels over the opaque circle become clear. Only the paint's opacity matters here, not its
      // colour.
      paint.setColor(-16777216);
      paint.setTextSize((float)context.getResources().getDimensionPixelSize(R.dimen.sp_10));
      paint.setTypeface(italicTypeface);
      paint.setTextAlign(Paint.Align.CENTER);
      Rect bounds = new Rect();
      paint.getTextBounds(weekDay, 0, weekDay.length(), bounds);
      canvas.drawText(weekDay.substring(0, 3), center, (float)context.getResources().getDimensionPixelSize(R.dimen.dp_18), paint);
      paint.setTextSize((float)context.getResources().getDimensionPixelSize(R.dimen.sp_16));
      paint.setTypeface(boldTypeface);
      canvas.drawText(day, center, (float)context.getResources().getDimensionPixelSize(R.dimen.dp_34), paint);
      return bitmap;
   }

   /**
    * Returns how many days the given zero-based month has. For example, month 1 in a leap year
    * moves to March 1, steps back one day to February 29, and returns 29.
    */
   public static int daysInMonth(int year, int month) {
      Calendar calendar = Calendar.getInstance();
      calendar.set(1, year);
      calendar.set(2, month);
      // Starting from day 1 keeps the month step exact. From January 31, adding a month would
      // clamp to February 28, and stepping back would wrongly give 27.
      calendar.set(5, 1);
      calendar.add(2, 1);
      calendar.add(5, -1);
      return calendar.get(5);
   }

   public final void refresh() {
      // Today is read once, so every value shown by this pass comes from the same instant.
      Calendar calendar = Calendar.getInstance();
      this.dayOfMonth = calendar.get(5);
      this.dayOfWeek = calendar.get(7);
      this.year = calendar.get(1);
      int currentMonth = calendar.get(2);
      this.month = currentMonth;
      Calendar firstDay;
      switch(this.layoutStyle) {
      case 1:
	 // Style 1 shows the full weekday name. Style 2 below shows only its first three letters.
	 this.weekDayView.setText(WEEKDAY_NAMES[this.dayOfWeek - 1]);
	 this.yearMonthView.setText(MONTH_NAMES[this.month] + " " + this.year);
	 this.dayOfMonthView.setText(this.dayOfMonth + "");
	 break;
      case 2:
	 this.weekDayView.setText(WEEKDAY_NAMES[this.dayOfWeek - 1].substring(0, 3));
	 this.yearMonthView.setText(MONTH_NAMES[this.month] + " " + this.year);
	 this.dayOfMonthView.setText(this.dayOfMonth + "");
	 break;
      case 3:
	 this.yearMonthView.setText(MONTH_NAMES[this.month] + " " + this.year);
	 this.dayOfMonthView.setText("" + this.dayOfMonth);
	 this.weekDayView.setText(WEEKDAY_NAMES[this.dayOfWeek - 1]);
	 break;
      case 4:
	 // Pads the day to two digits, so day 7 shows as "07".
	 if (this.dayOfMonth < 10) {
	    this.backgroundText.setText("0" + this.dayOfMonth);
	 } else {
	    this.backgroundText.setText("" + this.dayOfMonth);
	 }

	 firstDay = Calendar.getInstance();
	 // Date counts years from 1900
	 firstDay.setTime(new Date(this.year - 1900, this.month, 1));
	 this.firstWeekdayOffset = firstDay.get(7) - 1;
	 this.daysInMonth = daysInMonth(this.year, this.month);
	 break;
      case 5:
	 // Pads the one-based month to two digits: index 2 shows as "/03", and index 10 shows as
	 // "/11".
	 if (currentMonth + 1 > 9) {
	    this.yearMonthView.setText(this.year + "/" + (this.month + 1));
	 } else {
	    this.yearMonthView.setText(this.year + "/0" + (this.month + 1));
	 }

	 firstDay = Calendar.getInstance();
	 firstDay.setTime(new Date(this.year - 1900, this.month, 1));
	 this.firstWeekdayOffset = firstDay.get(7) - 1;
	 this.daysInMonth = daysInMonth(this.year, this.month);
	 break;
      case 6:
	 this.backgroundText.setText(this.dayOfMonth < 10 ? "0" + this.dayOfMonth : "" + this.dayOfMonth);
	 this.weekDayView.setText(WEEKDAY_NAMES[this.dayOfWeek - 1]);
	 this.yearMonthView.setText(MONTH_NAMES[this.month] + " " + this.year);
	 firstDay = Calendar.getInstance();
	 firstDay.setTime(new Date(this.year - 1900, this.month, 1));
	 this.firstWeekdayOffset = firstDay.get(7) - 1;
	 this.daysInMonth = daysInMonth(this.year, this.month);
	 break;
      case 7:
	 this.monthView.setText(MONTH_NAMES[currentMonth]);
	 this.yearView.setText("" + this.year);
	 // The steps -1, -1, +3, +1 walk the same calendar to offsets −1, −2, +1 and +2 from today.
	 // add rolls across month and year ends, so on the 1st, "yesterday" is the last day of the
	 // previous month.
	 calendar.add(5, -1);
	 int yesterdayWeekday = calendar.get(7);
	 int yesterdayDay = calendar.get(5);
	 calendar.add(5, -1);
	 int twoDaysAgoWeekday = calendar.get(7);
	 int twoDaysAgoDay = calendar.get(5);
	 calendar.add(5, 3);
	 int tomorrowWeekday = calendar.get(7);
	 int tomorrowDay = calendar.get(5);
	 calendar.add(5, 1);
	 int dayAfterTomorrowWeekday = calendar.get(7);
	 int dayAfterTomorrowDay = calendar.get(5);
	 String todayText;
	 // Pads the day to two digits, as the neighbouring tiles do.
	 if (this.dayOfMonth > 9) {
	    todayText = String.valueOf(this.dayOfMonth);
	 } else {
	    todayText = "0" + this.dayOfMonth;
	 }

	 Bitmap todayBitmap = createCircleDateBitmap(this.getContext(), this.accentColor, WEEKDAY_NAMES[this.dayOfWeek - 1].substring(0, 3), todayText);
	 // The weekday is 1 to 7, so (weekday − 1) % 7 stays within 0 to 6.
	 Bitmap yesterdayBitmap = createWeekColumnBitmap(this.getContext(), this.accentColor, WEEKDAY_NAMES[(yesterdayWeekday - 1) % 7].substring(0, 3),
	       yesterdayDay < 10 ? PhotoPickerHelper.concatStringInt("0", yesterdayDay) : String.valueOf(yesterdayDay));
	 Bitmap twoDaysAgoBitmap = createWeekColumnBitmap(this.getContext(), this.accentColor, WEEKDAY_NAMES[(twoDaysAgoWeekday - 1) % 7].substring(0, 3),
	       twoDaysAgoDay < 10 ? PhotoPickerHelper.concatStringInt("0", twoDaysAgoDay) : String.valueOf(twoDaysAgoDay));
	 Bitmap tomorrowBitmap = createWeekColumnBitmap(this.getContext(), this.accentColor, WEEKDAY_NAMES[(tomorrowWeekday - 1) % 7].substring(0, 3),
	       tomorrowDay < 10 ? PhotoPickerHelper.concatStringInt("0", tomorrowDay) : String.valueOf(tomorrowDay));
	 Bitmap dayAfterTomorrowBitmap = createWeekColumnBitmap(this.getContext(), this.accentColor, WEEKDAY_NAMES[(dayAfterTomorrowWeekday - 1) % 7].substring(0, 3),
	       dayAfterTomorrowDay < 10 ? PhotoPickerHelper.concatStringInt("0", dayAfterTomorrowDay) : String.valueOf(dayAfterTomorrowDay));
	 // Left to right, the tiles are two days ago, yesterday, today (the circle tile), tomorrow,
	 // and the day after.
	 this.currentButton.setImageBitmap(todayBitmap);
	 this.leftButton.setImageBitmap(twoDaysAgoBitmap);
	 this.rightButton.setImageBitmap(dayAfterTomorrowBitmap);
	 this.lastButton.setImageBitmap(yesterdayBitmap);
	 this.nextButton.setImageBitmap(tomorrowBitmap);
	 break;
      default:
	 break;
      }

   }

   /**
    * All four corners get the dp_20 radius, and the drawable paints the supplied bitmap into
    * backgroundView.
    */
   public final void setBackgroundBitmap(Bitmap bitmap) {
      RoundedDrawable drawable = new RoundedDrawable(ShapeAppearanceModel.builder().setTopLeftCornerSize((float)this.getContext().getResources().getDimensionPixelSize(R.dimen.dp_20)).setTopRightCornerSize((float)this.getContext().getResources().getDimensionPixelSize(R.dimen.dp_20)).setBottomRightCornerSize((float)this.getContext().getResources().getDimensionPixelSize(R.dimen.dp_20)).setBottomLeftCornerSize((float)this.getContext().getResources().getDimensionPixelSize(R.dimen.dp_20)).build());
      drawable.bitmap = bitmap;
      this.backgroundView.setImageDrawable(drawable);
      // Clears any tint from the layout, so the bitmap shows in its own colours.
      this.backgroundView.setImageTintList(null);
   }

   /**
    * Uses the same dp_20 radius as the background, set in one call. Any tint on borderView is left
    * as it is.
    */
   public final void setBorderBitmap(Bitmap bitmap) {
      RoundedDrawable drawable = new RoundedDrawable(ShapeAppearanceModel.builder().setAllCornerSizes((float)this.getContext().getResources().getDimensionPixelSize(R.dimen.dp_20)).build());
      drawable.bitmap = bitmap;
      this.borderView.setImageDrawable(drawable);
   }
}
