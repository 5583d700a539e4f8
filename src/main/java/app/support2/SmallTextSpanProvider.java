/*
 * A Markwon HTML tag handler that renders text inside <small> tags in the bundled regular font at
 * the small text dimension.
 */
package app.support2;

import android.content.Context;

import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import java.util.Collection;
import java.util.Collections;

import androidx.core.content.res.ResourcesCompat;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.html.HtmlTag;
import io.noties.markwon.html.tag.SimpleTagHandler;

public class SmallTextSpanProvider extends SimpleTagHandler {
   public Context context;

   public SmallTextSpanProvider(Context context) {
      this.context = context;
   }

   @Override
   public Object getSpans(MarkwonConfiguration configuration, RenderProps renderProps, HtmlTag tag) {
      // Any other tag gets no span, and the font and size are read from resources on each call.
      return "small".equals(tag.name())?new SpannableTextView.CustomTypefaceSpan(ResourcesCompat.getFont(this.context, R.font.graphik_regular), Float.valueOf(this.context.getResources().getDimension(R.dimen.small_text_size))):null;
   }

   @Override
   public Collection<String> supportedTags() {
      return Collections.singleton("small");
   }
}
