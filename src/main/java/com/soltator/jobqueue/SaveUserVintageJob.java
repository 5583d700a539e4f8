/*
 * Pushes a user's vintage to the backend. A vintage with no remote id is added as a new wine
 * entry, while one that already has a remote id only has its personal note updated. The
 * constructor captures the local id and personal note and immediately posts an event: the vintage
 * list for saved vintages, or a DurationHolder for new ones. execute reloads the row by local id
 * and fails while label-scan matching is pending. After a successful call it posts the matching
 * event again. Any unsuccessful response throws, so the failure reaches the job framework.
 */
package com.soltator.jobqueue;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.PersonalNoteUserVintageBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.retrofit.SoltatorSession;

import java.util.Collections;

import app.jobs.BaseJob;
import app.database.DaoOpenHelper;
import app.models.DurationHolder;
import app.models.UserVintageList;
import app.support2.SessionUtils;

import retrofit2.Response;

public class SaveUserVintageJob extends BaseJob {

    /**
     * The note is captured when the job is created, and the update branch sends this value rather
     * than the note stored in the row at run time.
     */
    public final String personalNote;
    public final long localId;

    public SaveUserVintageJob(UserVintage userVintage) {
        // Saved vintages pass the class name as the first argument and unsaved ones pass "queue1",
        // the same string AddPlaceJob uses.
        super(userVintage.getId() != null ? SaveUserVintageJob.class.getSimpleName() : "queue1", 5);
        this.personalNote = userVintage.getPersonal_note();
        Long remoteId = userVintage.getId();
        this.localId = userVintage.getLocal_id();

        if (remoteId != null) {
            postEvent(new UserVintageList(Collections.singletonList(userVintage)));
        } else {
            DurationHolder durationHolder = new DurationHolder(userVintage.getLocal_id());
            org.greenrobot.eventbus.EventBus.getDefault().post(durationHolder);
        }
    }

    @Override
    public void execute() throws Throwable {

        UserVintage userVintage = DaoOpenHelper.getUserVintageDao().load(localId);
        // If the row was deleted before the job runs, the job ends silently.
        if (userVintage == null) {
            return;
        }

        LabelScan labelScan = userVintage.getLabelScan();
        // Any of these four scan states means matching has not finished. Throwing fails this run
        // instead of sending a wine whose label scan is unsettled.
        if (labelScan != null && (MatchStatus.Analyzing.equals(labelScan.getMatch_status()) ||
                MatchStatus.Offline.equals(labelScan.getMatch_status()) ||
                MatchStatus.Created.equals(labelScan.getMatch_status()) ||
                MatchStatus.RetryFailedUpload.equals(labelScan.getMatch_status())
        )) {
            throw new Throwable("Photo matching is still pending...");
        }

        // This body is built on every run but sent only in the update branch.
        PersonalNoteUserVintageBody note = new PersonalNoteUserVintageBody(personalNote);

        if (userVintage.getId() == null) {
            Response response;

            Price price = null;
            if (userVintage.getLocal_price() != null) {
                price = new Price(userVintage.getLocal_price());
            }

            Long labelScanId = labelScan != null ? labelScan.getId() : null;
            // The add request uses the note read from the database row, unlike the update branch.
            AddWineBody body = new AddWineBody(userVintage.getPlace(), labelScanId, price, userVintage.getPersonal_note());

            response = getApi().addWine(
                    SoltatorSession.getInstance().getUserId(), userVintage.getVintage_id(),
                    body)
                    .execute();
            if (response.isSuccessful()) {
                UserVintageBackend rootDTO = (UserVintageBackend) response.body();
                // The local id, review and drinking window are copied onto the response before
                // saving, so the saved record carries these local values alongside the server
                // fields.
                rootDTO.setLocal_id(localId);
                rootDTO.setLocal_review(userVintage.getLocal_review());
                rootDTO.setDrinkingWindow(userVintage.getDrinkingWindow());
                SessionUtils.saveUserVintage(rootDTO);
                userVintage.refresh();

                // Notify eventbus
                DurationHolder durationHolder = new DurationHolder(userVintage.getLocal_id());
                org.greenrobot.eventbus.EventBus.getDefault().post(durationHolder);
            } else {
                throw new Throwable("Adding wine failed: " + response.code());
            }
        } else {
            Response personalNoteResponse = getApi().personalNoteUserVintage(userVintage.getId(), note).execute();
            if (!personalNoteResponse.isSuccessful()) {
                throw new Throwable("Updating personal note failed: " + personalNoteResponse.code());
            }

            // The event is posted again with the row as loaded at run time.
            postEvent(new UserVintageList(Collections.singletonList(userVintage)));
        }

    }
}
