package widgetbase;

/**
 * What every widget's saved configuration holds besides its style: the path of its photo and the
 * countdown's target date (yyyyMMdd) and direction.
 */
public abstract class WidgetConfigBase {
    /** The photo just picked for the widget being edited; "selected_photo_path_def" when none. */
    public static String selectedPhotoPath = "selected_photo_path_def";

    public String photoPath;
    public String targetDate;
    public boolean countDown;
}
