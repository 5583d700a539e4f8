/*
 * Thin subclass of BaseOptionsDialog that only adds constructors. The base class takes the vintage
 * id listener before the activity source, so the two arguments change places when passed on. The
 * shorter constructor passes a null screen origin.
 */
package app.feed;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.dialogs.BaseOptionsDialog;
import app.nortador.VintageIdListener;
import app.support2.ActivitySource;

public class OptionsDialog extends BaseOptionsDialog {

    public OptionsDialog(Context context, FragmentManager fragmentManager, ActivitySource activitySource, VintageIdListener vintageIdListener, Callback callback) {
        super(context, fragmentManager, vintageIdListener, activitySource, null, callback);
    }

    public OptionsDialog(Context context, FragmentManager fragmentManager, ActivitySource activitySource, VintageIdListener vintageIdListener, String screenOrigin, Callback callback) {
        super(context, fragmentManager, vintageIdListener, activitySource, screenOrigin, callback);
    }
}
