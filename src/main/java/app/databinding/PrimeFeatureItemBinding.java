/*
 * Base binding of a feature card that keeps its picture and title as fields; inflate goes through
 * DataBindingUtil, which picks the concrete subclass for the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.t.launcher.cool.R;

/**
 * Binding of one premium feature card (prime_feature_item): its picture and its title.
 */
public abstract class PrimeFeatureItemBinding extends ViewDataBinding {
    public final ImageView image;
    public final TextView title;

    protected PrimeFeatureItemBinding(Object _bindingComponent, View _root, ImageView image, TextView title) {
        super(_bindingComponent, _root, 0);
        this.image = image;
        this.title = title;
    }

    /**
     * With attachToRoot true the card is added to root at once; with false root only supplies
     * layout parameters.
     */
    public static PrimeFeatureItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.prime_feature_item, root, attachToRoot);
    }
}
