/*
 * Shows one cached frame image per page index, stored as weather_frame_<index>.png in the app's
 * external cache directory. The constructor and onPageChanged both set frameIndex and load that
 * file into binding.frameView, and they leave the current image in place when the file cannot be
 * decoded. saveFrame shows a new bitmap, writes it under the current frameIndex and passes the
 * path to AppUtils.setWeatherWidgetTheme. It must therefore follow the onPageChanged call for the
 * page being saved.
 */
package com.welrovan.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import app.util.AppUtils
import com.bumptech.glide.d_2
import com.t.launcher.cool.R
import app.databinding.BlurBindingBase
import clock.ClockCache
import app.tasks.DispatchingClickListener

import java.io.File
import java.util.Objects

class BlurFrameWeatherView : BaseWidgetView {
    /**
     * Stays -1 until a constructor or onPageChanged sets it; the attrs constructor keeps -1, so it
     * reads weather_frame_-1.png.
     */
    var frameIndex: Int = -1
    lateinit var binding: BlurBindingBase

    constructor(context: Context, frameIndex: Int) : super(context) {
        this.frameIndex = frameIndex
        // Reading binding relies on initViews having assigned it. Any throw, including one from an
        // unassigned lateinit, is caught and logged.
        try {
            val bitmap = BitmapFactory.decodeFile(
                "${context.externalCacheDir}" + File.separator + "weather_frame_" + this.frameIndex + ".png"
            )
            Objects.toString(bitmap)
            if (bitmap != null) {
                binding.frameView.setImageBitmap(bitmap)
            }
        } catch (th: Throwable) {
            d_2.logError(th)
        }
    }

    companion object {
        var instance: BlurFrameWeatherView? = null
    }

    override fun onPageChanged(index: Int) {
        this.frameIndex = index
        try {
            // Example: index 2 loads <externalCacheDir>/weather_frame_2.png; a missing file
            // decodes to null and changes nothing.
            val bitmap = BitmapFactory.decodeFile(
                "${context.externalCacheDir}" + File.separator + "weather_frame_" + index + ".png"
            )
            Objects.toString(bitmap)
            if (bitmap != null) {
                binding.frameView.setImageBitmap(bitmap)
            }
        } catch (th: Throwable) {
            d_2.logError(th)
        }
    }

    override fun getTitle(): String {
        return ""
    }

    override fun initViews() {
        super.initViews()
        container.let {
            it.startColor = 0
            it.endColor = 0
        }
        // Inflates into container rather than into this view, and keeps the binding for the frame
        // image.
        binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.blur_frame_weather_view,
            container,
            true
        ) as BlurBindingBase
        binding.frameView.setOnClickListener(DispatchingClickListener(this, 6))
    }

    fun saveFrame(bitmap: Bitmap) {
        binding.frameView.setImageBitmap(bitmap)
        val path: String = "${context.externalCacheDir}" + File.separator + "weather_frame_" + frameIndex + ".png"
        d_2.savePng(bitmap, path)
        val cachedList = ClockCache.colorGroups
        AppUtils.setWeatherWidgetTheme(context, frameIndex, path)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, -1)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
