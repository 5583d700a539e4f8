package app.ixdatix.binders;

import android.view.View;

import com.soltator.elbevik.R;

import app.adapter.AdapterConfig;

/**
 * Signup flow step telling the user that boxes can be skipped or cancelled at any time.
 */
public class WelcomeStepBinder extends SignupFlowAdapter {

    /**
     * The skip listener goes straight to SignupFlowAdapter. This step only supplies its icon,
     * intro, title and button text resources.
     */
    public WelcomeStepBinder(AdapterConfig context, View.OnClickListener skipAnimationListener) {
        super(context, skipAnimationListener);
    }

    @Override
    public int iconRes() {
        return R.drawable.ic_vwc_phonestar;
    }

    @Override
    public int introRes() {
        return R.string.skip_cancel_any_time;
    }

    @Override
    public int titleRes() {
        return R.string.youre_in_control;
    }

    @Override
    public int buttonTextRes() {
        return R.string.see_your_first_box;
    }
}
