/*
 * Shows an empty-cart screen whose shop button is labelled with the session country's name and
 * opens the main screen on its market tab.
 */
package com.soltator.elbevik;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.retrofit.SoltatorSession;

import app.support2.CountryRepository;


/**
 * No carts yet: a way to the market.
 */
public class ShoppingCartEmptyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_cart_empty, container, false);
        ((TextView) view.findViewById(R.id.shop)).setText(getString(R.string.explore_more_wines, CountryRepository.getCountryName(SoltatorSession.getCountryCode())));
        view.findViewById(R.id.shop).setOnClickListener(v -> {
            // the market is the main screen's fifth tab
            Intent intent = new Intent();
            // The target is named by a class-name string, resolved inside the package of the
            // view's context.
            intent.setClassName(v.getContext(), "com.soltator.activities.MainActivity");
            intent.putExtra("show_tab", 4);
            startActivity(intent);
        });
        return view;
    }
}
