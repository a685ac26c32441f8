package com.welrovan;

import com.android.customization.model.color.ColorCustomOption;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** The Gson type of a saved list of custom icon colours (the colour theme's back and front colours). */
public final class BgColorTypeToken extends TypeToken<ArrayList<ColorCustomOption.ColorCustomInfo>> {
}
