/*
 * A component key that also compares a label. Two keys are equal only if the base key matches and
 * the labels are equal. The hash is the inherited hash XORed with the label's hash.
 */
package com.welrovan;

import android.content.ComponentName;

import app.launcher.util.ComponentKey2;
import launcher.apps.UserHandleWrapper;

public final class ComponentWithLabelKey extends ComponentKey2 {
  public final String label;
  public ComponentWithLabelKey(ComponentName componentName, UserHandleWrapper user, String label) {
    super(componentName, user);
    this.label = label;
  }

  @Override
  public final boolean equals(Object obj) {
    return super.equals(obj) && ((ComponentWithLabelKey) obj).label.equals(label);
  }

  @Override
  public final int hashCode() {
    return this.hash ^ label.hashCode();
  }
}
