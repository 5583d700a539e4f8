/*
 * Creates a user-entered wine on the server and links it to an existing local UserVintage. The
 * order is: create the light wine, create its vintage, mark the local label scan as matched, point
 * the server-side user vintage at the new vintage, then refetch and save that user vintage.
 * Failures in the first two calls throw, so the job framework sees the job fail. Events go out
 * only after the refetched user vintage is saved.
 */
package com.soltator.jobqueue;

import android.util.Log;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.LightVintage;
import com.soltator.jsonModels.LightWine;
import com.soltator.requestbodies.ChangeVintageUserVintageBody;
import com.soltator.requestbodies.CreateNewLightWineBody;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.List;

import app.support2.SessionUtils;

import app.models.LongArgHolder;
import app.models.UserIdHolder;

import app.database.DaoOpenHelper;

import app.jobs.BaseJob;

import retrofit2.Response;

public class LightWineCreateJob extends BaseJob {
    public static final String TAG = LightWineCreateJob.class.getSimpleName();

    public final long userVintageId;
    public final WineType wineType;
    public final String wineName;
    public final String region;
    public final String vintageYear;
    public final String description;
    public final List<Long> grapeIds;
    public final String winery;

    /**
     * Unlike the other fields it is not final, so it can be changed after the job is built.
     */
    public String labelImageUrl;

    public LightWineCreateJob(long userVintageId, String wineName, String vintageYear, String winery, WineType wineType, String region, List<Long> grapeIds, String description, String labelImageUrl) {
        super(LightWineCreateJob.class.getSimpleName(), 2);

        this.userVintageId = userVintageId;
        this.wineName = wineName;
        this.vintageYear = vintageYear;
        this.winery = winery;
        this.wineType = wineType;
        this.region = region;
        this.grapeIds = grapeIds;
        this.description = description;
        this.labelImageUrl = labelImageUrl;
    }

    @Override
    public void execute() throws Throwable {

        // A null wine type is sent as UNKNOWN's number.
        int typeNumber = wineType != null ? wineType.number() : WineType.UNKNOWN.number();

        UserVintage userVintage = DaoOpenHelper.getUserVintageDao().load(userVintageId);
        // If the local user vintage is gone, the job ends quietly before any server call.
        if(userVintage == null){
            return;
        }

        CreateNewLightWineBody body = new CreateNewLightWineBody(wineName, winery, region, labelImageUrl, description, typeNumber, grapeIds);

        Response<LightWine> lightWineResponse = getApi().createNewLightWine(body).execute();
        if (!lightWineResponse.isSuccessful()) {
            Log.w(TAG, "Unable to add a light wine - server problem!");
            throw new RuntimeException("Unable to add a light wine - server problem!");
        }

        LightWine lightWine = lightWineResponse.body();

        long lightWineId = lightWine.id;

        // An empty year is sent as "0", so "" becomes "0" and "2015" stays "2015".
        Response<LightVintage> lightVintageResp = getApi().createNewLightWineVintage(lightWine.id, "".equals(vintageYear) ? "0" : vintageYear).execute();
        if (!lightVintageResp.isSuccessful()) {
            Log.w(TAG, "Unable to add a light wine vintage - server problem!");
            throw new RuntimeException("Unable to add a light wine vintage - server problem!");
        }

        LightVintage lightVintage = lightVintageResp.body();
        long vintageId = lightVintage.id;

        // Update label scan object
        LabelScan labelScan = userVintage.getLabelScan();
        // Only the local label scan is changed here; update() writes it back to the database.
        if (labelScan != null) {
            labelScan.setMatch_status(MatchStatus.Matched);
            labelScan.setVintage_id(lightVintage.id);
            labelScan.update();
        }

        // Go and update user vintage with new lightwine info
        ChangeVintageUserVintageBody changeBody = new ChangeVintageUserVintageBody(lightVintage.id);

        // The result of this call is not checked; the job goes on to the refetch either way.
        getApi().changeVintageUserVintage(userVintage.getId(), changeBody).execute();

        Response<UserVintageBackend> uvResp = getApi().getUserVintage(userVintage.getId()).execute();
        // If the refetch fails, nothing is saved, no events are posted and no exception is thrown,
        // so the job still counts as done.
        if (uvResp.isSuccessful()) {
            UserVintageBackend userVintageBackend = uvResp.body();
            SessionUtils.saveUserVintage(userVintageBackend);

            // Posts the new vintage id, then the user vintage's local id.
            postEvent(new LongArgHolder(lightVintage.id));
            postEvent(new UserIdHolder(userVintage.getLocal_id()));

        }
    }
}
