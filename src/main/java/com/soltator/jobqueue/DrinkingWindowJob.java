/*
 * Sends a user vintage's drinking window (a start and an end year) to the server, and first adds
 * the wine to the server when the vintage has no server id yet. The constructor captures the local
 * id and both years when the job is created, and it posts an event right away. execute later
 * reloads the vintage by that local id but sends the captured years, not the ones stored at that
 * time. syncDrinkingWindow is used while a server copy is merged into a local vintage, and it
 * queues a new job when the window is new locally or when the two copies disagree.
 */
package com.soltator.jobqueue;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.EditDrinkingWindowBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.retrofit.SoltatorSession;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

import app.database.DaoOpenHelper;
import app.models.DurationHolder;
import app.models.UserVintageList;
import app.jobs.BaseJob;
import retrofit2.Response;
import app.support2.SessionUtils;

public class DrinkingWindowJob extends BaseJob {

    /**
     * Local database key. execute reloads the vintage from it, because the job holds no entity
     * reference.
     */
    public final long localId;

    /**
     * The years are captured at construction and execute sends these, so a later local edit needs
     * a new job to reach the server.
     */
    public int startYear;

    public int endYear;

    /**
     * The vintage must have a drinking window, because a null getDrinkingWindow() makes the
     * getStart_year call throw.
     */
    public DrinkingWindowJob(UserVintage userVintage) {
        super("queue1", 5);
        this.localId = userVintage.getLocal_id();
        DrinkingWindow drinkingWindow = userVintage.getDrinkingWindow();
        this.startYear = drinkingWindow.getStart_year();
        this.endYear = drinkingWindow.getEnd_year();

        // A vintage already known to the server is posted as a one-item UserVintageList. One
        // without a server id gets a DurationHolder carrying its local id instead.
        if (userVintage.getId() != null) {
            postEvent(new UserVintageList(Collections.singletonList(userVintage)));
        } else {
            EventBus.getDefault().post(new DurationHolder(userVintage.getLocal_id()));
        }
    }

    /**
     * Does nothing unless the server copy has a vintage id. With no local window and a server
     * window, the server window is inserted, linked, saved and a job queued. With both windows
     * present and a different start or end year, the job is queued with the local years. For
     * example, local 2020–2025 against server 2019–2025 sends 2020 and 2025. With no server
     * window, or equal years, nothing happens.
     */
    public static void syncDrinkingWindow(UserVintage localUserVintage, UserVintageBackend userVintageBackende) {
        if (userVintageBackende.getVintage_id() != null) {
            DrinkingWindow localDrinkingWindow = localUserVintage.getDrinkingWindow();
            DrinkingWindow backendWindow = userVintageBackende.drinking_window;

            if (localDrinkingWindow == null) {
                if (backendWindow != null) {
                    // Inserting first gives the window its key, which setDrinkingWindow then links
                    // to the vintage.
                    DaoOpenHelper.getDrinkingWindowDao().insert(backendWindow);
                    localUserVintage.setDrinkingWindow(backendWindow);
                    localUserVintage.update();
                    DrinkingWindowJob job = new DrinkingWindowJob(localUserVintage);
                    CoreApplication.jobManager.addJob(job);
                }
            } else {
                if (backendWindow != null) {
                    if (localDrinkingWindow.getStart_year() != backendWindow.getStart_year() || localDrinkingWindow.getEnd_year() != backendWindow.getEnd_year()) {
                        localUserVintage.update();
                        DrinkingWindowJob job = new DrinkingWindowJob(localUserVintage);
                        CoreApplication.jobManager.addJob(job);
                    }
                }
            }
        }
    }

    @Override
    public void execute() throws Throwable {
        // Reloaded by local key, so a vintage deleted after queuing ends the job quietly.
        UserVintage userVintage = DaoOpenHelper.getUserVintageDao().load(this.localId);

        if (userVintage == null) return;

        LabelScan labelScan = userVintage.getLabelScan();
        // While the linked scan is Analyzing, Offline, Created or RetryFailedUpload, the run fails
        // with a Throwable and sends nothing.
        if (labelScan != null && (MatchStatus.Analyzing.equals(labelScan.getMatch_status()) || MatchStatus.Offline.equals(labelScan.getMatch_status()) || MatchStatus.Created.equals(labelScan.getMatch_status()) || MatchStatus.RetryFailedUpload.equals(labelScan.getMatch_status()))) {
            throw new Throwable("Photo matching is still pending...");
        }
        // No server id means two calls: the wine is added first, then the window is set on the id
        // the server returns.
        if (userVintage.getId() == null) {
            Price priceBody = null;
            // A price goes into the body only when a local price exists; otherwise the body
            // carries null.
            if (userVintage.getLocal_price() != null) {
                priceBody = new Price(userVintage.getLocal_price());
            }
            // A wine without a linked label scan is added without a label id.
            Long labelId = labelScan != null ? labelScan.getId() : null;
            Response<UserVintageBackend> apiResponse = getApi().addWine(SoltatorSession.getInstance().getUserId(), userVintage.getVintage_id(), new AddWineBody(userVintage.getPlace(), labelId, priceBody, userVintage.getPersonal_note())).execute();

            // Only a failed add throws. The outcome of the window call does not change the
            // DurationHolder post below.
            if (apiResponse.isSuccessful()) {
                UserVintage addedVintage = apiResponse.body();

                Response<UserVintageBackend> apiDrinkingWindowResponse = getApi().drinkingWindowUserVintage(addedVintage.getId(), new EditDrinkingWindowBody(new EditDrinkingWindowBody.DrikingWindow(startYear, endYear))).execute();

                if (apiDrinkingWindowResponse.isSuccessful()) {
                    UserVintageBackend userVintageBackend = apiDrinkingWindowResponse.body();

                    // The server copy gets the local key before SessionUtils stores it, then gets
                    // the local review and is saved again.
                    userVintageBackend.setLocal_id(userVintage.getLocal_id());
                    SessionUtils.insertUserVintage(userVintageBackend);

                    userVintageBackend.setLocal_review(userVintage.getLocal_review());
                    userVintageBackend.update();

                    // refresh reloads the entity from the database, so the posted list carries the
                    // stored values.
                    userVintage.refresh();
                    postEvent(new UserVintageList(Collections.singletonList(userVintage)));
                }

                EventBus.getDefault().post(new DurationHolder(userVintage.getLocal_id()));
            } else {
                throw new Throwable("Adding wine failed: " + apiResponse.code());
            }
        } else {
            // Known on the server, so only the window is sent. A failed call or a response without
            // a window ends the job with no local change and no event.
            Response<UserVintageBackend> apiResponse = getApi().drinkingWindowUserVintage(userVintage.getId(), new EditDrinkingWindowBody(new EditDrinkingWindowBody.DrikingWindow(startYear, endYear))).execute();

            if (!apiResponse.isSuccessful()) {
                return;
            }

            UserVintageBackend userVintageBackend = apiResponse.body();

            if(userVintageBackend == null || userVintageBackend.drinking_window == null) {
                return;
            }

            // Keeps the vintage's existing drinking window id, so the vintage still points at the
            // same key, holding the years the server returned.
            DrinkingWindow drinkingWindow = new DrinkingWindow(userVintage.getDrinking_window_id());
            drinkingWindow.setStart_year(userVintageBackend.drinking_window.getStart_year());
            drinkingWindow.setEnd_year(userVintageBackend.drinking_window.getEnd_year());
            userVintage.setDrinkingWindow(drinkingWindow);
            userVintage.update();
            postEvent(new UserVintageList(Collections.singletonList(userVintage)));
        }
    }
}
