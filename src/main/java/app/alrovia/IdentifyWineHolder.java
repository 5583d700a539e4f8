/*
 * Row holder that adds an identify-wine button to the base label-scan row. On bind, the button is
 * shown only while NetworkStatus reports the device online. A tap opens WineListForChangeWine with
 * the local ids of whichever user vintage and label scan were bound, and asks the hosting Activity
 * for a result with request code 5.
 */
package app.alrovia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import network.NetworkStatus;
import app.ui.ViewInflater;
import soltator.web.app.R;

public class IdentifyWineHolder extends LabelScanViewHolder {
    public final View identifyWineButton;

    public IdentifyWineHolder(ViewGroup parent, AppCompatActivity activity) {
        super(ViewInflater.inflate(parent, R.layout.queuedwine_top, parent, false), activity);
        identifyWineButton = itemView.findViewById(R.id.identify_wine_button);
    }

    @Override
    public void bind(final LabelScan c, final UserVintage a) {
        super.bind(c, a);

        // Both states are set explicitly, so a later bind never inherits the earlier one. GONE
        // rather than INVISIBLE means an offline row reserves no space for the button.
        if (!NetworkStatus.isOnline()) {
            identifyWineButton.setEnabled(false);
            identifyWineButton.setVisibility(View.GONE);
        } else {
            identifyWineButton.setEnabled(true);
            identifyWineButton.setVisibility(View.VISIBLE);
        }

        identifyWineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(itemView.getContext(), WineListForChangeWine.class);
                // Either extra is left out when its object is null, so the receiving screen may
                // find neither key.
                if (a != null) {
                    intent.putExtra("LOCAL_USER_VINTAGE_ID", a.getLocal_id());
                }
                if (c != null) {
                    intent.putExtra("local_label_id", c.getLocal_id());
                }
                ((Activity) itemView.getContext()).startActivityForResult(intent, 5);
            }
        });
    }
}
