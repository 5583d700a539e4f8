/*
 * Click listener bound to one style position. A click passes the tapped view and the WineColor at
 * that ordinal to the fragment's setupSelection.
 */
package questionnaire;

import android.view.View;

import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;

import app.wine.WineColor;

/** One style of the questionnaire's preferred style step: 0 red, 1 white, 2 sparkling. */
public final class StyleClickListener implements View.OnClickListener {
    public final TasteProfileQuestionnairePreferredStyleFragment fragment;
    public final int index;

    public StyleClickListener(TasteProfileQuestionnairePreferredStyleFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // index is an ordinal into WineColor.values(), so an index past the last constant throws
        // ArrayIndexOutOfBoundsException.
        fragment.setupSelection(v, WineColor.values()[index]);
    }
}
