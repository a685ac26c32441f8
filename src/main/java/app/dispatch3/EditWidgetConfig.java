/*
 * Holds static tables of widget type names and style id strings for a widget editor, plus a
 * mutable settings record for one widget. STYLE_IDS and the map in the static block reuse
 * FRAME_STYLES, WIDGET_SET_STYLES and TIME_STYLES, so editing one of those arrays changes what the
 * others contain. Each instance is a bag of public fields that other code reads and writes
 * directly. The constructor sets every default, and toString prints only the id, title and type.
 */
package app.dispatch3;

import widgetbase.WidgetConfigBase;

import com.dalnorio.lib.base.bean.WidgetCfgBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class EditWidgetConfig extends WidgetConfigBase {
    /**
     * Thirteen names in a fixed order. CATEGORY_NAMES below copies positions 1 to 12, so inserting
     * a name at position 0 or 1 shifts where the categories start.
     */
    public static final String[] TYPE_NAMES = {
        "Recommend", "WidgetSet", "4x1", "Clock", "Calendar", "Countdown", "Weather",
        "Frame", "X-Panel", "Battery", "Game", "Island", "Quote"
    };
    /**
     * The categories of the widget resources (TYPE_NAMES without "Recommend"): editor titles and
     * the data path of the widgets the editor adds.
     */
    public static final String[] CATEGORY_NAMES = Arrays.copyOfRange(TYPE_NAMES, 1, TYPE_NAMES.length);
    /**
     * Order matters here: STYLE_IDS picks entries from this array by position, so inserting,
     * removing or reordering names changes which frames it lists.
     */
    public static final String[] FRAME_STYLES = {
        "Frame13", "RollPhoto", "Frame15", "Frame16", "Frame12", "Frame17", "Frame14",
        "Frame18", "Frame1", "Frame19", "Frame2", "Frame20", "Frame3", "Frame4", "Frame5",
        "Frame6", "Frame7", "Frame8", "Frame9", "Frame10", "Frame11"
    };
    
    /**
     * The frame entries are taken from FRAME_STYLES by index. Indices 12 to 20 give Frame3 through
     * Frame11, and the even indices 0 to 10 give Frame13, Frame15, Frame12, Frame14, Frame1 and
     * Frame2. FRAME_STYLES must stay declared above this field, because it is read here during
     * static initialization.
     */
    public static final String[] STYLE_IDS = {
        "Battery_1", "Battery_2", "Battery_3", "Battery_4", "Battery_5", "Battery_6",
        "Clock1", "Clock2", "Clock3", "Clock4", "Clock5", "Clock6", "Clock9", "Clock10",
        "Clock11", "Clock12", "Clock13", "Clock14", "Clock15", "Clock16", "Clock17",
        "Clock18", "Clock19", "Calendar1", "Calendar2", "Calendar3", "Calendar4",
        "Calendar5", "Calendar7", "CountDown1", "CountDown2", "CountDown3", "CountDown4",
        "CountDown6", "Weather1", "Weather2", "Weather3", "Weather4", "Island_1",
        "X-Panel5", "X-Panel3", "X-Panel1", 
        FRAME_STYLES[12], FRAME_STYLES[13], FRAME_STYLES[14], FRAME_STYLES[15], 
        FRAME_STYLES[16], FRAME_STYLES[17], FRAME_STYLES[18], FRAME_STYLES[19], 
        FRAME_STYLES[20],
        FRAME_STYLES[0], FRAME_STYLES[2], FRAME_STYLES[4], FRAME_STYLES[6], 
        FRAME_STYLES[8], FRAME_STYLES[10]
    };
    public static final String[] GAME_STYLES = {"HuaRongRoad1"};
    public static final String[] EXTRA_STYLES = {
        "Weather5", "Weather6", "CountDown5", "Calendar6", "Clock7", "Clock8",
        "X-Panel6", "X-Panel4", "X-Panel2", 
        "Frame17", "Frame18", "Frame19", "Frame20", "Frame16"
    };
    public static final String[] PHOTO_STYLES = {"RollPhoto"};
    public static final String[] WIDGET_SET_STYLES = {
        "WidgetSet1", "WidgetSet2", "WidgetSet3", "WidgetSet4", "WidgetSet5",
        "WidgetSet6", "WidgetSet7", "WidgetSet8", "WidgetSet9", "WidgetSet10"
    };
    public static final String[] TIME_STYLES = {
        "Time1", "Time7", "Time2", "Time3", "Time4", "Time5",
        "Time6", "Time8", "Time9", "Time10", "Time11", "Time12"
    };

    static {
        // Styles grouped by widget type; the map is built here but not kept
        HashMap<String, String[]> stylesByType = new HashMap<>();
        stylesByType.put("Weather", new String[]{"Weather1", "Weather6", "Weather4", "Weather5", "Weather2", "Weather3"});
        stylesByType.put("Clock", new String[]{
            "Clock15", "Clock16", "Clock17", "Clock18", "Clock19",
            "Clock13", "Clock12", "Clock11", "Clock14", "Clock9", "Clock10",
            "Clock6", "Clock3", "Clock7", "Clock4", "Clock8", "Clock5",
            "Clock1", "Clock2"
        });
        stylesByType.put("Countdown", new String[]{"CountDown6", "CountDown4", "CountDown3", "CountDown2", "CountDown5", "CountDown1"});
        stylesByType.put("Calendar", new String[]{"Calendar7", "Calendar5", "Calendar3", "Calendar4", "Calendar6", "Calendar1", "Calendar2"});
        stylesByType.put("Game", new String[]{"HuaRongRoad1"});
        // This block runs after the arrays declared above it, so FRAME_STYLES, WIDGET_SET_STYLES
        // and TIME_STYLES are already filled when they are stored by reference.
        stylesByType.put("Frame", FRAME_STYLES);
        stylesByType.put("Battery", new String[]{"Battery_1", "Battery_2", "Battery_3", "Battery_4", "Battery_5", "Battery_6"});
        stylesByType.put("X-Panel", new String[]{"X-Panel1", "X-Panel2", "X-Panel3", "X-Panel4", "X-Panel5", "X-Panel6"});
        stylesByType.put("WidgetSet", WIDGET_SET_STYLES);
        stylesByType.put("Island", new String[]{"Island_1"});
        stylesByType.put("4x1", TIME_STYLES);
    }

    public static final String[] DEFAULT_STYLES = {
        "WidgetSet1", "WidgetSet2", "Clock15", "Clock16", "Frame15", "Frame16",
        "Calendar5", "Calendar7", "Weather1", "Weather6", "CountDown4", "CountDown6",
        "X-Panel1", "X-Panel2", "Battery_1", "Battery_2", "Time1", "Time7"
    };
    /**
     * Being final only fixes which list object is held; its contents can still change. It is a raw
     * ArrayList, so element types are not checked.
     */
    public final ArrayList selectedPhotos;
    public boolean autoRefresh;
    public boolean configured;
    public boolean dirty;
    public boolean loaded;
    public boolean modified;
    public boolean photoFilterEnabled;
    public boolean rounded;
    public int colorIndex;
    public int photoIndex;
    public String background;
    public String dataPath;
    public String previewPath;
    public int cropMode;
    /**
     * The constructor sets no default, so type stays null until a caller assigns it.
     */
    public String type;
    public final int widgetId;
    public Object preview;
    /**
     * This is a boxed Boolean, so unlike the primitive flags it can also be null; the constructor
     * starts it at TRUE.
     */
    public Boolean visible;
    public ArrayList photoPaths;
    public final String selectedPhotoKey;
    public String widgetSize;
    public String borderStyle;
    public ArrayList cropPaths;
    public String title;
    public String subtitle;
    public long lastUpdateTime;
    public int spanX;
    public WidgetCfgBean widgetCfg;

    /**
     * widgetId is final, so every instance built here keeps -1. photoIndex starts at -1, outside
     * any list index. photoPath, inherited from WidgetConfigBase, starts on the default photo.
     */
    public EditWidgetConfig() {
        selectedPhotoKey = "selected_photo_path";
        rounded = false;
        borderStyle = "border_none";
        background = "bg_def";
        widgetSize = "widget_size_def";
        photoPath = "photo_path_def";
        selectedPhotos = new ArrayList();
        configured = false;
        dataPath = "";
        spanX = 3;
        widgetId = -1;
        title = "";
        subtitle = "";
        visible = Boolean.TRUE;
        autoRefresh = false;
        preview = null;
        colorIndex = 0;
        photoIndex = -1;
        cropMode = 0;
        photoFilterEnabled = false;
        dirty = false;
    }

    /**
     * Reads only widgetId, title and type. StringBuilder writes a null as the text null, so a
     * fresh instance prints EditWidgetConfig{widgetId=-1, title='', type='null'}.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EditWidgetConfig{");
        sb.append("widgetId=").append(widgetId);
        sb.append(", title='").append(title);
        sb.append("', type='").append(type).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
