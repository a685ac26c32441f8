/*
 * Lists the View transform, alpha, layer and visibility methods that an animation drives. Their
 * signatures match android.view.View, so a View subclass can implement it directly.
 */
package com.welrovan.library;

import android.graphics.Paint;

public interface AnimatedView
{
	void bringToFront();

	float getTranslationX();

	float getTranslationY();

	int getVisibility();

	void setAlpha(float alpha);

	void setLayerType(int layerType, Paint paint);

	void setScaleX(float scaleX);

	void setScaleY(float scaleY);

	void setTranslationX(float translationX);

	void setTranslationY(float translationY);

	void setVisibility(int visibility);
}
