/*
 * Shows a screen with three tappable rows: feedback, rating and the usage guide. onCreateView
 * inflates the layout, stores each row and registers the fragment itself as their click listener.
 * onClick then dispatches on the tapped view's id to start the matching action.
 */
package app.widget5;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.launcher.controller.PuzzleUtils;
import com.collection.widgetbox.GuideActivity;
import com.t.launcher.cool.R;

public class MineFragment extends Fragment implements View.OnClickListener {

    public LinearLayout feedbackLayout;
    public LinearLayout rateLayout;
    public LinearLayout useGuideLayout;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        feedbackLayout = view.findViewById(R.id.ll_feedback);
        rateLayout = view.findViewById(R.id.ll_rate);
        useGuideLayout = view.findViewById(R.id.ll_use_guide);

        // All three rows share this fragment as their listener, so onClick has to tell them apart
        // by view id.
        feedbackLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        useGuideLayout.setOnClickListener(this);

        return view;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_feedback) {
            // Hands the current context to a static helper for the feedback row.
            com.bumptech.glide.f.openFeedbackChat(getContext());

        } else if (id == R.id.ll_rate) {
            PuzzleUtils.rateApp(getContext());

        } else if (id == R.id.ll_use_guide) {
            // Starting an activity from a fragment needs the fragment to be attached to a host,
            // which holds while its views can receive clicks.
            startActivity(new Intent(getContext(), GuideActivity.class));

        }
    }
}
