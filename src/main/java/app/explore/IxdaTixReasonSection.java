/*
 * Composite section listing reasons. When the reasons list is non-empty, it adds an optional title
 * and subtitle binder followed by one reason binder. A null or empty list makes the constructor
 * add nothing.
 */
package app.explore;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.jsonModels.IxdaTixReason;

import java.util.List;

import app.adapter.CompositeAdapter;
import app.ixdatix.binders.IxdaTixReasonAdapter;
import app.binders.TextAdapter;

public class IxdaTixReasonSection extends CompositeAdapter {

    public IxdaTixReasonSection(AppCompatActivity activity, String title, String subtitle, List<IxdaTixReason> reasons, ReasonListener listener, boolean allowExpand, boolean isSmartLabel) {
        if (reasons != null && !reasons.isEmpty()) {
            // The title row is added only for a non-empty title; a subtitle on its own does not
            // add it.
            if (!TextUtils.isEmpty(title) && (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(title))) {
                TextAdapter titleItem = new TextAdapter(this, title, subtitle);
                binders.add(titleItem);
            }
            IxdaTixReasonAdapter reasonAdapter = new IxdaTixReasonAdapter(this, activity, reasons, listener, allowExpand, isSmartLabel);
            binders.add(reasonAdapter);
        }
    }

    public interface ReasonListener {
    }
}
