package app.wallpaper2;

import androidx.fragment.app.Fragment;

/** The picker a section belongs to: a section opens its full page through navigateTo. */
public interface SectionController {
    void navigateTo(Fragment fragment);
}
