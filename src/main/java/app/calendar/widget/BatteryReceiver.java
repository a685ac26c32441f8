/*
 * Turns a battery broadcast's level and scale extras into a percentage, shows it as text in the
 * card's batteryText, and shows it as a clipped battery image in iconImage2. batteryType picks the
 * style: 2 and 3 swap the image, 4 fills a tall image from the bottom with "NN%" text, 5 writes no
 * text, and 6 shows the bare number.
 */
package app.calendar.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.media.picker.PhotoPickerHelper;

import com.t.launcher.cool.R;

public final class BatteryReceiver extends BroadcastReceiver {

    public final WeatherCardView widget;
    public final int batteryType;

    public BatteryReceiver(WeatherCardView widget, int batteryType) {
        this.widget = widget;
        this.batteryType = batteryType;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int scale = intent.getIntExtra("scale", -1);
        // Multiplying before dividing keeps integer division from collapsing to 0: level 90 with
        // scale 200 gives 9000 / 200 = 45.
        int level = intent.getIntExtra("level", -1)* 100 / scale;
        String powerText = PhotoPickerHelper.buildIntStrings(level,"Power ","%");
        // Type 5 never writes text here, and types 4 and 6 overwrite this text further down.
        if(this.batteryType != 5){
            widget.batteryText.setText(powerText);
        }

        Drawable drawable = ContextCompat.getDrawable(context,R.drawable.power_green_1);
        if (batteryType == 2) {
           drawable = ContextCompat.getDrawable(context,R.drawable.power_green_2);
        }
        if(batteryType == 3){
            drawable = ContextCompat.getDrawable(context,R.drawable.apple_bg_power);
        }
        Drawable clipDrawable = new ClipDrawable(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        if(this.batteryType == 6){
            widget.batteryText.setText(String.valueOf(level));
        }
        // ClipDrawable levels run from 0 to 10000, so 45 percent becomes 4500 and reveals 45% of
        // the image's width, or its height for type 4.
        int levelDrawable = level * 100;
        if (batteryType == 4) {
            Drawable levelDrawable4 = ContextCompat.getDrawable(context,R.drawable.apple_larger_power);
            clipDrawable = new ClipDrawable(levelDrawable4, Gravity.BOTTOM, ClipDrawable.VERTICAL);
            String plus = PhotoPickerHelper.concatIntString(level, "%");
            widget.batteryText.setText(plus);
        }

        clipDrawable.setLevel(levelDrawable);
        ImageView imageView = widget.iconImage2;
        if (imageView != null) {
            imageView.setImageDrawable(clipDrawable);
        }
    }

}
