/*
 * Holds the geometry, appearance and point lists of one sticker layer. It can combine two layers
 * into a new one whose transform is the composition of both layers' matrices.
 */
package app.sticker;

import android.graphics.Matrix;

import java.util.ArrayList;

public final class LayerItem {

    public String name;
    public String text;
    public float posX;
    public float posY;
    public float width;
    public float height;
    public float rotation;
    public float scale;
    public float alpha;
    public ArrayList points;
    public ArrayList handles;
    public Matrix transform;

    public LayerItem() {
        points = new ArrayList();
        handles = new ArrayList();
        transform = null;
    }

    /**
     * Name, position, size, rotation, scale and alpha come from the argument. Text, the point and
     * handle lists, and the base transform come from the receiver. The lists are shared by
     * reference, not copied.
     */
    public final LayerItem copy(LayerItem layerItem) {
        LayerItem layerItemNew = new LayerItem();
        layerItemNew.name = layerItem.name;
        layerItemNew.text = this.text;
        layerItemNew.posX = layerItem.posX;
        layerItemNew.posY = layerItem.posY;
        layerItemNew.width = layerItem.width;
        layerItemNew.height = layerItem.height;
        layerItemNew.rotation = layerItem.rotation;
        layerItemNew.scale = layerItem.scale;
        layerItemNew.alpha = layerItem.alpha;
        layerItemNew.points = this.points;
        layerItemNew.handles = this.handles;
        layerItemNew.transform = this.transform;
        Matrix layerItemOtherTransform = layerItem.transform;
        // With both matrices present, the result is a new Matrix built from this.transform, then
        // preConcat with the argument's matrix, so the argument's mapping is applied to points
        // first. With only the argument's matrix present, that object itself is shared. With the
        // argument's matrix absent, the receiver's reference stays.
        if (layerItemOtherTransform != null) {
            Matrix transform = this.transform;
            if (transform != null) {
                layerItemOtherTransform = new Matrix(transform);
                layerItemOtherTransform.preConcat(layerItem.transform);
            }
            layerItemNew.transform = layerItemOtherTransform;
        }
        return layerItemNew;
    }

}
