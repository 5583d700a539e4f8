/*
 * ViewPager2 adapter with one page per FAQ entry, in list order. Each page fragment receives its
 * FAQ under SELECTED_WINE_CLUB_FAQ. The taste-profile question gets its own fragment type and also
 * the club id, while every other FAQ uses the generic detail fragment.
 */
package app.explore;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.soltator.elbevik.fragments.IxdaTixFAQDetailFragment;
import com.soltator.elbevik.fragments.IxdaTixFAQTasteProfileFragment;

import java.util.List;

import faq.WineClubFaq;

public class IxdaTixFaqPagerAdapter extends FragmentStateAdapter {
    public final long clubId;
    public final List<WineClubFaq> faqs;

    public IxdaTixFaqPagerAdapter(@NonNull FragmentActivity fragmentActivity, long clubId, List<WineClubFaq> faqs) {
        super(fragmentActivity);
        this.clubId = clubId;
        this.faqs = faqs;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position indexes faqs directly, so it must stay below getItemCount.
        WineClubFaq ixdaTixFaq = faqs.get(position);
        switch (ixdaTixFaq) {
            case WHAT_IS_MY_TASTE_PROFILE: {
                Bundle bundle = new Bundle();
                // Values go in the arguments Bundle so the fragment still has them when the state
                // adapter recreates it.
                bundle.putLong("wine_club_id", clubId);
                bundle.putSerializable("SELECTED_WINE_CLUB_FAQ", ixdaTixFaq);
                Fragment fragment = new IxdaTixFAQTasteProfileFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
            default: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("SELECTED_WINE_CLUB_FAQ", ixdaTixFaq);
                Fragment fragment = new IxdaTixFAQDetailFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
        }
    }

    @Override
    public int getItemCount() {
        return faqs.size();
    }
}
