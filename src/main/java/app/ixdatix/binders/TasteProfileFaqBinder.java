package app.ixdatix.binders;

import android.app.Activity;

import com.soltator.elbevik.R;

import app.adapter.AdapterConfig;
import faq.WineClubFaq;

/**
 * Concrete implementation of {@link WorksForYouBand}, that only contains the "What is my taste profile" FAQ.
 */
public class TasteProfileFaqBinder extends WorksForYouBand {

    public TasteProfileFaqBinder(AdapterConfig context, Activity activity, long restaurantId) {
        super(context, activity, restaurantId);
    }

    @Override
    public String getName() {
        WineClubFaq faq = WineClubFaq.WHAT_IS_MY_TASTE_PROFILE;
        return "FAQ - What\u2019s my taste profile";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.binder_faq_taste_profile;
    }
}
