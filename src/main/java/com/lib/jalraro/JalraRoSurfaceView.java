/*
 * Hosts a translucent surface that draws a list of live effects, each wrapped in an EffectFactory
 * built from a settings item. setEffects rebuilds the list under the holder lock, picks a factory
 * type from the item's class, shows or hides the view and resumes drawing. surfaceCreated starts a
 * PreviewRenderThread bound to this view, and renderLoop draws one frame of every effect onto a
 * cleared canvas, then sleeps to fill out the frame time. The holder object is the lock shared by
 * the list rebuild, frame drawing and surface teardown, while mRunningLock guards the mRunning
 * flag that onPause clears and onResume raises with a notifyAll.
 */
package com.lib.jalraro;

import app.click.BaseSettings;
import app.click.EffectFactory;
import app.click.GlowEffectItem;
import app.click.JalraRoItem;
import app.click.NamedOptionItem;
import app.click.PictureEffectItem;
import app.click.PreviewRenderThread;
import app.effect.NewtonCradleConfig;
import app.frames.FrameConfig;
import app.frames.FrameDrawable;
import app.jalraro.util.EffectUtils;
import app.marquee.BreathLightEffect;
import app.marquee.MarqueeDrawable;
import app.marquee.BlurFlowEffect;
import app.marquee.MarqueeSettings;
import blooba.BloobaEffect;
import com.bumptech.glide.e_2;
import footprint.FootprintSetEffect;
import jalraro.clock.ClockEffect;
import jalraro.clock.ClockSegment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;

public class JalraRoSurfaceView extends SurfaceView implements SurfaceHolder.Callback
{
	public final int[] location = new int[2];
	/**
	 * Monitor for mRunning; onResume calls notifyAll on it after setting the flag, so any thread
	 * waiting on this lock can wake.
	 */
	public final Object mRunningLock = new Object();
	/**
	 * Raw list of EffectFactory entries; it is null until the first setEffects call and again
	 * after releaseEffects, so every reader checks for null first.
	 */
	public ArrayList effects;
	public Context context;
	public final SurfaceHolder holder;
	/**
	 * Canvas locked for the frame in progress; it is non-null only between lockCanvas and
	 * unlockCanvasAndPost, which lets the finally block in renderLoop post a canvas left locked by
	 * an exception.
	 */
	public Canvas canvas;
	public PreviewRenderThread mSurfaceThread;
	public boolean mRunning;
	/**
	 * True only when the last setEffects call built at least one factory; renderLoop skips drawing
	 * while it is false.
	 */
	public boolean hasEffects;
	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed; setEffects pauses the effects first
	 * only when it is true.
	 */
	public boolean surfaceReady;
	/**
	 * Static counter appended to each render thread's name, starting at 1 and counting up for
	 * every surface this process creates.
	 */
	public static int surfaceThreadCount = 1;
	// milliseconds per frame
	public final int frameDelay = 25;
	/**
	 * Last size reported by surfaceChanged, kept so renderLoop can size factories that were added
	 * after that callback.
	 */
	public int surfaceWidth;
	public int surfaceHeight;

	public JalraRoSurfaceView(Context context, @Nullable AttributeSet attrs)
	{
		this(context, attrs, 0);
	}


	public JalraRoSurfaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.context = context;

		holder = getHolder();
		holder.addCallback(this);
		setZOrderOnTop(false);
		setZOrderMediaOverlay(true);
		holder.setFormat(PixelFormat.TRANSLUCENT);

		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	@Override
	public final void getLocationInSurface(int[] location)
	{
		super.getLocationInSurface(location);
	}

	/**
	 * Returns the effect of the first factory holding a MarqueeDrawable, or null when none matches
	 * or the list is null; the else branch resets the candidate so a non-matching entry never
	 * leaves a stale value.
	 */
	public final MarqueeDrawable findMarqueeDrawable()
	{
		MarqueeDrawable marqueeDrawable = null;
		if (effects != null)
		{
			for (Object o : effects)
			{
				EffectFactory filter = (EffectFactory) o;
				if (filter.effect instanceof MarqueeDrawable)
				{
					marqueeDrawable = (MarqueeDrawable) filter.effect;
				} else
				{
					marqueeDrawable = null;
				}
				if (marqueeDrawable != null)
				{
					break;
				}
			}

		}
		return marqueeDrawable;
	}

	/**
	 * Same first-match scan as findMarqueeDrawable, for a ClockEffect.
	 */
	public final ClockEffect findBezierEffect()
	{
		ClockEffect bezierEffect = null;
		if (effects != null)
		{
			for (Object o : effects)
			{
				EffectFactory filter = (EffectFactory) o;
				if (filter.effect instanceof ClockEffect)
				{
					bezierEffect = (ClockEffect) filter.effect;
				} else
				{
					bezierEffect = null;
				}
				if (bezierEffect != null)
				{
					break;
				}
			}

		}
		return bezierEffect;
	}

	/**
	 * Same first-match scan, returning the first BlurFlowEffect.
	 */
	public final BlurFlowEffect getBreathLightRenderer()
	{
		BlurFlowEffect marqueeEffect = null;
		if (effects != null)
		{
			for (Object o : effects)
			{
				EffectFactory filter = (EffectFactory) o;
				if (filter.effect instanceof BlurFlowEffect)
				{
					marqueeEffect = (BlurFlowEffect) filter.effect;
				} else
				{
					marqueeEffect = null;
				}
				if (marqueeEffect != null)
				{
					break;
				}
			}

		}
		return marqueeEffect;
	}

	public final void onPause() {
		if (this.effects != null) {
			Iterator iterator = this.effects.iterator();

			while(iterator.hasNext()) {
				EffectFactory filter = (EffectFactory)iterator.next();
				if (filter.effect != null) {
					filter.effect.onPause();
				}
			}
		}

		synchronized(this.mRunningLock) {
			this.mRunning = false;
		}
	}

	/**
	 * Resumes every effect, but raises the running flag with a notifyAll only when it was down and
	 * there is something to draw, so an empty list stays stopped.
	 */
	public final void onResume() {
		if (this.effects != null) {
			Iterator iterator = this.effects.iterator();

			while(iterator.hasNext()) {
				EffectFactory filter = (EffectFactory)iterator.next();
				if (filter.effect != null) {
					filter.effect.onResume();
				}
			}
		}

		if (!this.mRunning && this.hasEffects) {
			synchronized(this.mRunningLock) {
				this.mRunning = true;
				this.mRunningLock.notifyAll();
			}
		}

	}

	/**
	 * Releases each effect and drops its reference before clearing and nulling the list;
	 * setEffects must rebuild the list before anything is drawn again.
	 */
	public final void releaseEffects()
	{
		if (effects != null)
		{
			for (Object object : effects)
			{
				EffectFactory filter = (EffectFactory) object;
				if (filter.effect != null)
				{
					filter.effect.release();
					filter.effect = null;
				}
			}
			effects.clear();
			effects = null;
		}
	}

	/**
	 * Wraps a single item in a one-element list; a null item becomes a null list, which clears all
	 * effects and hides the view.
	 */
	public final void setEffect(BaseSettings oItem)
	{
		ArrayList<BaseSettings> list = null;
		if (oItem != null)
		{
			list = new ArrayList<BaseSettings>();
			list.add(oItem);
		}
		setEffects(list);
	}

	public final void setEffects(ArrayList<BaseSettings> drawerItems)
	{
		// Cleared first so renderLoop stops drawing while the list is replaced.
		hasEffects = false;
		if (surfaceReady)
		{
			onPause();
		}
		// Holding the holder lock keeps renderLoop from iterating the list while it is released
		// and rebuilt.
		synchronized (holder)
		{
		releaseEffects();
		effects = new ArrayList();

		EffectFactory filter = null;
		String name = null;
		BaseSettings item;
		if (drawerItems != null)
		{
			for (BaseSettings baseSettingsItem : drawerItems)
			{
				ArrayList<BaseSettings> effectList = null;
				item = baseSettingsItem;
				// Category items are swapped for the entry that EffectUtils.findEffectIn finds for
				// the name saved in preferences, e.g. a JalraRoItem looks up firefly among the
				// animal effects when the preference is unset; other items pass through unchanged.
				if (baseSettingsItem instanceof JalraRoItem)
				{
					effectList = EffectUtils.getAnimalEffects();
					name = PreferenceManager.getDefaultSharedPreferences(context).
							getString("pref_animals_live_effect_name", "firefly");
					item = EffectUtils.findEffectIn(name, effectList);
				} else if (baseSettingsItem instanceof NamedOptionItem)
				{
					effectList = EffectUtils.getLampEffects();
					name = PreferenceManager.getDefaultSharedPreferences(context).
							getString("pref_neon_light_live_effect_name", "lamb1");
					item = EffectUtils.findEffectIn(name, effectList);
				} else if (baseSettingsItem instanceof GlowEffectItem)
				{
					effectList = EffectUtils.getFootprintEffects();
					name = PreferenceManager.getDefaultSharedPreferences(context).
							getString("pref_footprint_live_effect_name", "footprint_default");
					item = EffectUtils.findEffectIn(name, effectList);
				}

				// the number is the effect type passed to the factory
				if (item instanceof MarqueeSettings)
				{
					filter = new EffectFactory(context, 2, item);
				}
				else if (item instanceof BreathLightEffect) {
					filter = new EffectFactory(context, 3, item);
				}else if(item instanceof BloobaEffect) {
					filter = new EffectFactory(context, 4, item);
				}else if(item instanceof ClockSegment) {
					filter = new EffectFactory(context, 5, item);
				}else if(item instanceof FootprintSetEffect){
					filter = new EffectFactory(context, 6, item);
				}else if(item instanceof NewtonCradleConfig){
					filter = new EffectFactory(context, 7, item);
				}
				else if (item instanceof FrameConfig)
				{
					filter = new EffectFactory(context, 8, item);
				}
				else if (item instanceof PictureEffectItem)
				{
					filter = new EffectFactory(context, 9, item);
				}
				else
				{
					// Items of any other class are skipped, so the final list may be shorter than
					// the input.
					filter = null;
				}
				if (filter != null)
				{
					effects.add(filter);
				}
			}
		}
		}
		// An empty list hides the view with GONE; a non-empty one makes it visible before onResume
		// restarts drawing.
		hasEffects = effects.size() > 0;
		if (hasEffects)
		{
			if (View.VISIBLE != getVisibility())
			{
				setVisibility(View.VISIBLE);
			}
			onResume();
		} else if (View.GONE != getVisibility())
		{
			setVisibility(View.GONE);
		}
	}

	@Override
	public final void onScreenStateChanged(int screenState)
	{
		super.onScreenStateChanged(screenState);
		if (this.effects != null)
		{
			for (Object object : effects)
			{
				EffectFactory filter = (EffectFactory) object;
				if (filter.effect != null)
				{
					filter.effect.onScreenStateChanged(screenState);
				}
			}
		}
	}

	/**
	 * Passes the new size to every effect and marks each factory ready so renderLoop skips its own
	 * setup; the size is also kept for factories added later.
	 */
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		if (this.effects != null)
		{
			for (Object object : effects)
			{
				EffectFactory filter = (EffectFactory) object;
				e_2 effect = filter.effect;
				if (effect != null)
				{
					effect.onSurfaceChanged(width, height);
				}
				filter.ready = true;
			}
		}
		surfaceWidth = width;
		surfaceHeight = height;
	}

	/**
	 * Pauses the render thread under the holder lock, so the flag cannot change partway through a
	 * frame being drawn.
	 */
	@Override
	public final void surfaceDestroyed(SurfaceHolder holder)
	{
		surfaceReady = false;
		synchronized (this.holder)
		{
			if (mSurfaceThread != null)
			{
				this.mSurfaceThread.paused = true;
			}
		}
	}

	/**
	 * Each new surface starts a fresh render thread bound to this view and named after the
	 * counter, e.g. surface_thread 1, then surface_thread 2 after the surface is recreated.
	 */
	@Override
	public final void surfaceCreated(SurfaceHolder holder)
	{
		if (this.effects != null)
		{
			for (Object object : effects)
			{
				EffectFactory filter = (EffectFactory) object;
				e_2 effect = filter.effect;
				if (effect != null)
				{
					effect.onSurfaceCreated();
				}
			}
		}
		surfaceReady = true;

		mSurfaceThread = new PreviewRenderThread(this);
		mSurfaceThread.setName("surface_thread " + surfaceThreadCount);
		mSurfaceThread.start();
		surfaceThreadCount++;
	}

	/**
	 * Draws one frame: the canvas is cleared to transparent, each effect gets onSurfaceCreated,
	 * any factory not yet ready is also sized from surfaceWidth and surfaceHeight, and every
	 * effect then draws in list order.
	 */
	public static void renderLoop(JalraRoSurfaceView v) {
		long start;
		int span;
		EffectFactory filter;
		e_2 effect;
		Object surfaceHolder;
		try {
			start = System.currentTimeMillis();
			if (v.hasEffects) {
				synchronized (v.holder) {
					v.canvas = v.holder.lockCanvas();
					if (v.canvas != null) {
						v.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
						if (v.effects != null) {
							Iterator iterator = v.effects.iterator();

							while (iterator.hasNext()) {
								filter = (EffectFactory) iterator.next();
								effect = filter.effect;
								if (effect != null) {
									effect.onSurfaceCreated();
								}

								if (!filter.ready) {
									int width = v.surfaceWidth;
									int height = v.surfaceHeight;
									effect = filter.effect;
									if (effect != null) {
										effect.onSurfaceCreated();
									}
									effect = filter.effect;
									if (effect != null) {
										effect.onSurfaceChanged(width, height);
									}
									filter.ready = true;
								}

								effect = filter.effect;
								if (effect instanceof FrameDrawable) {
									boolean looping = ((FrameDrawable) effect).looping;
								}

								if (effect != null) {
									effect.draw(v.canvas);
								}
							}
						}

						v.holder.unlockCanvasAndPost(v.canvas);
						v.canvas = null;
					}
				}
			}

			// Pads the frame to frameDelay, e.g. a 10 ms draw sleeps 15 ms, while a draw longer
			// than 25 ms does not sleep at all.
			span = (int)(System.currentTimeMillis() - start);
			if (span <= v.frameDelay) {
				start = (long)Math.min(v.frameDelay, Math.max(0, v.frameDelay - span));
				if (start > 0L) {
					Thread.sleep(start);
				}
			}
		} catch (Exception ignored) {
		} finally {
			// Runs even after an exception, posting any canvas still locked so the surface is not
			// left locked.
			surfaceHolder = v.holder;
			synchronized(surfaceHolder) {
				if (v.canvas != null) {
					try {
						v.holder.unlockCanvasAndPost(v.canvas);
					} catch (Exception ignored) {
					}
				}

				v.canvas = null;
			}
		}

	}


}
