/*
 * Builds a report form as a composite of two child adapters added in order: a prompt asking why
 * the user is reporting, then the list of report types. The report types and the callback are
 * handed straight to that list adapter.
 */
package app.explore;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.jsonModels.UGCReportType;
import com.soltator.elbevik.R;

import java.util.List;

import app.adapter.CompositeAdapter;
import app.binders.TextAdapter;
import app.ixdatix.binders.UgcReportTypeAdapter;

public class UgcReportForm extends CompositeAdapter {

    public UgcReportForm(AppCompatActivity activity, List<UGCReportType> ugcReportTypes, ReportCallback feedUgcReportToolbar) {

        TextAdapter textAdapter = new TextAdapter(this, activity.getString(R.string.why_are_you_reporting_this), null);
        adapters.add(textAdapter);

        UgcReportTypeAdapter ugcReportTypeAdapter = new UgcReportTypeAdapter(this, activity, ugcReportTypes, feedUgcReportToolbar);
        adapters.add(ugcReportTypeAdapter);
    }

    /**
     * Declares no methods; it is only passed through to UgcReportTypeAdapter.
     */
    public interface ReportCallback {
    }
}
