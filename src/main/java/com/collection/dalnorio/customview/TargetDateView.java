/*
 * Section for choosing a target date in count-down or count-up mode. The two mode tabs call
 * setSelected through DateToggleClickListener. setSelected redraws the tab backgrounds, resets the
 * date to the last or first day of the current year and shows it. When dateBinding is set, it also
 * stores targetDate and countDown in the config and posts it. A DatePickedListener whose host
 * holds this view calls showDate and updates targetDate alone.
 */
package com.collection.dalnorio.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.click.ActionClickListener;
import app.widget.config.PermissionOrDateProvider;
import app.dispatch3.EditWidgetConfig;
import app.media.picker.PhotoPickerHelper;
import app.util2.MultiTypeHandler;

import com.t.launcher.cool.R;

import java.util.Calendar;

public class TargetDateView extends SectionView {
    /**
     * Set once in the constructor; a later change of year is not picked up.
     */
    public final int currentYear;
    public final TextView dateText;
    /**
     * month is 0-based like Calendar while day is 1-based; only setSelected sets them.
     */
    public int day;
    /**
     * True selects the count-down tab; the constructor draws the tabs from this initial value.
     */
    public boolean selected = true;
    public final TextView countDownText, countUpText;
    public int month;

    /**
     * Null until set from outside; while null, date changes are shown but not stored.
     */
    public MultiTypeHandler dateBinding;

    public final void showDate(String dateStr) {
        // Expects yyyyMMdd with a four-digit year: the year followed by "1231" is shown as
        // year-12-31; a non-empty string shorter than eight characters makes substring throw, and
        // an empty one leaves the text as it was.
        if (!dateStr.equals("")) {
            String year = dateStr.substring(0, 4);
            String month = dateStr.substring(4, 6);
            String day = dateStr.substring(6, 8);
            String date = year + "-" + month + "-" + day;
            dateText.setText(date);
        }
    }

    @Override
    public final void setSelected(boolean isSelected) {
        Drawable drawable = getResources().getDrawable(R.drawable.date_left_round_selected);
        // The tab's layout params must hold fixed pixel sizes; MATCH_PARENT and WRAP_CONTENT are
        // negative, and Bitmap.createBitmap throws on a width or height below 1.
        int width = countDownText.getLayoutParams().width;
        int height = countDownText.getLayoutParams().height;

        // The cast needs the drawable resource to inflate as a GradientDrawable, as a shape
        // resource does.
        GradientDrawable gradientDrawable = (GradientDrawable) drawable;

        // The shape is rendered once into a bitmap of the tab's size so the other branch can
        // mirror it.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        gradientDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        gradientDrawable.draw(canvas);

        if (isSelected) {
            countUpText.setBackground(null);
            countDownText.setBackground(new BitmapDrawable(bitmap));
            countDownText.setTextColor(Color.BLACK);
            countUpText.setTextColor(0xff999999);
        } else {
            countDownText.setBackground(null);
            // 创建一个水平翻转的 Matrix
            Matrix matrix = new Matrix();
            // Scaling x by -1 flips the image across x = 0, and translating by the width moves it
            // back into view, giving a left-right mirror for the count-up tab.
            matrix.setScale(-1, 1);
            matrix.postTranslate(bitmap.getWidth(), 0);

            // 应用 Matrix 到 Bitmap 上
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            BitmapDrawable drawableNew = new BitmapDrawable(result);

            countUpText.setBackground(drawableNew);
            countDownText.setTextColor(0xff999999);
            countUpText.setTextColor(Color.BLACK);
        }
        // Count-down targets the last day of the year, count-up the first one
        if (isSelected) {
            month = 11;
            day = 31;
        } else {
            month = 0;
            day = 1;
        }
        String mString;
        // Adding 1 turns the 0-based month into a calendar month, so 11 gives "12" and 0 gives
        // "01"; day 31 stays "31" and day 1 becomes "01".
        if (month < 9) {
            mString = "0" + (month + 1);
        } else {
            mString = ((month + 1) + "");
        }
        String dString;
        if (day < 10) {
            dString = "0" + day;
        } else {
            dString = PhotoPickerHelper.appendIntToBuilder(new StringBuilder(), day, "");
        }
        // The constructor also reaches this point, but with dateBinding still null only the text
        // is set.
        showDate(currentYear + mString + dString);
        if (dateBinding != null) {
            String date = currentYear + mString + dString;
            EditWidgetConfig config = (EditWidgetConfig) dateBinding.primary;
            config.targetDate = date;
            ((PermissionOrDateProvider) dateBinding.secondary).viewModel.getConfigLiveData().setValue(config);
            // The same config object is posted twice, first after targetDate changes and again
            // after countDown, so observers get two updates.
            EditWidgetConfig config1 = (EditWidgetConfig) dateBinding.primary;
            config1.countDown = isSelected;
            ((PermissionOrDateProvider) dateBinding.secondary).viewModel.getConfigLiveData().setValue(config1);
        }
    }

    public TargetDateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.edititem_target, this, true);
        dateText = findViewById(R.id.tv_date);
        ImageView dateIcon = findViewById(R.id.iv_date);
        LinearLayout dateLayout = findViewById(R.id.ll_date);
        countDownText = findViewById(R.id.count_down_tv);
        countUpText = findViewById(R.id.count_up_tv);

        // currentYear must be set before setSelected runs, because the date string is built from
        // it.
        Calendar calendar = Calendar.getInstance();
        int i = calendar.get(Calendar.YEAR);
        currentYear = i;

        // Draws the initial tabs and date for the default mode.
        setSelected(selected);

        countDownText.setOnClickListener(new DateToggleClickListener(this, 0));
        countUpText.setOnClickListener(new DateToggleClickListener(this, 1));

        dateLayout.setOnClickListener(new ActionClickListener(4, this, context));
    }
}
