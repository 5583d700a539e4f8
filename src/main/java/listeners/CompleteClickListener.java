package listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireCompleteFragment;

/**
 * The questionnaire's last step: kind 0 (the profile picture) opens the taste profile, kind 1 goes
 * on to the shop; both end the questionnaire.
 */
public final class CompleteClickListener implements View.OnClickListener {
    public final TasteProfileQuestionnaireCompleteFragment fragment;
    public final int kind;

    public CompleteClickListener(TasteProfileQuestionnaireCompleteFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0 && fragment.getActivity() != null) {
            fragment.startActivity(new Intent(fragment.getActivity(), UserPreferenceActivity.class));
        }
        if (fragment.listener != null) {
            fragment.listener.onContinue();
        }
    }
}
