package com.welrovan.library;

import android.graphics.Paint;

public interface AnimatedView
{
	void bringToFront();

	float getTranslationX();

	float getTranslationY();

	int getVisibility();

	void setAlpha(float p1);

	void setLayerType(int p1, Paint p2);

	void setScaleX(float p1);

	void setScaleY(float p1);

	void setTranslationX(float p1);

	void setTranslationY(float p1);

	void setVisibility(int p1);
}
