/*
 * A parcelable record for one particle theme: a preview image id, drawable resource ids or string
 * data entries that get decoded into images, a type number, and a name. FingerSlideAnimView reads
 * the type to pick its motion presets and builds bitmaps from the ids or the data entries.
 * applyItems copies the name and preview url from request nodes before the item is used.
 */
package com.lib.jalraro.fingerslideanim;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.parcel.ModelCreator;

import java.util.Arrays;

@Keep
public class CalteZaItem implements Parcelable {
    public static final Creator<CalteZaItem> CREATOR = new ModelCreator(4);

    private int imageID;
    private int[] resourcesIDs;
    private int type;
    /**
     * The name starts empty, but the Parcel constructor replaces it with whatever was written,
     * which can be null.
     */
    private String name = "";
    private String[] data;
    private String previewUrl;

    public CalteZaItem() {
    }

    @Override
    public String toString() {
        return "CalteZaItem{" +
                "imageID=" + imageID +
                ", resourcesIDs=" + Arrays.toString(resourcesIDs) +
                ", style=" + type +
                ", name='" + name + '\'' +
                ", data=" + Arrays.toString(data) +
                '}';
    }

    /**
     * Defaults the type to 1, which in FingerSlideAnimView gives particles an upward drift.
     */
    public CalteZaItem(int imageID, int[] resourcesIDs) {
        this(imageID, resourcesIDs, 1);
    }

    public CalteZaItem(int imageID, int[] resourcesIDs, int style) {
        this.imageID = imageID;
        this.resourcesIDs = resourcesIDs;
        this.type = style;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: imageID, resourcesIDs, type,
     * name, data. Changing one side without the other misaligns every later field.
     */
    public CalteZaItem(Parcel in) {
        this.imageID = in.readInt();
        this.resourcesIDs = in.createIntArray();
        this.type = in.readInt();
        this.name = in.readString();
        this.data = in.createStringArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null arrays are written with a -1 length, and createIntArray or createStringArray reads them
     * back as null.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(this.imageID);
        dest.writeIntArray(this.resourcesIDs);
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeStringArray(this.data);
    }

    public String[] getData() {
        return this.data;
    }

    public int getImageID() {
        return this.imageID;
    }

    public String getName() {
        return this.name;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public int[] getResourcesIDs() {
        return this.resourcesIDs;
    }

    public int getType() {
        return this.type;
    }

    public void setData(String[] data) {
        this.data = data;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreviewUrl(String string) {
        previewUrl = string;
    }

    public void setResourcesIDs(int[] resourcesIDs) {
        this.resourcesIDs = resourcesIDs;
    }

    public void setType(int type) {
        this.type = type;
    }
}
