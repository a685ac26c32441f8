package imaging;

import java.util.List;

/** A source of picked images: the items it holds, and the recommendation the user chose. */
public interface ImageCallback {
    List getItems();

    void onRecommendSelected(String appName);
}
