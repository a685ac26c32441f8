/*
 * Configures Glide for the picker. applyOptions sets a 100 MB internal disk cache, memory sizes as
 * multiples of the screen and ARGB_8888 decoding by default. registerComponents then appends model
 * loaders for the app's wallpaper asset types, plus a Drawable-to-Drawable decoder. Glide calls
 * applyOptions while building its instance and registerComponents after that. Appended entries
 * rank after any registered earlier for the same model and data types.
 */
package com.android.wallpaper.asset;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.resource.drawable.UnitDrawableDecoder;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;

import app.image.RawResourceSource;
import app.image.SizedImageSource;
import image.LegacyFileAsset;
import image.WallpaperManagerAsset;

import loader.IndexedLoaderFactory;

/**
 * Configures the Glide image loading and caching library for Wallpaper Picker.
 */
public class WallpaperGlideModule extends AppGlideModule {

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    // Set Glide disk cache size to 100 MB.
    builder.setDiskCache(
        new InternalCacheDiskCacheFactory(context, 104857600L));

    // Configure memory cache sizes.
    MemorySizeCalculator.Builder memoryOptions = new MemorySizeCalculator.Builder(context);
    // MemorySizeCalculator multiplies these factors by the byte size of one full-screen ARGB_8888
    // bitmap, within its overall memory cap. For example, a 1080x1920 screen is 8,294,400 bytes,
    // which gives a pool of about 16.6 MB and a cache of about 9.95 MB.
    memoryOptions.setBitmapPoolScreens(2.0f);
    memoryOptions.setMemoryCacheScreens(1.2f);

    builder.setMemorySizeCalculator(memoryOptions.build());

    RequestOptions requestOptions = (RequestOptions) new RequestOptions()
        .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888) // Prefer ARGB_8888 config.
        .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888); // Same as above.

    // Every request starts from these options unless it overrides them.
    builder.setDefaultRequestOptions(requestOptions);
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    // Each model and data pairing gets its own factory instance. RawResourceSource has two, so it
    // can load either as a Drawable or as a raw stream.
    registry.append(RawResourceSource.class, Drawable.class,
        new IndexedLoaderFactory(5));
    registry.append(RawResourceSource.class, InputStream.class,
        new IndexedLoaderFactory(3));
    registry.append(SizedImageSource.class, InputStream.class,
        new IndexedLoaderFactory(4));
    registry.append(LegacyFileAsset.class, Drawable.class,
        new IndexedLoaderFactory(2));
    registry.append(WallpaperManagerAsset.class, InputStream.class,
        new IndexedLoaderFactory(1));
    // Registers a decoder that takes a Drawable source and yields a Drawable, under its own named
    // bucket.
    registry.append(
        "legacy_append", Drawable.class, Drawable.class, new UnitDrawableDecoder());
  }
}
