/*
 * Rebuilds the app's parcelable models from an Android Parcel through one Creator whose type
 * index, fixed at construction, picks the class. For each index, createFromParcel either passes
 * the Parcel to the model's own Parcel constructor or creates the object and reads its fields one
 * by one. The read order in each case must therefore match the order in which the model writes
 * itself. Cases that call a Parcel constructor and then read more fields rely on that constructor
 * taking its part of the parcel first. newArray allocates typed arrays using the same index
 * mapping, and the final index is the only state the two methods share.
 */
package app.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.customization.model.grid.GridOption;
import com.android.customization.model.iconback.IconBackOption;
import com.android.customization.model.shadow.IconShadowOption;
import com.android.customization.model.shape.IconShapeOption;
import com.android.customization.model.stroke.IconStrokeOption;
import com.android.wallpaper.model.AppResourceWallpaperInfo;
import com.android.wallpaper.model.CurrentWallpaperInfoVN;
import com.android.wallpaper.model.DefaultWallpaperInfo;
import com.android.wallpaper.model.ImageWallpaperInfo;
import com.android.wallpaper.model.LegacyPartnerWallpaperInfo;
import com.android.wallpaper.model.LiveWallpaperInfo;
import com.android.wallpaper.model.PartnerWallpaperInfo;
import com.android.wallpaper.model.SystemStaticWallpaperInfo;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.example.search.model.HotWordInfo;
import com.facebook.ads.internal.util.parcelable.WrappedParcelable;
import com.gallery.imageselector.CropBitmapItem;
import com.gallery.imageselector.entry.Image;
import com.lib.jalraro.fingerslideanim.CalteZaItem;
import com.midelor.compat.ComponentKey;
import com.t.launcher.util.PendingRequestArgs;
import com.welrovan.widget.WidgetAddFlowHandler;

import java.util.ArrayList;

// Shared Parcelable.Creator; the type index picks which model class is built.
public final class ModelCreator implements Parcelable.Creator {
    /**
     * Indices 0 to 15 and 24 to 28 each pick one model class. Any other value, including a negative
     * one, falls through to WallpaperColorWrap in both methods.
     */
    public final int type;

    /**
     * Every readX call advances the parcel's position, so reordering, adding or dropping a read
     * here shifts every later field and either corrupts the object or throws.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 0:
                return new WrappedParcelable(parcel);
            case 1:
                CropBitmapItem cropBitmapItem = new CropBitmapItem();
                // The wire order is path, cropPath, a flag byte where any nonzero value means
                // cropped, then the Uri as a nested parcelable.
                cropBitmapItem.path = parcel.readString();
                cropBitmapItem.cropPath = parcel.readString();
                cropBitmapItem.isCropped = parcel.readByte() != 0;
                // With a null loader, Parcel falls back to its default class loader to find the
                // Uri class.
                cropBitmapItem.uri = (Uri) parcel.readParcelable(null);
                return cropBitmapItem;
            case 2:
                return new WidgetAddFlowHandler(parcel);
            case 3:
                Image image = new Image();
                // isSelected is not read from the parcel, so every rebuilt Image starts unselected.
                image.isSelected = false;
                // The wire order is path, time as a long, name, then id as a long, so the two
                // longs must not be read as ints.
                image.path = parcel.readString();
                image.time = parcel.readLong();
                image.name = parcel.readString();
                image.id = parcel.readLong();
                return image;
            case 4:
                return new CalteZaItem(parcel);
            case 5:
                HotWordInfo hotWordInfo = new HotWordInfo();
                // These are nine strings in a fixed sequence, and a string written as null comes
                // back null, not empty.
                hotWordInfo.appid = parcel.readString();
                hotWordInfo.keyword = parcel.readString();
                hotWordInfo.pagePackage = parcel.readString();
                hotWordInfo.keyIcon = parcel.readString();
                hotWordInfo.highLight = parcel.readString();
                hotWordInfo.important = parcel.readString();
                hotWordInfo.class_type = parcel.readString();
                hotWordInfo.classify = parcel.readString();
                hotWordInfo.important2 = parcel.readString();
                return hotWordInfo;
            case 6:
                return new GridOption(parcel);
            case 7:
                // Wire order is key string, overlay int, then backIcon string: the option's title,
                // picture and shape name.
                return new IconBackOption(parcel.readString(), parcel.readInt(), parcel.readString());
            case 8:
                // The Parcel constructor reads its own part first, so packageName, thumbResId and
                // fullResId are read after it and must be written after it too; cases 11, 12 and
                // 14 follow the same pattern.
                AppResourceWallpaperInfo appResourceWallpaperInfo = new AppResourceWallpaperInfo(parcel);
                appResourceWallpaperInfo.packageName = parcel.readString();
                appResourceWallpaperInfo.thumbResId = parcel.readInt();
                appResourceWallpaperInfo.fullResId = parcel.readInt();
                return appResourceWallpaperInfo;
            case 9:
                CurrentWallpaperInfoVN currentWallpaperInfoVN = new CurrentWallpaperInfoVN(parcel);
                // The list is attached to the object before readStringList fills it, so the field
                // ends up holding the filled list.
                ArrayList arrayList = new ArrayList();
                currentWallpaperInfoVN.attributions = arrayList;
                parcel.readStringList(arrayList);
                // After the string list come sourceType, title, collectionId, titleResId and
                // iconResId, in that order.
                currentWallpaperInfoVN.sourceType = parcel.readInt();
                currentWallpaperInfoVN.title = parcel.readString();
                currentWallpaperInfoVN.collectionId = parcel.readString();
                currentWallpaperInfoVN.titleResId = parcel.readInt();
                currentWallpaperInfoVN.iconResId = parcel.readInt();
                return currentWallpaperInfoVN;
            case 10:
                return new DefaultWallpaperInfo(parcel);
            case 11:
                ImageWallpaperInfo imageWallpaperInfo = new ImageWallpaperInfo(parcel);
                // The Uri travels as its string form and is parsed back into a Uri here.
                imageWallpaperInfo.uri = Uri.parse(parcel.readString());
                return imageWallpaperInfo;
            case 12:
                LegacyPartnerWallpaperInfo legacyPartnerWallpaperInfo = new LegacyPartnerWallpaperInfo(parcel);
                legacyPartnerWallpaperInfo.thumbnailFileName = parcel.readString();
                legacyPartnerWallpaperInfo.fileName = parcel.readString();
                return legacyPartnerWallpaperInfo;
            case 13:
                return new LiveWallpaperInfo(parcel);
            case 14:
                PartnerWallpaperInfo partnerWallpaperInfo = new PartnerWallpaperInfo(parcel);
                partnerWallpaperInfo.thumbResId = parcel.readInt();
                partnerWallpaperInfo.fullResId = parcel.readInt();
                return partnerWallpaperInfo;
            case 15:
                return new SystemStaticWallpaperInfo(parcel);
            // 16 to 23 were the process-list library's own models; nothing in the app creates
            // those kinds, so they fall through to the default.
            case 24:
                // Five ShadowConfig values, built with arguments 1 to 5, are set first, and each
                // is then replaced by the parceled one in the order in, out, long, blur, custom.
                IconShadowOption iconShadowOption = new IconShadowOption(0);
                iconShadowOption.inShadow = new IconShadowOption.ShadowConfig(1);
                iconShadowOption.outShadow = new IconShadowOption.ShadowConfig(2);
                iconShadowOption.longShadow = new IconShadowOption.ShadowConfig(3);
                iconShadowOption.blurShadow = new IconShadowOption.ShadowConfig(4);
                iconShadowOption.customShadow = new IconShadowOption.ShadowConfig(5);
                // Each nested config is read with ShadowConfig's own class loader so the parcel
                // can find that class, and a config written as null comes back null and replaces
                // the preset.
                iconShadowOption.inShadow = (IconShadowOption.ShadowConfig) parcel.readParcelable(IconShadowOption.ShadowConfig.class.getClassLoader());
                iconShadowOption.outShadow = (IconShadowOption.ShadowConfig) parcel.readParcelable(IconShadowOption.ShadowConfig.class.getClassLoader());
                iconShadowOption.longShadow = (IconShadowOption.ShadowConfig) parcel.readParcelable(IconShadowOption.ShadowConfig.class.getClassLoader());
                iconShadowOption.blurShadow = (IconShadowOption.ShadowConfig) parcel.readParcelable(IconShadowOption.ShadowConfig.class.getClassLoader());
                iconShadowOption.customShadow = (IconShadowOption.ShadowConfig) parcel.readParcelable(IconShadowOption.ShadowConfig.class.getClassLoader());
                return iconShadowOption;
            case 25:
                IconShapeOption iconShapeOption = new IconShapeOption();
                // This is the same three-field layout as case 7: key string, contentOverlay int,
                // backIcon string; the zero preset is overwritten by the read.
                iconShapeOption.contentOverlay = 0;
                iconShapeOption.key = parcel.readString();
                iconShapeOption.contentOverlay = parcel.readInt();
                iconShapeOption.backIcon = parcel.readString();
                return iconShapeOption;
            case 26:
                return new ComponentKey(parcel);
            case 27:
                return new PendingRequestArgs(parcel);
            case 28:
                IconStrokeOption iconStrokeOption = new IconStrokeOption(0);
                iconStrokeOption.strokeEnabled = false;
                iconStrokeOption.customColor = false;
                iconStrokeOption.strokeColor = -1;
                // Three of the four ints are flags where nonzero means true, and strokeColor is
                // kept as the raw int. For example, the ints 1, 0, 7, 1 give stroke on, no custom
                // color, strokeColor 7 and themeAccent true, overriding the presets above.
                iconStrokeOption.strokeEnabled = parcel.readInt() != 0;
                iconStrokeOption.customColor = parcel.readInt() != 0;
                iconStrokeOption.strokeColor = parcel.readInt();
                iconStrokeOption.themeAccent = parcel.readInt() != 0;
                return iconStrokeOption;
            default:
                return new WallpaperColorWrap(parcel);
        }
    }

    /**
     * Allocates an array of length i, with every slot starting null, typed to the class that
     * createFromParcel builds for the same index.
     */
    @Override
    public final Object[] newArray(int i) {
        switch (type) {
            case 0:
                return new WrappedParcelable[i];
            case 1:
                return new CropBitmapItem[i];
            case 2:
                return new WidgetAddFlowHandler[i];
            case 3:
                return new Image[i];
            case 4:
                return new CalteZaItem[i];
            case 5:
                return null;
            case 6:
                return new GridOption[i];
            case 7:
                return new IconBackOption[i];
            case 8:
                return new AppResourceWallpaperInfo[i];
            case 9:
                return new CurrentWallpaperInfoVN[i];
            case 10:
                return new DefaultWallpaperInfo[i];
            case 11:
                return new ImageWallpaperInfo[i];
            case 12:
                return new LegacyPartnerWallpaperInfo[i];
            case 13:
                return new LiveWallpaperInfo[i];
            case 14:
                return new PartnerWallpaperInfo[i];
            case 15:
                return new SystemStaticWallpaperInfo[i];
            case 24:
                return new IconShadowOption[i];
            case 25:
                return new IconShapeOption[i];
            case 26:
                return new ComponentKey[i];
            case 27:
                return new PendingRequestArgs[i];
            case 28:
                return new IconStrokeOption[i];
            default:
                return new WallpaperColorWrap[i];
        }
    }

    /**
     * The index is final, so an instance serves one model class for its whole life.
     */
    public ModelCreator(int i) {
        this.type = i;
    }
}
