/*
 * Handles a tap on one frequency option by passing the tapped view and the matching VisitFrequency
 * to the fragment's bindOptions.
 */
package listeners;

import android.view.View;

import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;

import app.wine.VisitFrequency;

/** One frequency option of the questionnaire's alternative style step: 0 often to 3 never. */
public final class AlternativeStyleClickListener implements View.OnClickListener {
    public final TasteProfileQuestionnaireAlternativeStyleFragment fragment;
    public final int index;

    public AlternativeStyleClickListener(TasteProfileQuestionnaireAlternativeStyleFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // index selects by enum order. It must lie between 0 and the constant count minus one, or
        // the lookup throws ArrayIndexOutOfBoundsException.
        fragment.bindOptions(v, VisitFrequency.values()[index]);
    }
}
