package support;

import android.content.Context;
import android.text.TextUtils;

import com.soltator.databasemanager.othermodels.MatchStatus;

import java.util.Locale;

/**
 * Puts together the text shared with a rating: the wine (only once its label is matched) and its
 * winery, the rating, where it was had, the vintage label and the note, one part a line.
 */
public class SharingHelper {

    public String buildShareText(Context context, MatchStatus status, String title, String wineryName, Float rating,
                                 String placeName, String vintageLabel, String note) {
        StringBuilder text = new StringBuilder();
        if (status == MatchStatus.Matched && !TextUtils.isEmpty(title)) {
            text.append(title);
            if (!TextUtils.isEmpty(wineryName) && !title.contains(wineryName)) {
                text.append(", ").append(wineryName);
            }
        }
        if (rating != null && rating > 0f) {
            appendLine(text, String.format(Locale.getDefault(), "%.1f", rating));
        }
        if (!TextUtils.isEmpty(placeName)) {
            appendLine(text, placeName);
        }
        if (!TextUtils.isEmpty(vintageLabel)) {
            appendLine(text, vintageLabel);
        }
        if (!TextUtils.isEmpty(note)) {
            appendLine(text, note);
        }
        return text.toString();
    }

    private static void appendLine(StringBuilder text, String line) {
        if (text.length() > 0) {
            text.append('\n');
        }
        text.append(line);
    }
}
