package text;

import android.widget.TextView;

/** The text of an input field without surrounding blanks ("" when it is empty). */
public class TextHelper {
    public static String getText(TextView field) {
        CharSequence text = field.getText();
        return text == null ? "" : text.toString().trim();
    }
}
