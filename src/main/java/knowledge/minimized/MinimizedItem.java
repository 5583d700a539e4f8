package knowledge.minimized;

import android.graphics.drawable.Drawable;

import article.Article;

/**
 * An instance of a minimized item.
 */
public class MinimizedItem {

	/**
	 * Icon used by the minimized view
	 */
	public final Drawable icon;

	/**
	 * Item being displayed by the minimized view
	 */
	public final Article item;

	public MinimizedItem(Drawable icon, Article item) {
		this.icon = icon;
		this.item = item;
	}

	/**
	 * The label is the article title; item must be non-null or this throws.
	 */
	public String getLabel() {
		return item.getTitle();
	}
}
