package com.dalnorio.lib.framewidget;

import android.net.Uri;

import com.dalnorio.lib.base.bean.Size;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A downloadable photo frame of the content server: its name, preview and pack (download_url),
 * the pack's frame image (frame_back), a mask per photo slot (frame_mask), the slots (size) and
 * the widget span ("2x2" ...). frame_item_crop and frame_item_source hold the photos chosen for
 * the slots (cropped and original) by slot index; Uri.EMPTY marks a slot waiting for its crop.
 */
public class FrameWidgetBean {
    public String frame_name;
    public String frame_preview;
    public String download_url;
    public String frame_back;
    public String frame_span;
    public ArrayList<String> frame_mask = new ArrayList<>();
    public ArrayList<Size> size = new ArrayList<>();
    public transient HashMap<Integer, Uri> frame_item_crop = new HashMap<>();
    public transient HashMap<Integer, Uri> frame_item_source = new HashMap<>();

    public String getFrame_name() {
        return frame_name;
    }

    public String getFrame_preview() {
        return frame_preview;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getFrame_back() {
        return frame_back;
    }

    public String getFrame_span() {
        return frame_span;
    }

    public ArrayList<String> getFrame_mask() {
        return frame_mask;
    }

    public ArrayList<Size> getSize() {
        return size;
    }

    public HashMap<Integer, Uri> getFrame_item_crop() {
        if (frame_item_crop == null) {
            frame_item_crop = new HashMap<>();
        }
        return frame_item_crop;
    }

    public HashMap<Integer, Uri> getFrame_item_source() {
        if (frame_item_source == null) {
            frame_item_source = new HashMap<>();
        }
        return frame_item_source;
    }
}
