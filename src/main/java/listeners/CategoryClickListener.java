/*
 * Returns the tapped list item to whichever screen started this activity, then closes it.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A place category picked from the list: handed back as "categoryName" with RESULT_OK. */
public class CategoryClickListener implements AdapterView.OnItemClickListener {
    public final Activity activity;

    public CategoryClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Items that are not strings, null among them, are ignored, and the activity stays open.
        if (!(item instanceof String)) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("categoryName", (String) item);
        // The result has to be set before finish so that the calling screen receives the category.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
