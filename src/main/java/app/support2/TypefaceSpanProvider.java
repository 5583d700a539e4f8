/*
 * Supplies Markwon with a span that renders text in the graphik_medium font. getSpans loads the
 * font through ResourcesCompat on every call and ignores both its arguments, so the single
 * INSTANCE can be shared.
 */
package app.support2;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import androidx.core.content.res.ResourcesCompat;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;

public final class TypefaceSpanProvider implements SpanFactory {
    public static final TypefaceSpanProvider INSTANCE = new TypefaceSpanProvider();

    @Override
    public final Object getSpans(MarkwonConfiguration scope, RenderProps params) {
        return new SpannableTextView.CustomTypefaceSpan(ResourcesCompat.getFont(CoreApplication.instance, R.font.graphik_medium));
    }
}
