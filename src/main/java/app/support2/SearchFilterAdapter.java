/*
 * Supplies Markwon with the spans for emphasized markdown: a typeface span in the app's regular
 * font plus a standard emphasis span, served from one stateless shared instance.
 */
package app.support2;

import androidx.core.content.res.ResourcesCompat;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.core.spans.EmphasisSpan;

/**
 * Emphasis in chapter text: italic in the regular Graphik font.
 */
public final class SearchFilterAdapter implements SpanFactory {
    public static final SearchFilterAdapter INSTANCE = new SearchFilterAdapter();

    @Override
    public Object getSpans(MarkwonConfiguration configuration, RenderProps props) {
        // New span objects are built on every call, because one span instance set on a second text
        // range moves there; the font loads through the application context.
        return new Object[]{new SpannableTextView.CustomTypefaceSpan(ResourcesCompat.getFont(CoreApplication.instance, R.font.graphik_regular)), new EmphasisSpan()};
    }
}
