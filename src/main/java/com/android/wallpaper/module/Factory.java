package com.android.wallpaper.module;

import android.content.Context;
import android.preference.PreferenceManager;

import theme.ThemeDataManagerFactory;

/**
 * The customization picker's factory (one per process), and the purchase flags recorded when the
 * store reports a purchase: prime (read by d_2.T), ad-free and prime-all.
 */
public final class Factory extends ThemeDataManagerFactory {
    private static Factory instance;

    public static synchronized Factory getInstance() {
        if (instance == null) {
            instance = new Factory();
        }
        return instance;
    }

    public static void grantPrime(Context context) {
        com.bumptech.glide.e_2.Z(context, true);
    }

    public static void setAdFree(Context context, boolean adFree) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_ad_free", adFree).apply();
    }

    public static void setPrimeAll(Context context, boolean primeAll) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_prime_all", primeAll).apply();
    }
}
