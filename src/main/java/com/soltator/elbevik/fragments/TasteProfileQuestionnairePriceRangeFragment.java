/*
 * Price range questionnaire step: the view holds a price slider managed by PriceSliderHelper and a
 * confirm button whose ViewClickDispatcher gets this fragment and the helper. If the host context
 * implements OnPriceRangeSelectedListener, it becomes the listener that takes a minimum and
 * maximum in cents together with a currency.
 */
package com.soltator.elbevik.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.soltator.elbevik.R;

import java.util.Currency;

import pricing.PriceSliderHelper;

import app.callbacks3.ViewClickDispatcher;

public class TasteProfileQuestionnairePriceRangeFragment extends Fragment {

    /**
     * Null when the host context does not implement the interface.
     */
    public OnPriceRangeSelectedListener listener;

    public interface OnPriceRangeSelectedListener {
        void onPriceRangeSelected(int minCents, int maxCents, Currency currency);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnPriceRangeSelectedListener) {
            listener = (OnPriceRangeSelectedListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_taste_profile_questionnaire_price_range, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View confirm = view.findViewById(R.id.confirm);
        PriceSliderHelper priceSliderHelper = new PriceSliderHelper(view, null);
        priceSliderHelper.setOnChangeListener(null);
        // The helper is a local variable, so the dispatcher's reference is what keeps it reachable
        // after this method returns.
        confirm.setOnClickListener(new ViewClickDispatcher(this, priceSliderHelper));
    }

}
