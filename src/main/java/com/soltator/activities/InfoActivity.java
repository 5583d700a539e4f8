package com.soltator.activities;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks2.CallbackAdapter;
import soltator.web.app.R;

/**
 * Info page with a feedback button; the button opens an e-mail to the feedback address.
 */
public class InfoActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button feedback = new Button(this);
        feedback.setId(R.id.feedback);
        feedback.setText(R.string.give_feedback);
        feedback.setOnClickListener(new CallbackAdapter(this));
        setContentView(feedback);
    }
}
