/*
 * Opens the help-center KnowledgeActivity from the ready client's activity and passes the
 * builder's category group and root category as the extras category_group and root_category.
 */
package knowledgeui;

import android.app.Activity;
import android.content.Intent;

import com.salesforce.android.knowledge.ui.internal.activity.KnowledgeActivity;

import async.Async;

/**
 * Opens the help-center screen once its client is ready.
 */
public class ClientReadyHandler implements Async.ResultHandler<Activity> {
    public final KnowledgeClientBuilder builder;

    public ClientReadyHandler(KnowledgeClientBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void handleResult(Async<?> operation, Activity activity) {
        // The activity comes from the finished operation. It must not be null, or building the
        // intent fails.
        Intent intent = new Intent(activity, KnowledgeActivity.class);
        intent.putExtra("category_group", builder.configuration.categoryGroupName);
        intent.putExtra("root_category", builder.configuration.rootCategoryName);
        activity.startActivity(intent);
    }
}
