package com.soltator.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.database.DaoOpenHelper;
import app.listeners.InjectableBaseFragmentActivity;

import com.birbit.android.jobqueue.JobManager;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * The cellar transactions of one vintage (extra VINTAGE_ID), newest first: date, kind, bottle count
 * and comment of each stored cellar action.
 */
public class MyCellarTransactionsActivity extends InjectableBaseFragmentActivity {
    public JobManager jobQueue;
    public ListView transactionsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cellar_transactions);
        transactionsList = (ListView) findViewById(android.R.id.list);
        long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0L);
        List<UserCellar> actions = DaoOpenHelper.getUserCellarDao2().queryBuilder()
                .where(UserCellarDao.Properties.Local_cellar_id.eq(vintageId))
                .orderDesc(UserCellarDao.Properties.Created_at).list();
        DateFormat dateFormat = DateFormat.getDateInstance();
        List<String> rows = new ArrayList<>();
        for (UserCellar action : actions) {
            StringBuilder row = new StringBuilder();
            if (action.getCreated_at() != null) {
                row.append(dateFormat.format(action.getCreated_at())).append("  ");
            }
            row.append(action.getType()).append("  ").append(action.getCount());
            if (action.getComment() != null) {
                row.append("  ").append(action.getComment());
            }
            rows.add(row.toString());
        }
        transactionsList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
