package app.support2;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import spans.RenderContext;
import spans.SpanFactory;

public final class TypefaceSpanFactory implements SpanFactory {

    public static final TypefaceSpanFactory instance = new TypefaceSpanFactory();

    /**
     * Ignores scope and args; each call builds a new span using R.font.graphik_medium.
     */
    @Override
    public final Object create(RenderContext scope, androidx.lifecycle.g0_2 args) {
        return new SpannableTextView.CustomTypefaceSpan(j2.g_2.a(CoreApplication.appContext, R.font.graphik_medium));
    }
}
