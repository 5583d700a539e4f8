package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.workers.AddCellarRecordWorker;

import org.json.JSONObject;

import java.util.Date;
import java.util.List;

import app.database.DaoOpenHelper;
import app.feed.CellarHistoryAdapter;
import app.support2.SessionUtils;
import soltator.web.app.R;

/**
 * The bottles of one wine (a user vintage) in the user's cellar: how many there are, adding or
 * drinking one, and the history of what was added and drunk. Opened with a local user vintage or
 * a vintage id.
 */
public class MyCellarActivity extends BaseFragmentActivity {
    public UserVintage userVintage;
    public TextView countView;
    public ListView historyList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cellar);
        setSupportActionBar(findViewById(R.id.toolbar));
        countView = findViewById(R.id.cellar_count);
        historyList = findViewById(R.id.list);
        long localUserVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
        if (localUserVintageId != 0L) {
            userVintage = DaoOpenHelper.getUserVintageDao().load(localUserVintageId);
        } else if (getIntent().hasExtra("VINTAGE_ID")) {
            userVintage = SessionUtils.ownVintage(getIntent().getLongExtra("VINTAGE_ID", 0L)); // a wine not yet the user's becomes theirs
        }
        if (userVintage == null) {
            finish();
            return;
        }
        if (userVintage.getLocal_vintage() != null) {
            setTitle(userVintage.getLocal_vintage().getName()); // the wine whose bottles these are
        }
        findViewById(R.id.cellar_add).setOnClickListener(v -> addRecord(CellarHistoryType.add));
        findViewById(R.id.cellar_remove).setOnClickListener(v -> {
            if (userVintage.getCellar_count() > 0) {
                addRecord(CellarHistoryType.consume);
            }
        });
        // a row of the history opens the cellar transactions of the wine (an opener chosen for this build)
        historyList.setOnItemClickListener((list, row, position, id) -> startActivity(new Intent(this, MyCellarTransactionsActivity.class)
                .putExtra("VINTAGE_ID", userVintage.getVintage_id())));
        showCellar();
    }

    /** Keeps one bottle added or drunk and sends it to the backend. */
    public void addRecord(CellarHistoryType type) {
        UserCellar record = new UserCellar();
        record.setLocal_cellar_id(userVintage.getVintage_id());
        record.setType(type);
        record.setCount(1);
        record.setCreated_at(new Date());
        DaoOpenHelper.getUserCellarDao().insert(record);
        userVintage.setCellar_count(userVintage.getCellar_count() + (CellarHistoryType.add.equals(type) ? 1 : -1));
        userVintage.update();
        AddCellarRecordWorker.enqueue(record, userVintage, false);
        setResult(RESULT_OK);
        showCellar();
    }

    public void showCellar() {
        countView.setText(String.valueOf(userVintage.getCellar_count()));
        List<UserCellar> history = DaoOpenHelper.getUserCellarDao().queryBuilder()
                .where(UserCellarDao.Properties.Local_cellar_id.eq(userVintage.getVintage_id()))
                .orderDesc(UserCellarDao.Properties.Created_at).list();
        historyList.setAdapter(new CellarHistoryAdapter(this, history));
    }

    @Override
    public void onJsonResponse(JSONObject json, boolean cachedByCritter) {
    }
}
