/*
 * Runnable whose type chooses its action. Type 0, the type of the shared INSTANCE, calls
 * ArticleLoader.load(); any other type shows a fixed message through CoreApplication.showMessage.
 */
package app.core;

import com.soltator.CoreApplication;

import app.support2.ArticleLoader;

public final class ArticleRunnable implements Runnable {
   public static final ArticleRunnable INSTANCE = new ArticleRunnable(0);
    public final int type;

  @Override
  public final void run() {
      switch (this.type) {
          case 0:
              ArticleLoader.load();
              break;

          default:
              CoreApplication.showMessage("No valid article was returned - perhaps the article conditions are not met ?");
              break;
      }

  }

  public ArticleRunnable(int type)
  {
    this.type = type;
  }
}
