/*
 * LiveData observer that reacts to each change by giving the owner widget's renderer a fresh copy
 * of ShortcutInfo2.allInfos and then rebinding the widget with its widgetId.
 */
package app.freestyle;

import android.content.Context;

import androidx.lifecycle.Observer;

import app.freestyle2.BaseItemAdapter;
import app.pinyin.ShortcutInfo2;

import java.util.ArrayList;

public final class DataObserver implements Observer {

    public final FreeStyleWidget owner;

    public DataObserver(FreeStyleWidget owner, Context context) {
        this.owner = owner;

    }


    @Override
    public final void onChanged(Object o) {

        ArrayList list = (ArrayList) o;
        list.size();
        BaseItemAdapter renderer = this.owner.renderer;

        // Without a renderer the change is ignored. The copy means later edits to allInfos don't
        // alter the renderer's shortcuts.
        if (renderer != null) {


            FreeStyleWidget freeStyleWidget = this.owner;
            ArrayList items = new ArrayList(ShortcutInfo2.allInfos);

            renderer.shortcuts = items;

            freeStyleWidget.bindWidget(freeStyleWidget.widgetId);
        }
    }
}
