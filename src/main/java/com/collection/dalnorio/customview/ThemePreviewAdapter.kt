/*
 * Fills a section's RecyclerView with preview thumbnails. The constructor picks a grid or a single
 * row from the section type, then attaches itself and a GridSpacingDecoration. Positions below
 * frameItems.size show local drawable ids, and later positions show the section's frameBeans
 * through Request.loadPreview. spanMode, fixed in the constructor, drives both the cell size used
 * when binding and the offsets set by the decoration.
 */
package com.collection.dalnorio.customview

import android.content.res.Resources
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ThumbnailBinding
import com.lib.request.Request
import com.t.launcher.cool.R
import app.launcher.controller.BitmapUtils
import textutil.StringSplitter
import app.dispatch3.EditWidgetConfig

class ThemePreviewAdapter(private val sectionView: ThemeSectionView, recyclerView: RecyclerView, val frameItems: ArrayList<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A layout code read by GridSpacingDecoration: 1 is a single row, 2 is two columns and 8 is
     * three columns. It is not the column count.
     */
    var spanMode = 1

    init {
        val viewType = sectionView.type
        var layoutManager: GridLayoutManager? = null
        spanMode = 1
        // A grid is chosen only when the type is in EditWidgetConfig.FRAME_STYLES. The first match
        // decides, and the loop then stops.
        for (style in EditWidgetConfig.FRAME_STYLES) {
            if (style != viewType) {
                continue
            }
            when {
                TextUtils.equals(sectionView.type, "RollPhoto") -> {
                    spanMode = 2
                    layoutManager = GridLayoutManager(sectionView.context, spanMode, GridLayoutManager.VERTICAL, false)
                }
                // The StringSplitter result for the text after "Frame" must parse as an Int.
                // Values above 16 get two columns, and others get three.
                StringSplitter.substringAfter(sectionView.type, "Frame", "").toInt() > 16 -> {
                    spanMode = 2
                    layoutManager = GridLayoutManager(sectionView.context, spanMode, GridLayoutManager.VERTICAL, false)
                }
                else -> {
                    spanMode = 8
                    layoutManager = GridLayoutManager(sectionView.context, 3, GridLayoutManager.VERTICAL, false)
                }
            }
            break
        }
        // Not a frame style: a single horizontal row
        if (layoutManager == null) {
            spanMode = 1
            layoutManager = GridLayoutManager(sectionView.context, spanMode, GridLayoutManager.HORIZONTAL, false)
        }
        recyclerView.layoutManager = layoutManager!!
        recyclerView.adapter = this
        // Added once spanMode is final, because the decoration reads spanMode from this adapter
        // each time it computes offsets.
        recyclerView.addItemDecoration(GridSpacingDecoration(this))
    }

    override fun getItemCount(): Int {
        // Local ids come first, then frameBeans. Both sizes are read on each call, so the count
        // follows the lists' current contents.
        return frameItems.size + sectionView.frameBeans.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = (holder as SectionViewHolder)
        val binding = viewHolder.boundItem
        val root = binding!!.root
        val layoutParams = root.layoutParams
        val width: Float
        val height: Float
        // Sizes come from the screen width, not the RecyclerView's width. On a 1080px screen, mode
        // 2 gives 453 by 226 and mode 8 gives a 291 square. Mode 1 is a 32dp square, which is 96px
        // at density 3.
        if (spanMode == 2) {
            width = 42f * 0.01f * Resources.getSystem().displayMetrics.widthPixels
            layoutParams.width = width.toInt()
            height = layoutParams.width.toFloat() / 2
        } else if (spanMode == 8) {
            width = Resources.getSystem().displayMetrics.widthPixels * (27f * 0.01f)
            layoutParams.width = width.toInt()
            height = 27f * 0.01f * Resources.getSystem().displayMetrics.widthPixels
        } else {
            width = 32f * Resources.getSystem().displayMetrics.density
            layoutParams.width = width.toInt()
            height = 32f * Resources.getSystem().displayMetrics.density
        }
        layoutParams.height = height.toInt()
        val itemSize = frameItems.size
        val thumbnailView = binding.thumbnail
        if (position < itemSize) {
            // Load local image
            val id = frameItems[position]
            // Only numeric entries set an image here. A RollPhoto thumbnail is drawn as a rounded
            // bitmap using R.dimen.dp_20.
            if (id is Int || id is Long) {
                if (TextUtils.equals(sectionView.type, "RollPhoto")) {
                    thumbnailView!!.setImageBitmap(BitmapUtils.loadRoundedResource(sectionView.context, id as Int, R.dimen.dp_20))
                } else {
                    thumbnailView!!.setImageResource(id as Int)
                }
            }
        } else {
            // Remote entries are offset by the local count: with 5 local ids, position 7 reads
            // frameBeans[2].
            val bean = sectionView.frameBeans[position - itemSize]
            Request.loadPreview(sectionView.context, thumbnailView, bean.frame_name, bean.frame_preview, 16, null)
        }
        thumbnailView!!.setOnClickListener(ItemClickListener(sectionView, position, this, 4))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ThumbnailBinding>(LayoutInflater.from(sectionView.context),
                R.layout.edit_widget_theme_item, parent, false)
        val viewHolder = SectionViewHolder(binding.root)
        // Stored so that binding can reach the thumbnail without another lookup.
        viewHolder.boundItem = binding
        return viewHolder
    }
}
