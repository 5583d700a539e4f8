package app.support2;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

public final class TypefaceSpanProvider implements gq.q_2 {
    public static final TypefaceSpanProvider INSTANCE = new TypefaceSpanProvider();

    @Override
    public final Object a(gq.f_2 scope, androidx.lifecycle.g0_2 params) {
        // A new span is built on every call, and both arguments are ignored.
        return new SpannableTextView.CustomTypefaceSpan(j2.g_2.a(CoreApplication.instance, R.font.graphik_medium));
    }
}
