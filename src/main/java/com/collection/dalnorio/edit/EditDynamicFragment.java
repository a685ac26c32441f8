package com.collection.dalnorio.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.dispatch3.EditWidgetConfig;
import app.launcher.ThemeCallback;
import app.viewmodel.SectionViewModel;
import app.widget.config.EventRepeatProvider;
import app.widget.config.ExtraSectionFactory;
import app.widget.config.ModeSectionProvider;
import app.widget.config.PermissionOrDateProvider;
import app.widget.config.PhotoSectionProvider;
import app.widget.config.SectionBinder;
import app.widget.config.SectionProvider;
import com.collection.dalnorio.customview.SectionView;
import com.collection.dalnorio.customview.ThemeSectionView;

import java.util.ArrayList;

/**
 * The editor's settings of the widget chosen in the carousel (config): one section per setting
 * its style has, built by the section providers and bound to the config, so a change in a section
 * goes into the config and the preview (through viewModel). refresh() builds them again for a
 * newly chosen widget.
 */
public class EditDynamicFragment extends Fragment {
    public EditWidgetConfig config;
    public SectionViewModel viewModel;
    LinearLayout sections;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        sections = new LinearLayout(inflater.getContext());
        sections.setOrientation(LinearLayout.VERTICAL);
        return sections;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (config != null) {
            refresh();
        }
    }

    /** Shows the sections of the current config. */
    public void refresh() {
        if (sections == null || config == null || getActivity() == null) {
            return;
        }
        sections.removeAllViews();
        FragmentActivity activity = requireActivity();
        int widgetId = activity instanceof EditActivity ? ((EditActivity) activity).widgetId : config.widgetId;
        for (SectionProvider provider : providersFor(config)) {
            View section = provider.createView(activity, viewModel, widgetId, config);
            sections.addView(section, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            provider.bind(config);
        }
    }

    /**
     * The settings of a style, in the order its list (config.selectedPhotos) names them: "theme"
     * is the style's own themes, the others the sections of their names.
     */
    static ArrayList<SectionProvider> providersFor(EditWidgetConfig config) {
        ArrayList<SectionProvider> providers = new ArrayList<>();
        for (Object name : config.selectedPhotos) {
            switch (String.valueOf(name)) {
                case "theme": providers.add(new ThemeProvider()); break;
                case "background": providers.add(new SectionBinder(0)); break;
                case "border": providers.add(new SectionBinder(1)); break;
                case "diffcult_game": providers.add(new SectionBinder(2)); break;
                case "font_color": providers.add(new SectionBinder(3)); break;
                case "position": providers.add(new SectionBinder(4)); break;
                case "roll_photos": providers.add(new SectionBinder(5)); break;
                case "title": providers.add(new SectionBinder(7)); break;
                case "permission": providers.add(new PermissionOrDateProvider(0)); break;
                case "target_date": providers.add(new PermissionOrDateProvider(1)); break;
                case "event_repeat": providers.add(new EventRepeatProvider()); break;
                case "photo": providers.add(new PhotoSectionProvider()); break;
                case "decoration": providers.add(new ExtraSectionFactory(0)); break;
                case "island_color": providers.add(new ExtraSectionFactory(1)); break;
                case "shape": providers.add(new ExtraSectionFactory(2)); break;
                case "adjust": providers.add(new ModeSectionProvider(0)); break;
                case "function": providers.add(new ModeSectionProvider(2)); break;
            }
        }
        return providers;
    }

    /**
     * The style's themes: a tap puts the theme into the config (cropMode, saved as "theme") and
     * publishes it through the binder's view model to the preview.
     */
    static class ThemeProvider implements SectionProvider {
        @Override
        public SectionView createView(FragmentActivity activity, SectionViewModel viewModel, int widgetId, EditWidgetConfig config) {
            ThemeSectionView view = new ThemeSectionView(activity, config.type);
            SectionBinder binder = new SectionBinder(8); // the theme list reads only its view model
            binder.viewModel = viewModel;
            ThemeCallback callback = new ThemeCallback();
            callback.binder = binder;
            callback.config = config;
            view.setCallback(callback);
            return view;
        }

        @Override
        public void bind(EditWidgetConfig config) {
        }
    }
}
