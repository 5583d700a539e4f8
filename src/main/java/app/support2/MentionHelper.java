/*
 * Converts user mentions between the encoded form kept in text, @[type|userId|alias], and a
 * display form, @alias, with clickable styled spans. parseMentions records each mention it finds
 * in two lists on the shared singleton. parsedMentions is reset on every call. mentionSpans keeps
 * growing, and highlightMentions, displayMentions and encodeMentions search text for the display
 * strings it holds. So a mention must be parsed before it can be highlighted or encoded back, and
 * once seen it stays known for later texts. Only mentions of type 1 get spans.
 */
package app.support2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.soltator.views.R;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TouchTextView;
import com.soltator.views.UserNameClickableSpan;

import comparators.FieldOrderComparator;
import androidx.core.content.ContextCompat;
import fonts.FontLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MentionHelper {

    // Encoded mention: @[type|userId|alias]
    public static final Pattern MENTION_PATTERN = Pattern.compile("@\\[([0-9]+)\\|([0-9]+)\\|([^]]+)]");
    public static MentionHelper instance;

    /**
     * Entries are added by each parseMentions call and never removed in this class; the list is
     * re-sorted after every parse.
     */
    public final List<MentionSpan> mentionSpans = new ArrayList<>(1);
    /**
     * Result list of the last parseMentions call. The same object is returned to callers, so its
     * contents change on the next parse, and reversing it in a caller reorders it here.
     */
    public final List<MentionSpan> parsedMentions = new ArrayList<>(1);

    /**
     * Lazily creates the shared instance without locking.
     */
    public static MentionHelper getInstance() {
        if (instance == null) {
            instance = new MentionHelper();
        }
        return instance;
    }

    public void highlightMentions(Context context, Editable editable) {
        String text = editable.toString();
        for (MentionSpan span : mentionSpans) {
            if (span.type != 1) {
                continue;
            }
            int index = 0;
            while (index != -1) {
                index = text.indexOf(span.text, index);
                if (index != -1) {
                    int endIndex = index + span.text.length();
                    applyMentionSpans(context, editable, span.userId, index, endIndex);
                    // Resuming at the end of the match avoids matching the same spot again; the
                    // loop ends when indexOf returns -1.
                    index = endIndex;
                }
            }
        }
    }

    /**
     * Removes colour, background, typeface and clickable spans over the whole text.
     */
    public void clearMentionSpans(Editable editable) {
        int textLength = editable.length();
        for (Object span : editable.getSpans(0, textLength, Object.class)) {
            // Any span of these classes is removed, including ones not set by applyMentionSpans.
            if (span instanceof ForegroundColorSpan
                    || span instanceof BackgroundColorSpan
                    || span instanceof SpannableTextView.CustomTypefaceSpan
                    || span instanceof UserNameClickableSpan) {
                editable.removeSpan(span);
            }
        }
    }

    public List<MentionSpan> parseMentions(String text) {
        parsedMentions.clear();
        if (TextUtils.isEmpty(text)) {
            return parsedMentions;
        }
        Matcher matcher = MENTION_PATTERN.matcher(text);
        while (matcher.find()) {
            Integer type = null;
            Long userId = null;
            try {
                // The groups hold only digits, but a value too large for int or long throws
                // NumberFormatException, and that match is skipped.
                type = Integer.parseInt(matcher.group(1));
                userId = Long.parseLong(matcher.group(2));
            } catch (NumberFormatException e) {
                // fail silently
            }
            if (type == null || userId == null) {
                continue;
            }
            MentionSpan span = new MentionSpan(
                    matcher.start(),
                    matcher.end(),
                    type,
                    userId,
                    '@' + matcher.group(3)
            );
            parsedMentions.add(span);
            mentionSpans.add(span);
        }
        // Sorts the accumulated list only; parsedMentions keeps the order in which matches were
        // found in the text.
        Collections.sort(mentionSpans, FieldOrderComparator.MENTIONS);
        return parsedMentions;
    }

    public String encodeMentions(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        for (MentionSpan span : mentionSpans) {
            int index = 0;
            while (index != -1) {
                index = text.indexOf(span.text, index);
                if (index != -1) {
                    String encodedMention = "@["
                            + span.type
                            + "|"
                            + span.userId
                            + "|"
                            + span.text.substring(1)
                            + "]";
                    int endIndex = index + encodedMention.length();
                    // replace rewrites every occurrence at once. Later searches then find no
                    // "@alias" at those spots, because the encoded form starts with "@[".
                    text = text.replace(span.text, encodedMention);
                    index = endIndex;
                }
            }

        }
        return text;
    }

    public void insertMention(EditText editText, Integer maxLength, String mention, boolean isReview) {
        if (maxLength != null && (editText.length() + mention.length() > maxLength)) {
            return;
        }
        int currentCursorPosition = editText.getSelectionStart();

        if (isReview && (currentCursorPosition > 0) && !Character.isSpaceChar(editText.getText().charAt(currentCursorPosition - 1))) {
            editText.getText().insert(currentCursorPosition, " ");
            currentCursorPosition += 1;
        }
        editText.getText().insert(currentCursorPosition, mention);
        int newCursorPosition = currentCursorPosition + mention.length();
        char lastChar = editText.getText().charAt(newCursorPosition - 1);
        if (isReview && !Character.isSpaceChar(lastChar)) {
            editText.getText().insert(newCursorPosition, " ");
            newCursorPosition += 1;
        }
        try {
            editText.setSelection(newCursorPosition);
        } catch (Exception e) {
            // fail silently
        }

    }

    /**
     * Replaces encoded mentions with their display text from last to first, so the offsets of
     * earlier matches stay valid as text shrinks, then styles them. This relies on parseMentions
     * returning matches in text order.
     */
    public final void replaceEncodedMentions(Context context, Editable editable) {
        String text = editable.toString();
        List<MentionSpan> mentionsToReplace = MentionHelper.getInstance().parseMentions(text);
        if (!mentionsToReplace.isEmpty()) {
            Collections.reverse(mentionsToReplace);
            for (MentionSpan span : mentionsToReplace) {
                editable.replace(span.start, span.end, span.text);
            }
        }
        highlightMentions(context, editable);

    }

    public void decodeEditText(EditText editText) {
        Context context = editText.getContext();
        Editable editable = editText.getEditableText();
        replaceEncodedMentions(context, editable);
    }

    /**
     * Decodes a TextView's text like replaceEncodedMentions but on a plain string. With
     * applyMentionUi it adds spans on a new SpannableString and a TouchTextView touch listener.
     * With no mentions, the text is set back as a plain string, which drops any existing spans.
     */
    public void displayMentions(TextView textView, boolean applyMentionUi) {
        String text = textView.getText().toString();
        List<MentionSpan> mentionsToReplace = MentionHelper.getInstance().parseMentions(text);
        if (mentionsToReplace.isEmpty()) {
            textView.setText(text);
        } else {
            Collections.reverse(mentionsToReplace);
            for (MentionSpan span : mentionsToReplace) {
                text = text.substring(0, span.start) + span.text + text.substring(span.end);
            }
            if (applyMentionUi) {
                Context context = textView.getContext();
                Spannable textWithMentions = new SpannableString(text);
                for (MentionSpan span : mentionSpans) {
                    if (span.type != 1) {
                        continue;
                    }
                    int index = 0;
                    while (index != -1) {
                        index = text.indexOf(span.text, index);
                        if (index != -1) {
                            int endIndex = index + span.text.length();
                            applyMentionSpans(context, textWithMentions, span.userId, index, endIndex);
                            index = endIndex;
                        }
                    }
                }
                textView.setOnTouchListener(new TouchTextView(textWithMentions));
                textView.setText(textWithMentions);
            } else {
                textView.setText(text);
            }
        }
    }

    /**
     * Puts four spans over the same range: clickable for userId, medium typeface, text colour and
     * background colour. EXCLUSIVE_EXCLUSIVE keeps text typed at either edge from taking the
     * style.
     */
    public final void applyMentionSpans(Context context, Spannable editable, long userId, int index, int endIndex) {
        editable.setSpan(new UserNameClickableSpan(userId), index, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Typeface typeface = FontLoader.getFont(context, R.font.graphik_medium);
        editable.setSpan(new SpannableTextView.CustomTypefaceSpan(typeface), index, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.ruby_bold)), index, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.setSpan(new BackgroundColorSpan(ContextCompat.getColor(context, R.color.glass_bright)), index, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * start and end refer to positions in the encoded text that was parsed; text is the display
     * form with a leading "@".
     */
    public static class MentionSpan {
        public final int start;
        public final int end;
        public final int type;
        public final long userId;
        public final String text;

        public MentionSpan(int start, int end, int type, long userId, String text) {
            this.start = start;
            this.end = end;
            this.type = type;
            this.userId = userId;
            this.text = text;
        }
    }

    /**
     * MentionSearchController calls setSearching(false) before inserting a mention, then
     * setSearching(true) and onMentionSelected after it.
     */
    public interface MentionListener {

        void setSearching(boolean searching);

        void onMentionSelected();
    }
}
