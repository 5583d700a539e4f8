package app.support2;

import android.content.Context;

import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import java.util.Collection;
import java.util.Collections;

public class SmallTextSpanProvider extends oq.h_2 {
   public Context context;

   public SmallTextSpanProvider(Context context) {
      this.context = context;
   }

   /**
    * Only a tag named "small" gets a span, using the regular Graphik font at small_text_size. Any
    * other tag yields null.
    */
   @Override
   public Object d(gq.f_2 configuration, androidx.lifecycle.g0_2 renderProps, kq.d_2 tag) {
      return "small".equals(tag.name())?new SpannableTextView.CustomTypefaceSpan(j2.g_2.a(this.context, R.font.graphik_regular), Float.valueOf(this.context.getResources().getDimension(R.dimen.small_text_size))):null;
   }

   /**
    * The tag names this provider handles. They must match the name checked in d().
    */
   @Override
   public Collection<String> b() {
      return Collections.singleton("small");
   }
}
