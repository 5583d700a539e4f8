/*
 * Sends a user vintage's place to the server. A vintage without a server id is added as a wine
 * with place, label, price and note; one that has an id only gets its location updated. execute
 * reloads the row by local id. It fails the run by throwing while the label scan is still being
 * matched or while the place has no server id yet.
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
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.LocationUserVintageBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.retrofit.SoltatorSession;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

public class SyncUserVintageLocationJob extends BaseJob {

    public final long vintageLocalId;

    public SyncUserVintageLocationJob(final UserVintage vintage) {
        // As in SyncUserVintageJob, the first argument is the class name for vintages that have a
        // server id and "queue1" otherwise.
        super(vintage.getId() != null
                ? SyncUserVintageLocationJob.class.getSimpleName()
                : "queue1"
              , 2);
        vintageLocalId = vintage.getLocal_id();
    }

    @Override
    public void execute() throws Throwable {

        UserVintage vintage = DaoOpenHelper.getUserVintageDao().load(vintageLocalId);

        if (vintage == null) {
            return;
        }

        // With no place there is nothing to send, and the run ends normally even while the label
        // scan is pending, since that check comes later.
        if (vintage.getPlace() == null) {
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

        if(vintage.getPlace().getId() == null) {
            // The place must already carry a server id; until it does, each run throws.
            throw new Throwable("No place id, wait for AddPlaceJob to finish!");
        }

        if (vintage.getId() == null) {
            Long label = labelScan != null ? labelScan.getId() : null;
            // A missing local price sends a null Price.
            Price price = vintage.getLocal_price()!=null ? new Price(vintage.getLocal_price()) : null;
            retrofit2.Response<UserVintageBackend> response = SoltatorSession.getInstance().getRestInterface()
                    .addWine(SoltatorSession.getInstance().getUserId(), vintage.getVintage_id(),
                            new AddWineBody(vintage.getPlace(), label,
                                    price,
                                    vintage.getPersonal_note())).execute();

            if (response.isSuccessful()) {
                UserVintageBackend userVintageBackend = response.body();
                userVintageBackend.setLocal_id(vintageLocalId);
                SessionUtils.saveUserVintage(userVintageBackend);

                // The local review object and the drinking window are copied onto the saved server
                // copy before update() writes it.
                userVintageBackend.setLocal_review(vintage.getLocal_review());
                userVintageBackend.setDrinkingWindow(vintage.getDrinkingWindow());
                userVintageBackend.update();

                // vintage is reloaded from the database; no server id is set on it here.
                vintage.refresh();

                EventBus.getDefault().post(new DurationHolder(vintage.getLocal_id()));
            } else {
                throw new Throwable("Adding wine failed: " + response.code());
            }
        }
        else {
            LocationUserVintageBody body = new LocationUserVintageBody(vintage.getPlace());
            retrofit2.Response<?> locationResponse = SoltatorSession.getInstance().getRestInterface().locationUserVintage(vintage.getId(), body).execute();
            if (!locationResponse.isSuccessful()) {
                throw new Throwable("Location update was not accepted: " + locationResponse.code());
            }
            // Posted only after the server accepted the location.
            EventBus.getDefault().post(new UserVintageList(Collections.singletonList(vintage)));
        }
    }
}
