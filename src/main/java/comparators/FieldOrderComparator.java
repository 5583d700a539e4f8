package comparators;

import java.util.Comparator;

import app.support2.MentionHelper;

/**
 * Orders mentions by where they start in the text.
 */
public final class FieldOrderComparator implements Comparator<MentionHelper.MentionSpan> {
    public static final FieldOrderComparator MENTIONS = new FieldOrderComparator();

    @Override
    public int compare(MentionHelper.MentionSpan first, MentionHelper.MentionSpan second) {
        return Integer.compare(first.start, second.start);
    }
}
