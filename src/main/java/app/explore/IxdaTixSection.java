/*
 * Composite section that stacks three binders in fixed order: the club box wired to the signup
 * listener, the ratings signup prompt, and the welcome step wired to the reset listener. titleFor
 * maps a binder position to a fixed heading chosen by the binder's class.
 */
package app.explore;

import android.view.View;

import com.soltator.jsonModels.IxdaTix;

import app.adapter.AdapterSection;
import app.adapter.CompositeAdapter;
import app.ixdatix.binders.RatingsSignupAdapter;
import app.ixdatix.binders.WelcomeStepBinder;
import app.ixdatix.binders.IxdaTixBoxBinder;
import app.ixdatix.binders.WorksForYouBand;

public class IxdaTixSection extends CompositeAdapter {


    public IxdaTixSection(IxdaTix club, View.OnClickListener signupClickListener, View.OnClickListener resetListener) {
        IxdaTixBoxBinder clubBoxBinder = new IxdaTixBoxBinder(this, club, signupClickListener);
        binders.add(clubBoxBinder);

        RatingsSignupAdapter ratingsSignupAdapter = new RatingsSignupAdapter(this);
        binders.add(ratingsSignupAdapter);

        WelcomeStepBinder welcomeStepBinder = new WelcomeStepBinder(this,resetListener);
        binders.add(welcomeStepBinder);

    }
    /**
     * E.g. position 0 gives "Get to know the basics" and position 2 gives "You’re in control"; an
     * out-of-range position is caught and, like an unmatched binder class, returns null.
     */
    public String titleFor(int position){
        try {
            AdapterSection adapter = binders.get(position);
            if (adapter instanceof WorksForYouBand) {
                return "Works for you";
            } else if (adapter instanceof IxdaTixBoxBinder) {
                return "Get to know the basics";
            } else if (adapter instanceof RatingsSignupAdapter) {
                return "Sip. Rate. Love.";
            } else if (adapter instanceof WelcomeStepBinder) {
                return "You’re in control";
            }
        }
        catch (Exception ignore) {
        }
        return null;

    }

}
