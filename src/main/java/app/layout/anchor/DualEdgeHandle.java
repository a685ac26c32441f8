/*
 * Moves the crop rect from a corner or from the centre, using the four static Edge values as
 * shared state. In mode 0, both layout and resize translate the rect so its centre follows the
 * pointer, then pull an overrun side back. In mode 1, resize lets one edge of the pair lead,
 * chosen by how the width-to-height ratio compares with the aspect, and fits the other edge to the
 * aspect.
 */
package app.layout.anchor;

import android.graphics.Rect;

import crop.Edge;
import app.click.TaggedHolder;

/**
 * Handle bound to two edges: the corners (mode 1) and the center (mode 0).
 */
public final class DualEdgeHandle extends HandleBase {

    public final int mode;

    public DualEdgeHandle(Edge a, Edge b, int mode) {
        super(a, b);
        this.mode = mode;
    }

    @Override
    public void layout(float x, float y, Rect foreground, float bleed) {
        switch (mode) {
            case 0: {
                // center: shift all edges so the rect is centered on (x, y)
                Edge a = Edge.LEFT;
                float aPos = a.position;
                Edge bEdge = Edge.TOP;
                float bPos = bEdge.position;
                Edge cEdge = Edge.RIGHT;
                float cPos = cEdge.position;
                Edge dEdge = Edge.BOTTOM;
                float dPos = dEdge.position;
                // dx and dy are the offsets from the current centre to the pointer, and each is
                // passed to setValue for both edges of its pair. For example, left 100 and right
                // 300 give a centre of 200, so x 250 gives dx 50.
                float dx = x - (aPos + cPos) / 2.0f;
                float dy = y - (bPos + dPos) / 2.0f;
                a.setValue(dx);
                bEdge.setValue(dy);
                cEdge.setValue(dx);
                dEdge.setValue(dy);
                // Only one side of each pair is corrected, left before right and top before
                // bottom. The opposite edge takes valueFor of the edge that is outside.
                if (a.isOutside(foreground, bleed)) {
                    cEdge.setValue(a.valueFor(foreground));
                } else if (cEdge.isOutside(foreground, bleed)) {
                    a.setValue(cEdge.valueFor(foreground));
                }
                if (bEdge.isOutside(foreground, bleed)) {
                    dEdge.setValue(bEdge.valueFor(foreground));
                } else if (dEdge.isOutside(foreground, bleed)) {
                    bEdge.setValue(dEdge.valueFor(foreground));
                }
                return;
            }
            default:
                break;
        }
        super.layout(x, y, foreground, bleed);
    }

    @Override
    public final void resize(Rect foreground, float x, float y, float aspect, float bleed) {
        switch (mode) {
            case 0:
                layout(x, y, foreground, bleed);
                return;
            default:
                break;
        }
        Edge a = Edge.LEFT;
        Object tag = packageName;
        float aFrac = (tag == a) ? x : a.position;
        Edge b = Edge.TOP;
        Object eo2 = context;
        float bFrac = (eo2 == b) ? y : b.position;
        Edge c = Edge.RIGHT;
        float cFrac = (tag == c) ? x : c.position;
        Edge d = Edge.BOTTOM;
        float dFrac = (eo2 == d) ? y : d.position;
        // the edge that leads the drag depends on the current ratio versus the target aspect
        TaggedHolder s = (TaggedHolder) state;
        // packageName holds the second constructor edge and context the first. When the projected
        // width over height exceeds the aspect, the second edge leads. For example, 400 over 200
        // gives 2, which is above 1.5, so the second edge leads and the first is fitted to the
        // aspect.
        if ((cFrac - aFrac) / (dFrac - bFrac) > aspect) {
            // Writes into the same holder that HandleBase.layout reads, so the chosen order stays
            // on this shared handle.
            s.first = tag;
            s.second = eo2;
        } else {
            s.first = eo2;
            s.second = tag;
        }
        Object pri = s.first;
        Object sec = s.second;
        ((Edge) pri).resize(foreground, x, y, bleed, aspect);
        ((Edge) sec).adjust(aspect);
        if (((Edge) sec).isOutside(foreground, bleed)) {
            ((Edge) sec).valueFor(foreground);
            ((Edge) pri).adjust(aspect);
        }
    }
}
