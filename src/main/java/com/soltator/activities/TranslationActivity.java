/*
 * Shows a popover with a translation of a text passed in the intent. onCreate binds the views,
 * posts a positioning runnable from the anchor extras and screen metrics, wires two close
 * listeners, and starts a background thread that runs translate. translate makes blocking token
 * and translation calls and always hands a text to DispatchRunnable on the UI thread. The two REST
 * interface fields are not assigned in onCreate and must be set before translate runs.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.TranslationResult;
import com.soltator.retrofit.SoltatorTranslateRestInterface;
import com.soltator.retrofit.SoltatorTranslateTokenRestInterface;

import java.io.IOException;
import java.util.List;

import app.listeners.InjectableBaseActivity;
import app.support2.LanguageSupport;
import app.support2.TranslationList;
import retrofit2.Response;
import app.listeners.TranslationCloseClickListener;
import app.listeners.TranslationPopoverRunnable;

import soltator.web.app.R;

/**
 * Shows a translation popover anchored to the position passed in the intent extras.
 */

public class TranslationActivity extends InjectableBaseActivity {

	/**
	 * Fallback for missing anchor extras, so a missing position reads as 0.
	 */
	public static final int defaultValue = 0;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.translation_activity);
		translatedTextView = (TextView) findViewById(R.id.translated_text);
		translatedFromView = (TextView) findViewById(R.id.translated_from);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		final int anchorLeft = getIntent().getIntExtra("BUNDLE_KEY_ANCHOR_LEFT", defaultValue);
		final int anchorTop = getIntent().getIntExtra("BUNDLE_KEY_ANCHOR_TOP", defaultValue);
		final int anchorHeight = getIntent().getIntExtra("BUNDLE_KEY_ANCHOR_HEIGHT", defaultValue);
		ImageView anchor = (ImageView) findViewById(R.id.anchor);
		ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view);

		RelativeLayout.LayoutParams anchorLayoutParams =
			new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
				.WRAP_CONTENT);

		// Positioning runs 200 ms later on the UI thread through the scroll view's handler, using
		// the anchor values read above.
		scrollView.postDelayed(new TranslationPopoverRunnable(this, anchorTop, displayMetrics, anchor, scrollView,
				anchorLayoutParams, anchorLeft, anchorHeight),
			200L);
		// The root and the cross both close the popover, with different codes (0 and 1) passed to
		// the same listener class.
		findViewById(R.id.root).setOnClickListener(
			new TranslationCloseClickListener(this, 0));
		findViewById(R.id.cross).setOnClickListener(
			new TranslationCloseClickListener(this, 1));

		// The REST calls in translate use blocking execute(), and Android does not allow network
		// calls on the main thread, so they run here.
		Thread translateThread = new Thread(this::translate);
		translateThread.start();
	}

	/**
	 * Runs off the UI thread: the note of BUNDLE_KEY_TEXT_TO_TRANSLATE in the user's language, asked
	 * of the translator with a token from its token service, shown through DispatchRunnable. Without
	 * an answer the note is shown as it is.
	 */
	public void translate() {
		String text = getIntent().getStringExtra("BUNDLE_KEY_TEXT_TO_TRANSLATE");
		// A missing extra becomes "", so an empty text is shown rather than null.
		String shown = text != null ? text : "";
		try {
			Response<String> token = tokenRestInterface.issueToken().execute();
			// Translation is tried only with a successful, non-empty token; otherwise the original
			// text is shown.
			if (token.isSuccessful() && !TextUtils.isEmpty(token.body())) {
				// The text travels as a single LanguageOption wrapped in a TranslationList request
				// body.
				LanguageSupport.LanguageOption note = new LanguageSupport.LanguageOption(0);
				note.value = shown;
				String to = LanguageSupport.resolveLanguage(LanguageSupport.getBingSupportedLanguages());
				// The token is sent as a Bearer header; the target is the resolved supported
				// language, or the app locale's language when none resolves.
				Response<List<TranslationResult>> answer = translateRestInterface.translate("Bearer " + token.body(),
						getIntent().getStringExtra("BUNDLE_KEY_FROM"), to != null ? to : CoreApplication.locale.getLanguage(),
						new TranslationList(note)).execute();
				// Each level is checked before the first translation of the first result replaces
				// the original text.
				if (answer.isSuccessful() && answer.body() != null && !answer.body().isEmpty()
						&& answer.body().get(0).translations != null && !answer.body().get(0).translations.isEmpty()) {
					shown = answer.body().get(0).translations.get(0).text;
				}
			}
		} catch (IOException e) {
			// A network error is only logged, and the original text is shown.
			Log.e("TranslationActivity", "IOException", e);
		}
		// Runs on every path, so the popover always receives a text.
		runOnUiThread(new app.dispatch.DispatchRunnable(this, shown));
	}

	public TextView translatedTextView;

	public TextView translatedFromView;

	public SoltatorTranslateTokenRestInterface tokenRestInterface;

	public SoltatorTranslateRestInterface translateRestInterface;


}
