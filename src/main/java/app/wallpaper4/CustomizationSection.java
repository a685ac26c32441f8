/*
 * Builds the picker's main page from a fixed list of section controllers. Only the controllers
 * that pass an OptionPredicate check are kept, and each kept one's view is added to the container
 * in list order. reload tears down and rebuilds all of this; it runs from onCreateView, and again
 * when PickerState.refreshSections finds this fragment in the activity's fragment container. The
 * kept list is the state that the lifecycle methods share: they forward save, pause and release to
 * each kept item.
 */
package app.wallpaper4;

import app.colorscheme.ProviderUris;
import app.launcher.controller.DispatchHolder;
import com.android.customization.model.shadow.IconShadowOption;
import shadow.ShadowOptionSaver;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.android.customization.model.color.ColorSectionController;
import com.android.customization.model.mode.DarkModeSectionController;
import com.android.customization.model.shadow.IconShadowSectionController;
import com.android.customization.model.themedicon.ThemedIconSectionController;
import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.model.WallpaperSectionController;
import com.android.wallpaper.picker.SectionView;
import com.android.wallpaper.picker.WallpaperRecommendSectionView;
import com.t.launcher.cool.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.iconedit2.IconShapeSection;
import app.iconedit2.IconShapeSettings;
import app.wallpaper2.CustomizationItem;
import app.wallpaper2.SectionController;
import app.wallpaper2.ThemeSection;
import filter.OptionPredicate;
import section.ShapeAdapter;
import section.WallpaperViewModel;

/**
 * The customization picker's main page: the wallpaper, theme, colour, themed icons, icon shape, icon
 * shadow and dark mode sections one under the other. Sections that are not available here are released; a
 * section opens its full page through navigateTo.
 */
public class CustomizationSection extends Fragment implements SectionController {
    /**
     * Holds only the items kept by reload, in display order; the save, pause and release loops
     * reach these alone.
     */
    public final ArrayList<CustomizationItem> sections = new ArrayList<>();
    /**
     * One callback object is handed to the colour, icon shape and icon shadow sections.
     */
    public final ShapeAdapter sectionCallback = new ShapeAdapter();
    public final WallpaperState wallpaperState = new WallpaperState();
    /**
     * Only reload reads this; a value above 0 leaves the loading indicator shown after the
     * rebuild.
     */
    public final AtomicInteger pendingLoads = new AtomicInteger();
    public ColorSectionController colorSectionController;
    public IconShapeSection iconShapeSection;
    public WallpaperSectionController wallpaperSectionController;
    public ThemeSection themeSection;
    public IconShadowSectionController iconShadowSectionController;
    public WallpaperRecommendSectionView recommendSectionView;
    public WallpaperInfo currentWallpaper;
    public boolean settingWallpaper;
    private LinearLayout container;
    private View loadingView;
    /**
     * Holds the Bundle passed to onCreateView, so a later reload still gives the same saved state
     * to the wallpaper and colour controllers.
     */
    private Bundle savedState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customization_picker, parent, false);
        container = view.findViewById(R.id.section_container);
        loadingView = view.findViewById(R.id.loading_indicator);
        savedState = savedInstanceState;
        reload();
        return view;
    }

    /** Builds the sections anew and shows the available ones. */
    public void reload() {
        // Before onCreateView there is no container. Without an activity, the requireContext and
        // requireActivity calls in createSections would throw.
        if (container == null || getActivity() == null) {
            return;
        }
        // Each earlier controller is released before the list is cleared; after the clear, nothing
        // here could reach it.
        for (CustomizationItem item : sections) {
            item.release();
        }
        sections.clear();
        container.removeAllViews();
        for (CustomizationItem item : createSections()) {
            // Items that fail the predicate are neither kept nor shown, so the release, save and
            // pause loops never see them.
            if (new OptionPredicate(this, 3).test(item)) {
                sections.add(item);
                SectionView sectionView = item.createView(requireContext());
                container.addView(sectionView);
            }
        }
        showLoading(pendingLoads.get() > 0);
    }

    private List<CustomizationItem> createSections() {
        Context context = requireContext();
        ArrayList<CustomizationItem> items = new ArrayList<>();
        // The model is activity-scoped: any fragment of the same activity that asks for
        // WallpaperViewModel, such as PreviewFragment.applyColor, gets this instance.
        WallpaperViewModel viewModel = new ViewModelProvider(requireActivity()).get(WallpaperViewModel.class);
        items.add(new WallpaperSectionController(requireActivity(), this, viewModel, savedState));
        items.add(new ThemeSection(requireActivity(), this));
        items.add(new ColorSectionController(requireActivity(), viewModel, sectionCallback, getViewLifecycleOwner(), savedState));
        items.add(new ThemedIconSectionController());
        items.add(new IconShapeSection(IconShapeSettings.getInstance(context), sectionCallback));
        // The shadow controller is filled in field by field; its selected option starts as a new
        // IconShadowOption.
        IconShadowSectionController shadow = new IconShadowSectionController();
        shadow.callback = sectionCallback;
        shadow.activity = requireActivity();
        // The chosen shadow is written to the launcher's settings provider.
        shadow.listener = new ShadowOptionSaver(new DispatchHolder(null, new ProviderUris(context), 0, context));
        shadow.selectedOption = new IconShadowOption();
        items.add(shadow);
        items.add(new DarkModeSectionController(requireActivity(), getLifecycle()));
        return items;
    }

    public void showLoading(boolean loading) {
        // loadingView is null before onCreateView, so earlier calls do nothing.
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void navigateTo(Fragment fragment) {
        // Replaces this page in fragment_container and puts the change on the back stack, so back
        // returns here. refreshSections looks in the same container to find this page.
        getParentFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each kept section writes its own state into the shared outState bundle.
        for (CustomizationItem item : sections) {
            item.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (CustomizationItem item : sections) {
            item.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // Sections are released and the list is emptied before the view goes, so a later
        // onSaveInstanceState or onPause loops over nothing.
        for (CustomizationItem item : sections) {
            item.release();
        }
        sections.clear();
        super.onDestroyView();
    }

    /** The wallpaper being set from the picker. */
    public static final class WallpaperState {
        public WallpaperInfo wallpaper;
    }
}
