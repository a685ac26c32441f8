/*
 * Binds the activity's feature titles and icons into a horizontal list of cards. The card image is
 * sized from the RecyclerView's measured width. The RecyclerView is captured in
 * onAttachedToRecyclerView, which RecyclerView calls before binding any item.
 */
package app.prime.ui;

import app.databinding.PrimeFeatureItemBinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.t.prime.PrimeCloseAdActivity;

/**
 * Adapter for the feature list in the PrimeCloseAdActivity.
 */
public final class CloseAdAdapter extends RecyclerView.Adapter {
	public CloseAdAdapter(PrimeCloseAdActivity prime) {
		super();
		activity = prime;
	}
	/**
	 * This is set on attach and read on every bind to measure the available width.
	 */
	public RecyclerView recyclerView;
	public final PrimeCloseAdActivity activity;
	
	@Override
	public final int getItemCount() {
		return activity.featureTitles.length;
	}
	
	@Override
	public final void onAttachedToRecyclerView(@NonNull RecyclerView view) {
		super.onAttachedToRecyclerView(view);
		recyclerView = view;
	}
	
	@Override
	public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
		((FeatureViewHolder) holder).binding.title.setText(activity.featureTitles[index]);
		final PrimeFeatureItemBinding binding = ((FeatureViewHolder) holder).binding;
		ViewGroup.LayoutParams imageView = binding.image.getLayoutParams();
		// The image width fits 2.5 cards across after subtracting two spacings, and its height is
		// 1.78 times that width. For example, a width of 1080 and spacing of 40 give (1080 - 80) /
		// 2.5 = 400 wide and 712 tall.
		final int measuredWidth = (int) (((recyclerView.getMeasuredWidth()) - (activity.spacingPx * 2)) / 2.5);
		final int width = (int) (measuredWidth * 1.78f);
		// When the inflated view has no layout params, a new set is created so that the computed
		// size can still be applied.
		if (imageView == null) {
			imageView = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		imageView.width = measuredWidth;
		imageView.height = width;
		binding.image.setLayoutParams(imageView);

		binding.image.setImageResource(activity.featureIcons[index]);
	}

	@NonNull
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// The item is inflated without a parent, so the size set in onBindViewHolder decides its
		// dimensions.
		return new FeatureViewHolder(PrimeFeatureItemBinding.inflate(LayoutInflater.from(activity), null, false));
	}
}
