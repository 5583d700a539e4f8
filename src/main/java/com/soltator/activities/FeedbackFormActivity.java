package com.soltator.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.ViewUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * A free-text feedback form. Done is enabled only while the text holds a non-space character.
 */
public class FeedbackFormActivity extends BaseActivity {

	public MenuItem doneMenuItem;
	public EditText commentsField;

	@Override
	public void onBackPressed() {
		closeForm();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The keyboard opens immediately so the user can start typing.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		setContentView(R.layout.add_comment);
		getSharedPreferences("wine_list", MODE_PRIVATE);
		CoreApplication.getBodyFontName();
		getIntent().getFloatExtra("rating", -1f);
		TextView charectersRemaining = (TextView) findViewById(R.id.txtCharectersRemaining);
		charectersRemaining.setVisibility(View.GONE);
		commentsField = (EditText) findViewById(R.id.edtComments);
		commentsField.setHint(R.string.tell_us_how_to_improve);
		commentsField.addTextChangedListener(textWatcher);
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.addComment_progressBar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		ViewUtils.setActionBarTypeface(this);
	}

	public final TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String text = s.toString();
			// Trimming keeps Done disabled for whitespace-only input such as "   ".
			text = text.trim();
			if (text.length() > 0) {
				doneMenuItem.setEnabled(true);
			} else {
				doneMenuItem.setEnabled(false);
			}
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.done, menu);
		doneMenuItem = menu.findItem(R.id.action_done);
		textWatcher.afterTextChanged(commentsField.getText()); // an empty form can't be sent

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_done:
			String comments = commentsField.getText().toString();
			// the comment goes with the score it explains (the "rating" extra, -1 for none)
			float rating = getIntent().getFloatExtra("rating", -1f);
			SoltatorSession.getInstance().getRestInterface().addPromoterScore(rating < 0 ? null : Math.round(rating), comments, null, null).enqueue(new Callback<Void>() {
				@Override
				public void onResponse(Call<Void> call, Response<Void> response) {
				}

				@Override
				public void onFailure(Call<Void> call, Throwable t) {
				}
			});
			// Done, home and back all leave through closeForm, so every exit uses the same
			// animation.
			closeForm();
			break;
		case android.R.id.home:
			closeForm();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	public final void closeForm() {
		finish();
		// The override must follow finish so this screen slides out toward the bottom.
		overridePendingTransition(R.anim.steady_animation, R.anim.out_from_bottom);
	}
}
