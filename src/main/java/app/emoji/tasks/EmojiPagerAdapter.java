/*
 * Serves the emoji activity's fragments list to a ViewPager. The page count is the list size and
 * page i is element i. Both are read from the activity on each call, so the list must be filled
 * before the adapter is attached.
 */
package app.emoji.tasks;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.emoji2.activitys.EmojiMainActivity;

public final class EmojiPagerAdapter extends FragmentPagerAdapter {
    public final EmojiMainActivity activity;

    public EmojiPagerAdapter(EmojiMainActivity emojiMainActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = emojiMainActivity;
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public final Fragment getItem(int i) {
        // An index past the end throws from the list.
        return (Fragment) this.activity.fragments.get(i);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getCount() {
        return this.activity.fragments.size();
    }
}
