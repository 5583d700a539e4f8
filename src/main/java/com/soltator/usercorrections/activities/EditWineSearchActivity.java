package com.soltator.usercorrections.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import soltator.web.app.R;

/**
 * Lets the user correct the wine name a search or scan was made with; Done returns the corrected
 * name as "query", Back leaves it unchanged.
 */
public class EditWineSearchActivity extends AppCompatActivity {
    public EditText queryInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_wine_search);
        setTitle(R.string.edit_wine_name);
        queryInput = findViewById(R.id.edit_wine_search_query);
        queryInput.setText(getIntent().getStringExtra("query"));
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK, new Intent().putExtra("query", queryInput.getText().toString().trim()));
                finish();
            }
        });
    }
}
