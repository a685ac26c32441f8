/*
 * Builds its own CalteZaAdapter and a horizontal grid layout once inflated, with one row in
 * landscape and two otherwise. On attach it passes the adapter's items to f.H and, if that returns
 * true, hides a progress view found through the parent. onFinishInflate must run before
 * onAttachedToWindow, because the attach check reads the adapter that onFinishInflate creates.
 */
package com.lib.jalraro.fingerslideanim;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.f;
import com.t.launcher.cool.R;

import app.calteza.CalteZaAdapter;

public class CalteZaContainerView extends RecyclerView {

    public static final int DEFAULT_FLAG;
    public CalteZaAdapter adapter;
    public final int spanCount;

    static {
        DEFAULT_FLAG = 0;
    }

    public CalteZaContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalteZaContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Orientation is read once, at construction. In a horizontal grid the span count is the
        // number of rows, so landscape gets 1 row and portrait gets 2.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            spanCount = 1;
        } else {
            spanCount = 2;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (f.H(adapter.items)) hideLoading();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        adapter = new CalteZaAdapter(this, getContext());
        setLayoutManager(new GridLayoutManager(getContext(), spanCount, RecyclerView.HORIZONTAL, false));
        setAdapter(adapter);
    }

    //隐藏loading刷新
    public final void hideLoading() {
        // The progress view is looked up from the parent, not from this view, so it must sit under
        // the same parent. With no parent or no matching view, nothing changes.
        View parent1 = (ViewGroup) getParent();
        if (parent1 != null) {
            View loadingView = parent1.findViewById(R.id.loading_progress);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }
}
