/*
 * Draws a vertical index of single characters, chosen by the default locale's language, and turns
 * touches on it into list jumps. onSizeChanged spreads any leftover padded height as letterGap, or
 * sets the gap to 0 when the characters overflow, in which case dragging scrolls them through
 * scrollOffset. onDraw paints each character at low alpha and uses full alpha for the
 * selectedStart..selectedEnd range. onTouchEvent maps the touch Y to a character index and scrolls
 * the listener's recycler view to the position stored for that character.
 */
package com.welrovan.select.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.select.activities.ChoseAppsActivity;
import com.t.launcher.cool.R;

import java.util.Locale;

import ruler.RulerListener;

public class RulerView extends View {
	public String letters; // 标签（滚动字母表）

	public float contentLength; // 内容的总长度

	/**
	 * Kept in the range [viewHeight - contentLength, 0] by onTouchEvent, and added to the canvas
	 * translation in onDraw.
	 */
	public float scrollOffset = 0f; // 开始的 Y 轴偏移

	public float touchDownY = 0f;
	public float touchY = 0f; // 触摸的点

	/**
	 * Extra space after each character. It is nonzero only when the characters alone are shorter
	 * than the padded height.
	 */
	public float letterGap = 0f;    // 字母间距
	public float textSize; // 字母大小

	public float viewHeight; // 除去Padding的高度

	/**
	 * An inclusive range of indices drawn at full alpha; the default of -1 for both ends selects
	 * no index.
	 */
	public int selectedStart = -1, selectedEnd = -1;

	public final Paint textPaint;
	/**
	 * onTouchEvent casts this to ChoseAppsActivity, so any other listener type throws
	 * ClassCastException.
	 */
	public RulerListener listener; // 滑动监听器 (字母  position)
	public final PorterDuffColorFilter selectedFilter;
	public final PorterDuffColorFilter normalFilter;
	public final Bitmap indicatorBitmap;
	public final PaintFlagsDrawFilter drawFilter =
			new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG);


	public RulerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		indicatorBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_top_selected);
		String language = Locale.getDefault().getLanguage();
		// Korean and Russian get their own alphabets; every other language falls back to Latin
		// letters. Each alphabet starts with "@#".
		if (language.equals(Locale.KOREA.getLanguage())) {
			// 根据语言动态生成， 韩语
			letters = "@#ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";
		} else if (language.equals("ru")) {
			// 根据语言动态生成， 俄语
			letters = "@#АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ";
		} else {
			// 根据语言动态生成，英语，中文
			letters = "@#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		}

		int color = Color.BLACK;
		int index;
		TypedArray typedArray = context.obtainStyledAttributes(attrs, androidx.appcompat.R.styleable.TextAppearance, defStyleAttr, 0);
		index = androidx.appcompat.R.styleable.TextAppearance_android_textColor;
		color = typedArray.getColor(index, color);
		textSize = typedArray.getDimensionPixelSize(1, 20);
		// The size that reaches the paint is this dimension resource, assigned after the
		// typed-array value.
		textSize = context.getResources().getDimension(R.dimen.ruler_font_size);
		Integer.toHexString(color);
		typedArray.recycle();

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(color);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Unselected characters are drawn at alpha 100 out of 255, and selected ones are raised to
		// 255 only while they are drawn.
		textPaint.setAlpha(100);

		selectedFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
		int alpha = 100;
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		// normalFilter uses the same text colour with alpha 100, so an indicator that is not
		// selected matches the dim text.
		color = Color.argb(alpha, red, green, blue);
		normalFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);

		// A first estimate without gaps; onSizeChanged recomputes it once the view is measured.
		contentLength = letters.length() * textSize;
		textPaint.setTextSize(textSize);
	}


	/**
	 * 绘制全部的标签
	 */
	@Override
	public final void onDraw(Canvas canvas) {

		// 每一个字母的中心
		float centerX = getWidth() >> 1;

		float letterWidth = textSize; // 字母的高度

		// Despite its name, baselineX holds the top padding, which serves as both the clip top and
		// the start of the text.
		int baselineX = getPaddingTop();

		int width = getWidth();
		int height = getHeight() - getPaddingBottom();
		int saveCount = canvas.save();
		canvas.clipRect(0, baselineX, width, height);
		canvas.translate(0, scrollOffset);
		// Subtracting ascent (a negative value) puts the first character's baseline one text
		// height below the top padding.
		float y = -textPaint.ascent() + baselineX;
		for (int i = 0, l = letters.length(); i < l; i++) {
			String item = letters.substring(i, i + 1);
			// An entry of "1" is drawn as the indicator bitmap scaled by 0.8 and tinted by the
			// selected or normal filter instead of as text. It advances y by the bitmap height,
			// not the text size.
			if ("1".equals(item)) {
				canvas.scale((float) 0.8, (float) 0.8, width / 2, 0);
				DrawFilter originFilter = canvas.getDrawFilter();
				canvas.setDrawFilter(drawFilter);
				Bitmap bitmap = indicatorBitmap;

				if (i >= selectedStart && i <= selectedEnd) {
					textPaint.setColorFilter(selectedFilter);
					textPaint.setAlpha(255);
					canvas.drawBitmap(bitmap, (width - bitmap.getWidth()) / 2, y - bitmap.getHeight() / 2, textPaint);
					textPaint.setAlpha(100);
				} else {
					textPaint.setColorFilter(normalFilter);
					canvas.drawBitmap(bitmap, (width - bitmap.getWidth()) / 2, y - bitmap.getHeight() / 2, textPaint);
				}
				textPaint.setColorFilter(null);
				canvas.setDrawFilter(originFilter);
				canvas.restoreToCount(1);
				y += letterGap + bitmap.getHeight();
			} else {

				// With the default range of -1..-1, no index passes this check and every character
				// is drawn dim.
				if (i >= selectedStart && i <= selectedEnd) {
					textPaint.setAlpha(255);
					canvas.drawText(item, centerX, y, textPaint);
					textPaint.setAlpha(100);
				} else {
					canvas.drawText(item, centerX, y, textPaint);
				}

				// Each text row takes textSize plus the gap, which is the same row height
				// onTouchEvent divides by.
				y += letterGap + letterWidth;
			}


		}
		canvas.restoreToCount(saveCount);

	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);

		viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();

		contentLength = letters.length() * textSize;
		// For example, 28 characters at textSize 30 give 840. In a 1120 padded height the gap is
		// 280 / 28 = 10 and contentLength becomes 1120, so the scroll range collapses to 0. The
		// length check also keeps an empty alphabet from dividing by zero.
		if (contentLength < viewHeight && letters.length() > 0) {
			letterGap = (viewHeight - contentLength) / letters.length();
			contentLength = viewHeight;
		} else {
			letterGap = 0;
		}

		invalidate();

	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// A disabled view still consumes the event, so touches do not fall through to views behind
		// it.
		if (!isEnabled())
			return true;

		invalidate(); // 重绘字母表

		switch (event.getAction()) {
			// There is no break here, so a press also runs the move logic. touchDownY and touchY
			// take the same Y, so dy is 0 and only the lookup runs.
			case MotionEvent.ACTION_DOWN: // 触摸
				touchDownY = event.getY();
				// 按下后继续执行滑动的定位逻辑
			case MotionEvent.ACTION_MOVE: // 滑动
				touchY = event.getY();
				setPressed(true);
				// move scroll
				float dy = touchY - touchDownY;
				touchDownY = touchY;
				scrollOffset -= dy;
				// When the characters fit, both clamp bounds are 0 and the alphabet never scrolls.
				if (scrollOffset > 0) {
					scrollOffset = 0;
				} else if (scrollOffset < (viewHeight - contentLength)) {
					scrollOffset = viewHeight - contentLength;
				}

				// callback
				float invalidY = event.getY() - getPaddingTop();
				// Touches above or below the padded area count as the first or last visible row.
				if (invalidY <= 0) {
					invalidY = 0;
				} else if (invalidY >= viewHeight) {
					invalidY = viewHeight;
				}
				// Row height is textSize plus letterGap. With textSize 30, gap 10 and offset 0, a
				// touch 415 px below the top padding gives 415 / 40 = 10, which is 'I' in the
				// Latin alphabet; the clamps keep the result a valid index.
				int position = (int) ((invalidY - scrollOffset) / (textSize + letterGap));
				if (position < 0) {
					position = 0;
				} else if (position >= letters.length()) {
					position = letters.length() - 1;
				}

				if (listener != null) {
					String s = "";
					if (position >= 0 && position + 1 <= letters.length()) {
						s = letters.substring(position, position + 1);
					}
					ChoseAppsActivity activity = (ChoseAppsActivity) listener;
					// A character with no stored position leaves the list where it is.
					Integer target = (Integer) activity.letterPositions.get(s);
					if (target != null) {
						RecyclerView recyclerView = activity.recyclerView;
						// scrollToPositionWithOffset with offset 0 puts the target item at the
						// top, and the cast requires a LinearLayoutManager.
						if (recyclerView != null && recyclerView.getLayoutManager() != null) {
							((LinearLayoutManager) activity.recyclerView.getLayoutManager())
									.scrollToPositionWithOffset(target, 0);
						}
					}
				}


				break;
			case MotionEvent.ACTION_UP: // 抬起
			case MotionEvent.ACTION_CANCEL: // 取消
				touchDownY = 0;
				touchY = 0;
				setPressed(false);
				break;
			// Any other action, such as a second pointer, resets the touch state just as lifting
			// does.
			default:
				touchDownY = 0;
				touchY = 0;
				setPressed(false);
				break;
		}

		// Returning true for every event keeps the whole gesture delivered to this view.
		return true;
	}

	@Override
	public final void setPressed(boolean pressed) {
		super.setPressed(pressed);
	}
}
