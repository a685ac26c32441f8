package com.welrovan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

/**
 * The delete target of the drop target bar: an item of the home screen or a folder dropped (or
 * flung) here leaves the database; an app dragged from the drawer is offered for uninstalling.
 */
public class DeleteDropTarget extends ButtonDropTarget {
    public DeleteDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Whether the dragged item is something this target can remove. */
    public static boolean canDelete(DragState dragObject) {
        return dragObject != null && dragObject.tag instanceof ItemInfo2;
    }

    @Override
    public boolean acceptDrop(DragState dragState) {
        return canDelete(dragState);
    }

    /** The drop completes once the drag is over: the item goes, the bar hides, the home screen shows. */
    @Override
    public void onDrop(DragState dragState) {
        post(new app.dispatch2.DispatchRunnable(13, dragState, this));
    }

    /** Removes the dropped item: a drawer app is offered for uninstalling, anything else is deleted. */
    public static void completeDrop(DeleteDropTarget target, DragState dragObject) {
        if (!canDelete(dragObject)) {
            return;
        }
        Context context = target.getContext();
        ItemInfo2 item = (ItemInfo2) dragObject.tag;
        if (item instanceof AppInfo) {
            AppInfo app = (AppInfo) item;
            if (app.componentName != null) {
                Intent uninstall = new Intent(Intent.ACTION_DELETE,
                        Uri.fromParts("package", app.componentName.getPackageName(), null));
                uninstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(uninstall);
                } catch (Exception e) {
                }
            }
        } else if (item instanceof FolderInfo) {
            LauncherModel.deleteFolderFromDb(context, (FolderInfo) item);
        } else {
            LauncherModel.deleteItemFromDb(context, item);
        }
    }
}
