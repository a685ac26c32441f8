/*
 * Handles a click on one of the folder's controls, and the mode chosen at construction decides
 * what happens. Mode 0 builds a Material dialog holding a two-column grid and shows a progress
 * view. It then asks Request.fetchData for FolderBgBean entries under the "folder_bg" key, and the
 * adapter, decoration attacher and callback all receive the same list. Any other mode toggles the
 * folder's color picker.
 */
package com.welrovan

import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.reflect.TypeToken
import com.lib.request.Request
import com.t.launcher.cool.R
import com.t.launcher.folder.FolderBgBean
import com.welrovan.widget.DecorationAttacher
import app.jalraro.util.EffectUtils
import app.folder.ui.FolderBgAdapter
import app.folder.ui.FolderPreviewCallback

import java.lang.reflect.Type

class FolderBackgroundClickListener(
    val folder: Folder,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val folder = folder
                val context = folder.context
                val builder = MaterialAlertDialogBuilder(
                    context,
                    EffectUtils.getMaterialDialogTheme(context)
                )
                val inflate = LayoutInflater.from(context)
                    .inflate(R.layout.simple_recyclerview, folder, false)
                builder.setTitle("Select folder background").setView(inflate)
                builder.background
                val view = inflate.findViewById<RecyclerView>(R.id.rv)
                val findViewById2 = inflate.findViewById<View>(R.id.progress)
                findViewById2.visibility = View.VISIBLE
                // The span count is 2, orientation 1 is vertical and the layout is not reversed.
                view.setLayoutManager(GridLayoutManager(context, 2, 1, false))
                // The same list instance goes to the decoration attacher, the adapter and the
                // fetch callback, so all three work on one collection.
                val list = ArrayList<FolderBgBean>()
                // With a delay of 0 the attacher still runs only after the current message has
                // finished, that is, after the dialog is shown below.
                folder.postDelayed(DecorationAttacher(view, list, 2), 0)
                // The dialog must be shown before the adapter is built, because the adapter
                // receives the shown dialog.
                val show = builder.show()
                view.setAdapter(FolderBgAdapter(context, list, folder, show))
                val callback = FolderPreviewCallback(folder, list, view, findViewById2)
                // The TypeToken gives the fetch call the FolderBgBean type to parse entries into.
                val type: Type = TypeToken.get(FolderBgBean::class.java).type
                Request.fetchData(
                    context,
                    "https://res.example/folder-bg/",
                    "folder_bg",
                    "cool",
                    callback,
                    type
                )
            }
            else -> {
                folder.toggleColorPicker()
            }
        }
    }
}
