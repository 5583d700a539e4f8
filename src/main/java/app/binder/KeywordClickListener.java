/*
 * Handles a tap on a keyword row by inserting that keyword as a mention into the review text field
 * of the activity behind the binder's listener.
 */
package app.binder;

import android.view.View;
import android.widget.EditText;

import com.soltator.activities.ReviewActivity;

import app.support2.MentionHelper;

import callbacks.KeywordListener;

public class KeywordClickListener implements View.OnClickListener {
	public final FlavorKeywordBinder.KeywordAdapter adapter;
	public final FlavorKeywordBinder.KeywordAdapter.KeywordViewHolder holder;

	public KeywordClickListener(FlavorKeywordBinder.KeywordAdapter keywordAdapter, FlavorKeywordBinder.KeywordAdapter.KeywordViewHolder keywordViewHolder) {
		this.adapter = keywordAdapter;
		this.holder = keywordViewHolder;
	}

	@Override
	public void onClick(View v) {
		// Positions outside the keyword list, including the -1 of a holder with no adapter
		// position, are ignored.
		if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < adapter.items.size()) {
			KeywordListener listener = adapter.binder.listener;
			String keyword = this.adapter.items.get(holder.getAdapterPosition()).flavorKeyword.name;
			// The binder's KeywordListener must be a ReviewActivity.ReviewFlavorsListener, or this
			// cast throws ClassCastException.
			ReviewActivity.ReviewFlavorsListener flavorsListener = (ReviewActivity.ReviewFlavorsListener) listener;
			// Adds the keyword to the review text
			synchronized (flavorsListener) {
				MentionHelper mentionHelper = MentionHelper.getInstance();
				EditText reviewText = flavorsListener.getActivity().reviewText;
				mentionHelper.insertMention(reviewText, 512, keyword, true);
			}
		}
	}
}
