/*
 * Builds a filled triangle as a PathShape for the quick action popup's arrow and supplies its path
 * as the view outline. createArrow stores the path in the public path field after construction,
 * because getOutline reads that field.
 */
package com.welrovan.widget;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;

import com.welrovan.LauncherConfig;

public final class ArrowPathShape extends PathShape {
    public Path path;
    public final int mode;
    public static final int DEFAULT_MODE = 0;

    public ArrowPathShape(Path path, float stdWidth, float stdHeight, int mode) {
        super(path, stdWidth, stdHeight);
        this.mode = mode;
    }

    /**
     * With isTop true the base runs along the bottom edge and the apex sits at the top centre, so
     * the arrow points up; otherwise the base is the top edge and the arrow points down.
     */
    public static ArrowPathShape createArrow(float width, float height, boolean isTop) {
        Path result = new Path();
        if (isTop) {
            result.moveTo(0, height);
            result.lineTo(width, height);
            result.lineTo(width / 2, 0);
        } else {
            result.moveTo(0, 0);
            result.lineTo(width / 2, height);
            result.lineTo(width, 0);
        }
        result.close();
        ArrowPathShape arrowPathShape = new ArrowPathShape(result, width, height, DEFAULT_MODE);
        arrowPathShape.path = result;
        return arrowPathShape;
    }

    @Override
    public final void getOutline(Outline outline) {
        // In DEFAULT_MODE the outline is set only when LauncherConfig.atLeastLollipop holds; any
        // other mode sets it unconditionally.
        switch (mode) {
            case DEFAULT_MODE:
                if (LauncherConfig.atLeastLollipop) {
                    outline.setConvexPath(path);
                }
                break;
            default:
                outline.setConvexPath(path);
                break;
        }
    }
}
