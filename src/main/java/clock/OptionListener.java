package clock;

import app.ui.TaggedDispatcher;
import selector.OptionSelector;

/**
 * Told when an option of an OptionSelector is tapped. Kind 0: the clock picker (the dispatcher's
 * target) takes the tapped face as its selection.
 */
public final class OptionListener implements OptionSelector.Listener {
    public final TaggedDispatcher dispatcher;
    public final int kind;

    public OptionListener(TaggedDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public void onOptionSelected(Object option) {
        ClockPickerFragment fragment = (ClockPickerFragment) dispatcher.target;
        fragment.selected = (ClockOption) option;
        ClockPickerFragment.applySelection(fragment);
    }
}
