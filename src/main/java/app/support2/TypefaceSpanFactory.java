/*
 * Markwon span factory that ignores its configuration and render props and returns a custom
 * typeface span with the app's medium font, shared through instance.
 */
package app.support2;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import androidx.core.content.res.ResourcesCompat;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;

public final class TypefaceSpanFactory implements SpanFactory {

    public static final TypefaceSpanFactory instance = new TypefaceSpanFactory();

    @Override
    public final Object getSpans(MarkwonConfiguration scope, RenderProps args) {
        // The font is fetched on every call through the application context.
        return new SpannableTextView.CustomTypefaceSpan(ResourcesCompat.getFont(CoreApplication.appContext, R.font.graphik_medium));
    }
}
