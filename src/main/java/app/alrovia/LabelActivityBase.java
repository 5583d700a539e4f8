/*
 * Base activity that registers a context listener at construction. On the first onLabelReady it
 * hands itself, as a NonVintageLabelActivity, to the LabelActivityHost component.
 */
package app.alrovia;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.winedetails.NonVintageLabelActivity;

public abstract class LabelActivityBase extends BaseFragmentActivity {

    public boolean callbackDispatched = false;

    public LabelActivityBase(){
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public void onLabelReady() {
        // The flag makes any repeat callback skip the host call.
        if (!callbackDispatched) {
            callbackDispatched = true;
            ((LabelActivityHost) generatedComponent()).onLabelActivity((NonVintageLabelActivity)this);
        }
    }

}
