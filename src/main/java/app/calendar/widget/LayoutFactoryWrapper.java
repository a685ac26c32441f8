/*
 * Lets a LayoutInflater create views through AppCompat's inflater, so mapped tags become their
 * AppCompat widget versions.
 */
package app.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatViewInflater;

import util.DimenUtils;

public final class LayoutFactoryWrapper implements LayoutInflater.Factory2 {
   public final AppCompatViewInflater appCompatInflater;

   public LayoutFactoryWrapper(AppCompatViewInflater inflater) {
      this.appCompatInflater = inflater;
   }

   @Override
   public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
      // The flags are: no parent-context inheritance, Android theme read only when
      // DimenUtils.themeOverride is false (checked per call), app theme read, and context wrapped.
      return this.appCompatInflater.createView(parent, name, context, attrs, false, DimenUtils.themeOverride ^ true, true, true);
   }

   @Override
   public final View onCreateView(String name, Context context, AttributeSet attrs) {
      return this.appCompatInflater.createView((View)null, name, context, attrs, false, DimenUtils.themeOverride ^ true, true, true);
   }
}
