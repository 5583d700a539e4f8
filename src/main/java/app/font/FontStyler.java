/*
 * Reads a font asset path and a text style from a view's attributes and theme, loading the
 * typeface and building a StyleSpan once in the constructor. applyStyle then lays that span over
 * whole texts. The typeface stays null when no font path is given.
 */
package app.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.salesforce.android.service.common.ui.R;

/**
 * A delegating class for use in text views to handle
 * all text styling.
 */
public class FontStyler {

	public final Typeface typeface;
	public final Context context;
	public final AttributeSet attributes;
	public StyleSpan styleSpan;

	public FontStyler(Context context, AttributeSet attrs) {

		this.context = context;
		attributes = attrs;

		// Values come from the attribute set first, then from the style named by the theme's
		// default font-style attribute.
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SalesforceTextView, R.attr.salesforceFontStyle, 0);
		TypedArray styleTa = context.obtainStyledAttributes(attrs, new int[]{
				android.R.attr.textStyle
		});
		Typeface typeface = null;
		try {

			String location = typedArray.getString(R.styleable.SalesforceTextView_salesforceFont);
			if (location != null && !location.isEmpty()) {
				typeface = Typeface.createFromAsset(context.getAssets(), location);
			}

			// Style
			TypedValue res = new TypedValue();
			context.getTheme().resolveAttribute(android.R.attr.textStyle, res, true);

			// The view's own textStyle wins; when it is absent, the theme's resolved textStyle
			// value is the default.
			int style = styleTa.getInt(0, res.data);
			styleSpan = new StyleSpan(style);
		} finally {
			// Both arrays are recycled even if loading the font throws.
			typedArray.recycle();
			styleTa.recycle();
		}

		this.typeface = typeface;
	}

	public CharSequence applyStyle(CharSequence text) {

		if (styleSpan == null || text == null || text.length() < 1) {
			return text;
		}

		// A Spannable input gets the span set on it in place and is returned as is; other text is
		// copied into a StyledCharSequence. The same span object is attached on every call.
		Spannable spannableString =
				(text instanceof Spannable) ?
						(Spannable) text :
						new StyledCharSequence(text);

		spannableString.setSpan(
				styleSpan,
				0,
				spannableString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
		);

		return spannableString;
	}
}
