package knowledge.minimized;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.AnalyticsTracker;

import com.salesforce.android.knowledge.ui.R;
import com.salesforce.android.knowledge.ui.internal.activity.KnowledgeActivity;

import display.Position;

import minimizer.MinimizeController;
import minimizer.MinimizedPresenter;

import session.TwedDestroyedEvent;
import session.TweetData;

/**
 * Presenter for the minimized view. It owns its controller and clears the rendered item once
 * maximized.
 */
public class MinimizedViewHolder implements MinimizedPresenter {
	public final MinimizeController controller;
	public final TweetData host;

	// Minimized item currently rendered
	public MinimizedItem minimizedItem;

	/**
	 * Registers itself as the controller's presenter, so the controller calls back into this
	 * instance.
	 */
	public MinimizedViewHolder(TweetData twead) {
		host = twead;

		MinimizeController.Builder builder = new MinimizeController.Builder();
		builder.presenter = this;
		builder.activityTracker = twead.activityTracker;

		controller = builder.build();
	}

	@Override
	public void onClosed() {
		host.handleClosed();
	}

	/**
	 * Called when the view holder is moved.
	 * @param move Where the view holder was moved
	 */
	@Override
	public void onMoved(Position move) {
		// Tracks dragging of the view holder
		AnalyticsTracker.track("KNOWLEDGE_UI_USER_MOVE_THUMBNAIL");
	}

	/**
	 * Launches a Knowledge SDK activity to maximize the current article
	 * @param context Maximize activity's owner context
	 */
	@Override
	public void onMaximize(Context context) {
		// Reads minimizedItem before it is cleared below. Calling this with no item set throws a
		// NullPointerException.
		AnalyticsTracker.track("KNOWLEDGE_UI_USER_MAXIMIZE", "KNOWLEDGE_UI_DATA_ARTICLE_ID", minimizedItem.item.getArticleId(), "KNOWLEDGE_UI_DATA_ARTICLE_TITLE", minimizedItem.getLabel());

		Intent intent = new Intent(context, KnowledgeActivity.class);
		// Opens the full activity without a transition animation.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(intent);

		// Destroy the minimized view
		controller.minimizedView.destroy();

		AnalyticsTracker.track("KNOWLEDGE_UI_RESPONSE_MAXIMIZED");
		// Cleared after the view is destroyed. A later render needs a new item assigned first.
		minimizedItem = null;
	}

	/**
	 * Renders a minimized item.
	 * @param root       View to place the minimized UI into
	 * @param appContext Context used to inflate the view
	 */
	@Override
	public void onRenderContent(ViewGroup root, Context appContext) {
		final LayoutInflater li = LayoutInflater.from(appContext);
		// With a non-null root the layout is attached to root, and the returned view is root
		// itself.
		View view = li.inflate(R.layout.knowledge_minimized_view_content, root);

		ImageView iconView = (ImageView) view.findViewById(R.id.knowledge_minview_image);
		Drawable iconDrawable = minimizedItem.icon;
		iconView.setImageDrawable(iconDrawable);
		// Uses GONE rather than INVISIBLE so a missing icon takes no space in the layout.
		iconView.setVisibility(iconDrawable == null ? View.GONE : View.VISIBLE);

		TextView labelView = (TextView) view.findViewById(R.id.knowledge_minview_label);
		labelView.setText(minimizedItem.getLabel());
	}

	/**
	 * Called when the user minimizes the current item.
	 */
	@Override
	public void onMinimized() {
		// Notifies the host's dispatcher that this host is destroyed, before tracking the
		// minimize.
		host.dispatcher.dispatch(new TwedDestroyedEvent(host));
		AnalyticsTracker.track("KNOWLEDGE_UI_RESPONSE_MINIMIZED");
	}
}
