package app.alrovia;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import soltator.web.app.R;

/**
 * Header for a scan that found no wine: the general text, or for a blurry or dark photo what was
 * wrong with it and how to take a better one.
 */
public class UnmatchedViewHolder extends LabelScanViewHolder {

    public UnmatchedViewHolder(ViewGroup parent, AppCompatActivity activity) {
        super(app.ui.ViewInflater.inflate(parent, R.layout.unmatchedwine_top, parent, false), activity);
    }

    @Override
    public void bind(LabelScan scan, UserVintage vintage) {
        super.bind(scan, vintage);
        MatchStatus status = scan != null ? scan.getMatch_status() : null;
        if (MatchStatus.UnusableBlurry.equals(status)) {
            titleView.setText(R.string.photo_too_blurry);
            messageView.setText(R.string.photo_too_blurry_suggestion);
            messageView.setVisibility(View.VISIBLE);
        } else if (MatchStatus.UnusableDark.equals(status)) {
            titleView.setText(R.string.photo_too_dark);
            messageView.setText(R.string.photo_too_dark_suggestion);
            messageView.setVisibility(View.VISIBLE);
        }
    }
}
