/*
 * Receives the date chosen in a DatePickerDialog and formats it as an eight-digit yyyyMMdd string.
 * It shows the string in the TargetDateView held as the host ActionClickListener's data. When that
 * view has a dateBinding, it also stores the string as the config's targetDate and reposts the
 * config to the view model.
 */
package com.collection.dalnorio.customview;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.click.ActionClickListener;
import app.widget.config.PermissionOrDateProvider;
import app.dispatch3.EditWidgetConfig;
import app.media.picker.PhotoPickerHelper;
import app.util2.MultiTypeHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DatePickedListener implements DatePickerDialog.OnDateSetListener {
    public final ActionClickListener host;

    public DatePickedListener(ActionClickListener actionClickListener) {

        this.host = actionClickListener;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        String mString;
        String dString;
        // DatePicker months run 0 to 11, so one is added: month index 2 and day 5 become "03" and
        // "05", giving the year followed by "0305".
        month += 1;
        mString = month + "";
        dString = PhotoPickerHelper.concatIntString(day, "");

        if (month < 10) {
            mString = PhotoPickerHelper.concatStringInt("0", month);
        }
        if (day < 10) {
            dString = PhotoPickerHelper.concatStringInt("0", day);
        }
        // Zero padding keeps the string eight characters long, which TargetDateView.showDate needs
        // for its fixed substrings.
        String date = year + mString + dString;
        ((TargetDateView) this.host.data).showDate(year + mString + dString);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Calendar instance = Calendar.getInstance(); // 获取当前日历对象
        try {
            simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        new Date(System.currentTimeMillis()); // 此时是系统时间
        // With no binding yet the date is only shown, not saved; the count-down flag and the
        // selected tab are left as they are.
        MultiTypeHandler dateBinding = ((TargetDateView) this.host.data).dateBinding;
        if (dateBinding != null) {
            EditWidgetConfig config = (EditWidgetConfig) dateBinding.primary;
            config.targetDate = date;
            ((PermissionOrDateProvider) dateBinding.secondary).viewModel.getConfigLiveData().setValue(config);
        }

    }
}
