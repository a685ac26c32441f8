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
import app.viewmodel.SectionViewModel;
import app.widget.config.EventRepeatProvider;
import app.widget.config.ExtraSectionFactory;
import app.widget.config.ModeSectionProvider;
import app.widget.config.PermissionOrDateProvider;
import app.widget.config.PhotoSectionProvider;
import app.widget.config.SectionBinder;
import app.widget.config.SectionProvider;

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
        for (SectionProvider provider : providersFor(config.type)) {
            View section = provider.createView(activity, viewModel, widgetId, config);
            sections.addView(section, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            provider.bind(config);
        }
    }

    /**
     * The settings of a style, by its name: every widget has a background, border and font colour;
     * a weather widget also its place, a countdown its date and repeat, a calendar or clock
     * the calendar permission, a photo frame its photos, the puzzle its difficulty, an island
     * its colours, decorations and shape; every one but the frames has a title.
     */
    static ArrayList<SectionProvider> providersFor(String type) {
        String style = type != null ? type : "";
        ArrayList<SectionProvider> providers = new ArrayList<>();
        if (style.startsWith("Weather")) {
            providers.add(new SectionBinder(4));
        } else if (style.startsWith("CountDown")) {
            providers.add(new PermissionOrDateProvider(1));
            providers.add(new EventRepeatProvider());
        } else if (style.startsWith("Calendar") || style.startsWith("Time")) {
            providers.add(new PermissionOrDateProvider(0));
        } else if (style.startsWith("RollPhoto")) {
            providers.add(new SectionBinder(5));
        } else if (style.startsWith("Frame")) {
            providers.add(new PhotoSectionProvider());
        } else if (style.startsWith("HuaRongRoad")) {
            providers.add(new SectionBinder(2));
        } else if (style.startsWith("Island")) {
            providers.add(new ExtraSectionFactory(1));
            providers.add(new ExtraSectionFactory(0));
            providers.add(new ExtraSectionFactory(2));
        } else if (style.startsWith("X-Panel")) {
            providers.add(new ModeSectionProvider(2));
        }
        if (!style.startsWith("Frame") && !style.startsWith("RollPhoto")) {
            providers.add(new SectionBinder(0));
            providers.add(new SectionBinder(1));
        }
        providers.add(new SectionBinder(3));
        if (!style.startsWith("Frame")) {
            providers.add(new SectionBinder(7));
        }
        return providers;
    }
}
