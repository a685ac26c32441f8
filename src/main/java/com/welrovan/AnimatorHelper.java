/*
 * Factory methods that build AnimatorSet, ObjectAnimator and ValueAnimator instances, all
 * registered with one shared static lifecycle listener. The two ObjectAnimator factories also pass
 * the new animator and its target view to an AnimatorViewBinder constructor before returning it.
 */
package com.welrovan;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.HashSet;

public abstract class AnimatorHelper {
    public static final HashSet sets;
    /**
     * This one listener instance is added to every animator these factories create, so its
     * callbacks come from all of them.
     */
    public static final AnimatorLifecycleListener listener;
    public static final ScaleProperty scaleProperty;

    static {
        sets = new HashSet<>();
        listener = new AnimatorLifecycleListener();
        scaleProperty = new ScaleProperty("scale", 0, Float.class);
    }

    public static AnimatorSet createAnimatorSet() {
        AnimatorSet set = new AnimatorSet();
        set.addListener(listener);
        return set;
    }

    /**
     * This follows the usual ObjectAnimator rule: a single value is the end value, and the
     * animation starts from the property's current value.
     */
    public static ObjectAnimator createObjectAnimator(View target, String propertyName, float... values) {
        ObjectAnimator anim = new ObjectAnimator();
        anim.setTarget(target);
        anim.setPropertyName(propertyName);
        anim.setFloatValues(values);
        anim.addListener(listener);
        // The binder object is not kept here; its constructor receives the animator and the target
        // view.
        new AnimatorViewBinder(anim, target);
        return anim;
    }

    public static ValueAnimator createValueAnimator(float... values) {
        ValueAnimator anim = new ValueAnimator();
        anim.setFloatValues(values);
        anim.addListener(listener);
        return anim;
    }

    public static ObjectAnimator createObjectAnimatorWithValues(View target, PropertyValuesHolder... values) {
        ObjectAnimator anim = new ObjectAnimator();
        anim.setTarget(target);
        anim.setValues(values);
        anim.addListener(listener);
        new AnimatorViewBinder(anim, target);
        return anim;
    }
}
