package com.welrovan;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** One cell of the drawer's app grid: an app icon, a folder or the recent apps divider. */
public final class AppsViewHolder extends RecyclerView.ViewHolder {
    public AppsViewHolder(View itemView) {
        super(itemView);
    }
}
