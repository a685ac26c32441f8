/*
 * Reads an online wallpaper's image straight from its http or https Uri; any other scheme uses
 * SizedImageSource's own stream.
 */
package com.android.wallpaper.model;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import app.image.ImageSource;
import app.image.SizedImageSource;

/** A wallpaper from the online list: its image is read from the server at its url. */
public class NetworkWallpaperInfo extends ImageWallpaperInfo {

    public NetworkWallpaperInfo(Uri uri) {
        super(uri);
    }

    @Override
    public ImageSource resolveWallpaper(Context context) {
        if (asset == null) {
            // Because the inherited getThumbnailAsset calls resolveWallpaper, the thumbnail is
            // read through this same source.
            asset = new SizedImageSource(context, uri) {
                @Override
                public InputStream openStream() {
                    String scheme = uri.getScheme();
                    if (!"http".equals(scheme) && !"https".equals(scheme)) {
                        return super.openStream();
                    }
                    try {
                        return new URL(uri.toString()).openStream();
                    } catch (IOException e) {
                        // A failed connection or read yields a null stream.
                        return null;
                    }
                }
            };
        }
        return asset;
    }
}
