/*
 * Holds final references to a custom RadioButton, a text field and two RecyclerViews for editing a
 * quote. The constructor stores them in parameter order, so swapping the two RecyclerView
 * arguments would still compile but would exchange quoteRecycler and quoteEmojiRecycler.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

    public abstract class EditQuoteBinding extends ViewDataBinding {
  public final RadioButton customRadio;

  public final EditText quoteEditText;

  public final RecyclerView quoteRecycler;

  public final RecyclerView quoteEmojiRecycler;

  public EditQuoteBinding(Object _bindingComponent, View _root,
      RadioButton customRadio, EditText quoteEditText, RecyclerView quoteRecycler,
      RecyclerView quoteEmojiRecycler) {
    super(_bindingComponent, _root, 0);
    this.customRadio = customRadio;
    this.quoteEditText = quoteEditText;
    this.quoteRecycler = quoteRecycler;
    this.quoteEmojiRecycler = quoteEmojiRecycler;
  }
}
