package app.support2;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.core.CoreProps;
import io.noties.markwon.core.spans.BulletListItemSpan;
import io.noties.markwon.core.spans.OrderedListItemSpan;

/**
 * List items of chapter text: ordered items are marked with letters ("a.", "b.", ...), the others
 * get the usual bullet of their level.
 */
public final class LetterMarkerProvider implements SpanFactory {
    public static final LetterMarkerProvider INSTANCE = new LetterMarkerProvider();

    @Override
    public Object getSpans(MarkwonConfiguration configuration, RenderProps props) {
        if (CoreProps.ListItemType.ORDERED == CoreProps.LIST_ITEM_TYPE.get(props)) {
            int number = CoreProps.ORDERED_LIST_ITEM_NUMBER.require(props);
            return new OrderedListItemSpan(configuration.theme(), (char) ('a' + (number - 1) % 26) + "." + '\u00a0');
        }
        return new BulletListItemSpan(configuration.theme(), CoreProps.BULLET_LIST_ITEM_LEVEL.require(props));
    }
}
