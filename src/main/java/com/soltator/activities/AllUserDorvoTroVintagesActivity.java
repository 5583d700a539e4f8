/*
 * Takes a user id and a style id from the intent, each 0 when missing, and asks the backend for
 * that user's vintages of the style. UserDorvoTroVintagesCallback receives the result together
 * with the activity, the user id and a fresh empty list. This class only finds the loading view
 * and sets up the RecyclerView.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.retrofit.SoltatorSession;

import java.util.ArrayList;

import app.listeners.UserDorvoTroVintagesCallback;
import soltator.web.app.R;

/**
 * A user's rated vintages of one style ("userId", style in "object_id"), loaded from the backend.
 */
public class AllUserDorvoTroVintagesActivity extends AppCompatActivity {
    public View loadingView;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_user_dorvo_tro_vintages);
        loadingView = findViewById(R.id.loading);
        recyclerView = findViewById(R.id.recycler_view);
        // A RecyclerView draws nothing without a layout manager, so it is set before any data can
        // arrive.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        long userId = getIntent().getLongExtra("userId", 0L);
        long styleId = getIntent().getLongExtra("object_id", 0L);
        SoltatorSession.getInstance().getRestInterface()
                .getUserDorvoTroVintages(userId, styleId)
                .enqueue(new UserDorvoTroVintagesCallback(this, userId, new ArrayList()));
    }
}
