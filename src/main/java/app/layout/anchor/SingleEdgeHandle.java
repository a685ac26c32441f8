/*
 * Resizes the crop rect from one side. The held edge follows the pointer first, then the
 * perpendicular pair is spread to restore the aspect. If a member of that pair ends outside the
 * foreground, it is pulled back and the held edge is refitted.
 */
package app.layout.anchor;

import android.graphics.Rect;

import crop.Edge;

/**
 * Handle bound to one edge. After that edge is moved, the two perpendicular edges
 * are spread symmetrically to keep the aspect: mode 0 adjusts left/right, mode 1
 * adjusts top/bottom.
 */
public final class SingleEdgeHandle extends HandleBase {

    public final int mode;
    public final Edge edge;

    public SingleEdgeHandle(Edge edge, int mode) {
        // Mode 1 stores the edge as the holder's second entry and mode 0 as its first. The other
        // entry is left null, and HandleBase.layout skips it.
        super(mode == 1 ? null : edge, mode == 1 ? edge : null);
        this.mode = mode;
        this.edge = edge;
    }

    @Override
    public final void resize(Rect foreground, float x, float y, float aspect, float bleed) {
        int mode = this.mode;
        Edge target = edge;
        float aFrac = aspect;
        target.resize(foreground, x, y, bleed, aFrac);
        Edge a = Edge.LEFT;
        switch (mode) {
            case 0: {
                // widen or narrow left/right equally to match the new height
                float aPos = a.position;
                float bPos = Edge.TOP.position;
                Edge cEdge = Edge.RIGHT;
                float cPos = cEdge.position;
                float dPos = Edge.BOTTOM.position;
                // halfY is half the width change the aspect needs. For example, top 0, bottom 300
                // and aspect 1.5 call for width 450; the current width of 300, from left 100 to
                // right 400, gives halfY 75, moving left to 25 and right to 475.
                float halfY = ((dPos - bPos) * aFrac - (cPos - aPos)) / 2.0f;
                a.position = aPos - halfY;
                cEdge.position = cPos + halfY;
                if (a.isOutside(foreground, bleed) && !target.canMove(a, foreground, aFrac)) {
                    cEdge.setValue(-a.valueFor(foreground));
                    target.adjust(aFrac);
                }
                if (cEdge.isOutside(foreground, bleed) && !target.canMove(cEdge, foreground, aFrac)) {
                    a.setValue(-cEdge.valueFor(foreground));
                    target.adjust(aFrac);
                }
                return;
            }
            default:
                break;
        }
        // raise or lower top/bottom equally to match the new width
        float aPos = a.position;
        Edge cEdge = Edge.TOP;
        float dPos = cEdge.position;
        float eVal = Edge.RIGHT.position;
        Edge fEdge = Edge.BOTTOM;
        float fPos = fEdge.position;
        // halfX divides by the aspect, so the aspect must be nonzero. For example, left 0, right
        // 400 and aspect 2 call for height 200; top 50 and bottom 200 give halfX 25, moving top to
        // 25 and bottom to 225.
        float halfX = ((eVal - aPos) / aFrac - (fPos - dPos)) / 2.0f;
        cEdge.position = dPos - halfX;
        fEdge.position = fPos + halfX;
        if (cEdge.isOutside(foreground, bleed) && !target.canMove(cEdge, foreground, aFrac)) {
            fEdge.setValue(-cEdge.valueFor(foreground));
            target.adjust(aFrac);
        }
        if (fEdge.isOutside(foreground, bleed) && !target.canMove(fEdge, foreground, aFrac)) {
            cEdge.setValue(-fEdge.valueFor(foreground));
            target.adjust(aFrac);
        }
    }
}
