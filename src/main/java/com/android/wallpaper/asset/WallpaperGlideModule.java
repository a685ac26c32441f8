package com.android.wallpaper.asset;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.c_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.l_2;

import java.io.InputStream;

import app.cache.CacheConfig;
import cache.MemoryBudget;
import app.cache.MemoryConfig;

import image.DrawableResourceSource;
import image.FileSource;
import image.LegacyAppendFactory;
import app.image.RawResourceSource;
import image.UriSource;
import image.WallpaperManagerAsset;

import app.ui.TaggedDispatcher;

import loader.IndexedLoaderFactory;

import decoder.DecoderOptions;
import altdecoder.AltDecoderOptions;
import format.ImageDecodeFormat;
import options.LoadOptions;

import imageloader.ImageLoaderModule;

/**
 * Configures the Glide image loading and caching library for Wallpaper Picker.
 */
public class WallpaperGlideModule implements ImageLoaderModule {

  /**
   * 104857600 bytes is 100 × 1024 × 1024, so the disk cache is 100 MiB.
   */
  @Override
  public void applyOptions(Context context, g_2 builder) {
    // Set Glide disk cache size to 100 MB.
    builder.i =
        new CacheConfig(context, 104857600L);

    // Configure memory cache sizes.
    MemoryConfig memoryOptions = new MemoryConfig(context);
    memoryOptions.arrayPoolMultiplier = 2.0f;
    memoryOptions.bitmapPoolMultiplier = 1.2f;

    builder.j = new MemoryBudget(memoryOptions);

    // Both decoder option keys get the same format, so either decoding path prefers ARGB_8888 over
    // a smaller pixel config.
    LoadOptions requestOptions = (LoadOptions) new LoadOptions()
        .set(DecoderOptions.DECODE_FORMAT, ImageDecodeFormat.PREFER_ARGB_8888) // Prefer ARGB_8888 config.
        .set(AltDecoderOptions.DECODE_FORMAT, ImageDecodeFormat.PREFER_ARGB_8888); // Same as above.

    builder.m = new TaggedDispatcher(requestOptions, 13);
  }

  @Override
  public void registerComponents(Context context, c_2 glide, l_2 registry) {
    // Each source class gets its own IndexedLoaderFactory index and output type. Keep each index
    // paired with its source class and output class when editing.
    registry.c(DrawableResourceSource.class, Drawable.class,
        new IndexedLoaderFactory(5));
    registry.c(RawResourceSource.class, InputStream.class,
        new IndexedLoaderFactory(3));
    registry.c(UriSource.class, InputStream.class,
        new IndexedLoaderFactory(4));
    registry.c(FileSource.class, Drawable.class,
        new IndexedLoaderFactory(2));
    registry.c(WallpaperManagerAsset.class, InputStream.class,
        new IndexedLoaderFactory(1));
    registry.d(
        "legacy_append", Drawable.class, Drawable.class, new LegacyAppendFactory(0));
  }
}
