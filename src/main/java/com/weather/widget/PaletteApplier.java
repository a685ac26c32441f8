package com.weather.widget;

import android.content.Context;

import androidx.palette.graphics.Palette;

import com.t.kkwidget.WeatherHostView;
import com.t.launcher.cool.R;

import java.util.ArrayList;

import app.click.TaggedHolder;
import app.launcher.util.WallpaperPalette;

/**
 * Colours a weather clock's text after the wallpaper's palette (TaggedHolder kinds 16 and 17 post
 * it on the clock): a light palette gives wallpaper_change_light, any other wallpaper_change_dark,
 * as the "auto" colour mode sets the weather widget colour. Kind 0 is handed the palette and
 * colours the LiuDigtalClock in the holder's second; kind 1 is handed the one-element palette
 * array and passes the colour to the WeatherHostView in the holder's second. No palette yet
 * leaves the colours as they are.
 */
public final class PaletteApplier implements Runnable {
    public final int kind;
    public final TaggedHolder holder;
    public final Object palette;

    public PaletteApplier(int kind, TaggedHolder holder, Object palette) {
        this.kind = kind;
        this.holder = holder;
        this.palette = palette;
    }

    @Override
    public void run() {
        Palette current = kind == 0 ? (Palette) palette : ((Palette[]) palette)[0];
        if (current == null) {
            return;
        }
        if (kind == 0) {
            LiuDigtalClock clock = (LiuDigtalClock) holder.second;
            clock.updateTextColor(colorFor(clock.getContext(), current));
        } else {
            WeatherHostView host = (WeatherHostView) holder.second;
            ArrayList colors = new ArrayList();
            colors.add(colorFor(host.getContext(), current));
            host.onItemsUpdated(colors);
        }
    }

    static int colorFor(Context context, Palette palette) {
        return context.getResources().getColor(WallpaperPalette.isLightPalette(palette)
                ? R.color.wallpaper_change_light : R.color.wallpaper_change_dark);
    }
}
