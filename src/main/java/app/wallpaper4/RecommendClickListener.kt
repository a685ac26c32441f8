package app.wallpaper4

import android.view.View

import app.util2.MultiTypeHandler
import com.android.wallpaper.module.FileUtils
import com.android.wallpaper.module.WallpaperSetter

/**
 * An implementation of [View.OnClickListener] for the recommend wallpaper view.
 *
 * @param host The Section includes Recommend wallpaper.
 * @param action The flag to identify the view that insert into wallpaper recommend section view.
 *     `0` is the see more button to view BottomSheetFragment.
 *     Any other value is applying theme wallpaper.
 */
class RecommendClickListener(
    val host: CustomizationSection,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            // Action 0 moves host.recommendSectionView into a new bottom sheet. This takes it out
            // of the section until the sheet releases it.
            0 -> {
                WallpaperRecommendSheet().apply {
                    sectionView = this@RecommendClickListener.host.recommendSectionView
                    show(
                        this@RecommendClickListener.host.activity!!.supportFragmentManager,
                        "WallpaperRecommendBottomSheetFragment"
                    )
                }
            }
            else -> {
                // Without a current wallpaper, a click on any other action does nothing.
                if (host.currentWallpaper != null) {
                    val themeSection = host.themeSection
                    if (themeSection != null &&
                        themeSection.themeOptions != null
                    ) {
                        // The wallpaper is applied only when both the theme section and its
                        // options exist.
                        val wallpaperPreferences = FileUtils.getInstance()
                        val wallpaperPersister = WallpaperSetter(
                            app.databinding.WallpaperSetterContext(
                                host.activity
                            ),
                            wallpaperPreferences.getPreferences(host.activity),
                            null, false
                        )
                        wallpaperPersister.requestApply(
                            host.requireActivity(),
                            host.parentFragmentManager,
                            MultiTypeHandler(
                                29,
                                host, wallpaperPersister
                            ),
                            false
                        )
                    } else {
                        // Without theme options, the section is refreshed and nothing is applied.
                        host.reload()
                    }
                }
            }
        }
    }
}
