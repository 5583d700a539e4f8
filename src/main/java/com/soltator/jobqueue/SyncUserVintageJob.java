/*
 * Sends a locally stored user vintage to the server. A vintage without a server id is added as a
 * wine with place, label, price and note; one that has an id only gets its price updated. execute
 * reloads the row by local id and throws while its label scan is still being matched, so nothing
 * is sent until matching settles. After an add, the server copy is saved locally and the server id
 * is written back onto the local row.
 */
package com.soltator.jobqueue;

import app.database.DaoOpenHelper;
import app.jobs.BaseJob;
import app.models.DurationHolder;
import app.models.UserVintageList;
import app.support2.SessionUtils;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.AddPriceUserVintageBody;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.retrofit.SoltatorSession;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

public class SyncUserVintageJob extends BaseJob {

    public final long vintageLocalId;

    public SyncUserVintageJob(final UserVintage vintage) {
        // The first argument is the class name once the vintage has a server id and "queue1"
        // otherwise, the same string ChangeVintageJob and DeleteLabelScanJob pass.
        super(vintage.getId() != null ? SyncUserVintageJob.class.getSimpleName() : "queue1", 2, 0L);
        vintageLocalId = vintage.getLocal_id();
    }

    @Override
    public void execute() throws Throwable {
        UserVintage vintage = DaoOpenHelper.getUserVintageDao().load(vintageLocalId);

        if (vintage == null) {
            return;
        }

        final LabelScan labelScan = vintage.getLabelScan();

        if (labelScan != null &&
                (MatchStatus.Analyzing.equals(labelScan.getMatch_status()) ||
                        MatchStatus.Offline.equals(labelScan.getMatch_status()) ||
                        MatchStatus.Created.equals(labelScan.getMatch_status()) ||
                        MatchStatus.RetryFailedUpload.equals(labelScan.getMatch_status()))) {
            throw new Throwable("Photo matching is still pending...");
        }

        if (vintage.getId() == null) {
            Long label = labelScan != null ? labelScan.getId() : null;

            retrofit2.Response<UserVintageBackend> response = SoltatorSession.getInstance().getRestInterface()
                    .addWine(SoltatorSession.getInstance().getUserId(), vintage.getVintage_id(),
                            new AddWineBody(vintage.getPlace(), label, new Price(vintage.getLocal_price()), vintage.getPersonal_note()))
                    .execute();

            if (response.isSuccessful()) {
                UserVintageBackend userVintageBackend = response.body();
                userVintageBackend.setLocal_id(vintageLocalId);

                SessionUtils.saveUserVintage(userVintageBackend);

                // If the server returned no review id, the local review's local id is filled in.
                if (userVintageBackend.getReview_id() == null && vintage.getLocal_review() != null)
                    userVintageBackend.setReview_id(vintage.getLocal_review().getLocal_id());

                userVintageBackend.setDrinkingWindow(vintage.getDrinkingWindow());
                userVintageBackend.update();

                // refresh() reloads the row first, so update() starts from the stored fields
                // rather than those read at the top of execute, and then adds the server id.
                vintage.refresh();
                vintage.setId(userVintageBackend.getId());
                vintage.update();

                EventBus.getDefault().post(new DurationHolder(vintage.getLocal_id()));
            } else {
                throw new Throwable("Adding wine failed: " + response.code());
            }
        }
        else {
            // A vintage with no local price sends a null Price.
            AddPriceUserVintageBody body = new AddPriceUserVintageBody(vintage.getLocal_price()!=null ? new Price(vintage.getLocal_price()) : null);
            retrofit2.Response<?> priceResponse = SoltatorSession.getInstance().getRestInterface().addPriceUserVintage(vintage.getId(), body).execute();
            if (!priceResponse.isSuccessful()) {
                throw new Throwable("Price update was not accepted: " + priceResponse.code());
            }
            // Posted only after the server accepted the price.
            EventBus.getDefault().post(new UserVintageList(Collections.singletonList(vintage)));
        }
    }
}
