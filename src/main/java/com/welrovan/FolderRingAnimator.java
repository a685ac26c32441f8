package com.welrovan;

import android.content.Context;

/**
 * The ring a folder icon shows while an item is dragged over it (a drop target of the folder). The
 * folder icon's size and the padding of its preview are kept once for every folder preview style.
 */
public final class FolderRingAnimator {
    public static int folderIconSize = -1;
    public static int folderIconPadding = -1;

    public final FolderIcon folderIcon;
    /** The layout that draws the ring while it shows. */
    public CellLayout cellLayout;

    public FolderRingAnimator(Context context, FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
        if (folderIconSize < 0) {
            DeviceProfile profile = new DeviceProfile(context);
            folderIconSize = profile.folderIconSizePx;
            folderIconPadding = profile.iconPaddingPx;
        }
    }
}
