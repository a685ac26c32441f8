/*
 * A RecyclerView that adds no behaviour of its own; its two-argument constructor passes a default
 * style of 0, which lets XML inflation create it.
 */
package com.collection.dalnorio.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class PreviewEditRecyclerView : RecyclerView {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
}
