/*
 * Declares the injection hook that AllReviewInjectionActivity calls on its generated component.
 */
package app.listeners;

import com.soltator.activities.AllReviewActivity;

public interface AllReviewComponent {
    void inject(AllReviewActivity activity);
}
