/*
 * Callback that receives the label activity once its context is available.
 */
package app.alrovia;

import com.soltator.winedetails.NonVintageLabelActivity;

public interface LabelActivityHost {
    void onLabelActivity(NonVintageLabelActivity activity);
}
