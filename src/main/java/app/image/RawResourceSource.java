/*
 * Image source for one raw resource. The source object itself is the Glide model, so its equality
 * and hash are delegated to a lazily built PackageResourceKey, and two sources for the same
 * package and id count as the same request. openStream reads the raw resource bytes straight from
 * the Resources table.
 */
package app.image;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;


public class RawResourceSource extends ImageSource {
  public final Resources resources;
  public final int resourceId;
  /**
   * One RequestOptions per source; placeholder() on it is applied afresh on every load.
   */
  public final RequestOptions requestOptions;
  public PackageResourceKey cachedKey;

  public RawResourceSource(Resources resources, int resourceId) {
    RequestOptions requestOptions = new RequestOptions();
    this.resources = resources;
    this.resourceId = resourceId;
    this.requestOptions = requestOptions;
  }

  @Override
  public final void loadIntoView(Activity activity, ImageView imageView, int placeholderColor) {
    // Passing this as the model makes Glide rely on equals and hashCode below to tell requests
    // apart.
    RequestBuilder builder = Glide.with(activity).asDrawable().load(this);
    // A solid-colour placeholder shows first, then the loaded drawable cross-fades in over it.
    builder.apply(requestOptions.placeholder(new ColorDrawable(placeholderColor))).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
  }

  @Override
  public final InputStream openStream() {
    // The caller owns the returned stream and must close it.
    return resources.openRawResource(resourceId);
  }

  public Key getCacheKey() {
    // Built on first use, with no locking; if two threads race, both keys are equal because they
    // compare by string.
    if (cachedKey == null) {
      cachedKey = new PackageResourceKey(resources, resourceId);
    }
    return cachedKey;
  }

  public final int hashCode() {
    return getCacheKey().hashCode();
  }

  /**
   * True only when both sources resolve to the same package name and resource id; any other type
   * gives false.
   */
  public final boolean equals(Object obj) {
    if (obj instanceof RawResourceSource) {
      return getCacheKey().equals(((RawResourceSource) obj).getCacheKey());
    }
    return false;
  }
}
