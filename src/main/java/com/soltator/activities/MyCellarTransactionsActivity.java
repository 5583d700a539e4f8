/*
 * Lists one vintage's cellar records as plain text rows. It queries UserCellar rows whose
 * Local_cellar_id equals the VINTAGE_ID extra, newest first. Each row is built from a string
 * resource chosen by kind and bottle count, plus the record's date and any comment, and the rows
 * are shown in a simple ArrayAdapter list.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.database.DaoOpenHelper;
import app.listeners.InjectableBaseFragmentActivity;

import com.birbit.android.jobqueue.JobManager;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * The cellar transactions of one vintage (extra VINTAGE_ID), newest first: kind, bottle count, date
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
        // A missing extra gives 0, so only records stored under id 0 are listed.
        long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0L);
        List<UserCellar> actions = DaoOpenHelper.getUserCellarDao().queryBuilder()
                .where(UserCellarDao.Properties.Local_cellar_id.eq(vintageId))
                .orderDesc(UserCellarDao.Properties.Created_at).list();
        DateFormat dateFormat = DateFormat.getDateInstance();
        List<String> rows = new ArrayList<>();
        for (UserCellar action : actions) {
            // In the cellar screen's words: "Added 4 bottles, <date>", "Drank a bottle, <date>".
            String date = action.getCreated_at() != null ? dateFormat.format(action.getCreated_at()) : "";
            // A null count is read as 0, which takes the single-bottle wording.
            int count = action.getCount() != null ? action.getCount() : 0;
            // Any type other than add, including a null type, is worded as a bottle drunk.
            boolean added = CellarHistoryType.add.equals(action.getType());
            // Counts above 1 use the forms that take the count and the date. For example, 4 added
            // gives placeholder2 with (4, date), while 0 or 1 added gives placeholder1 with only
            // the date.
            StringBuilder row = new StringBuilder(count > 1
                    ? getString(added ? R.string.cellar_history_item_placeholder2 : R.string.cellar_history_item_placeholder4, count, date)
                    : getString(added ? R.string.cellar_history_item_placeholder1 : R.string.cellar_history_item_placeholder3, date));
            // A comment follows the text after two spaces; a null comment adds nothing.
            if (action.getComment() != null) {
                row.append("  ").append(action.getComment());
            }
            rows.add(row.toString());
        }
        transactionsList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
