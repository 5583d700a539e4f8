/*
 * Markwon span factory for headings, pairing the theme's heading span for the level with a medium
 * Graphik typeface span.
 */
package app.support2;

import androidx.core.content.res.ResourcesCompat;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.core.CoreProps;
import io.noties.markwon.core.spans.HeadingSpan;

/**
 * Headings of chapter text: the theme's heading size for the level, in the medium Graphik font.
 */
public final class NodeSpanFactory implements SpanFactory {
    public static final NodeSpanFactory INSTANCE = new NodeSpanFactory();

    @Override
    public Object getSpans(MarkwonConfiguration configuration, RenderProps props) {
        // Returned as an array so Markwon applies both spans to the same heading; the font is
        // loaded through the application context each time a heading renders.
        return new Object[]{new HeadingSpan(configuration.theme(), CoreProps.HEADING_LEVEL.require(props)),
                new SpannableTextView.CustomTypefaceSpan(ResourcesCompat.getFont(CoreApplication.instance, R.font.graphik_medium))};
    }
}
