package com.soltator.usercorrections.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.database.DaoOpenHelper;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.requestbodies.ChangeVintageUserVintageBody;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.retrofit.SoltatorSession;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * Corrects the vintage of one of the user's wines (extra "LOCAL_USER_VINTAGE_ID"): it lists the
 * stored vintages of the same wine, and a picked one is sent to the server and kept locally.
 */
public class EditWineActivity extends AppCompatActivity {

    public UserVintage userVintage;
    public final List<Vintage> vintages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_wine);
        userVintage = DaoOpenHelper.getUserVintageDao().load(getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", -1L));
        Vintage current = userVintage != null ? userVintage.getLocal_vintage() : null;
        if (current == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.edit_wine_name)).setText(current.getName());
        vintages.addAll(DaoOpenHelper.getVintageDao().queryBuilder()
                .where(VintageDao.Properties.Wine_id.eq(current.getWine_id()))
                .orderDesc(VintageDao.Properties.Year)
                .list());
        List<String> years = new ArrayList<>();
        for (Vintage vintage : vintages) {
            years.add(vintage.getYear() != null && !vintage.getYear().isEmpty() ? vintage.getYear() : vintage.getName());
        }
        ListView list = findViewById(R.id.edit_wine_vintages);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, years));
        list.setOnItemClickListener((parent, view, position, id) -> changeVintage(vintages.get(position)));
    }

    /** Moves the user's wine to the picked vintage: on the server first, then locally. */
    public void changeVintage(final Vintage vintage) {
        if (userVintage.getId() == null) {
            keep(vintage);
            return;
        }
        SoltatorSession.getInstance().getRestInterface()
                .changeVintageUserVintage(userVintage.getId(), new ChangeVintageUserVintageBody(vintage.getId()))
                .enqueue(new Callback<UserVintageBackend>() {
                    @Override
                    public void onResponse(Call<UserVintageBackend> call, Response<UserVintageBackend> response) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            keep(vintage);
                        } else {
                            CoreApplication.showToast(R.string.error);
                        }
                    }

                    @Override
                    public void onFailure(Call<UserVintageBackend> call, Throwable t) {
                        if (!isFinishing()) {
                            CoreApplication.showToast(R.string.error);
                        }
                    }
                });
    }

    private void keep(Vintage vintage) {
        userVintage.setVintage_id(vintage.getId());
        userVintage.setLocal_vintage(vintage);
        userVintage.update();
        setResult(RESULT_OK);
        finish();
    }
}
