/*
 * Runs an easter-egg bubbles mini-game screen. It binds the game view, a retry button and a score
 * label, logs an easter-egg analytics event on each creation, and wires game status updates and
 * retry clicks to helpers that receive this activity.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks2.CallbackAdapter;
import app.ui.span.ClickHandler;
import app.util.MultiRoleHelper;

import com.soltator.views.BubblesGameTextureView;
import com.soltator.views.KenBurnsButton;

import io.AnalyticsTracker;

import viewutils.ViewFinder;

import soltator.web.app.R;

public class ActivityProjectOrange extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public MultiRoleHelper binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1024 is View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, letting the layout extend under the
        // status bar.
        getWindow().getDecorView().setSystemUiVisibility(1024);
        View inflate = getLayoutInflater().inflate(R.layout.activity_project_orange, null, false);
        // i holds the ID being looked up, so the exception at the end names the view that was
        // missing.
        int i = R.id.game;
        BubblesGameTextureView bubblesGameTextureView = (BubblesGameTextureView) ViewFinder.findChildViewById(inflate, R.id.game);
        if (bubblesGameTextureView != null) {
            i = R.id.retry;
            KenBurnsButton kenBurnsButton = (KenBurnsButton) ViewFinder.findChildViewById(inflate, R.id.retry);
            if (kenBurnsButton != null) {
                i = R.id.score;
                TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.score);
                if (textView != null) {
                    // MultiRoleHelper keeps the game view in secondary and the retry button in
                    // tertiary, which is why those fields are cast back when the listeners are
                    // attached.
                    this.binding = new MultiRoleHelper((ConstraintLayout) inflate, bubblesGameTextureView, kenBurnsButton, textView);
                    setContentView(this.binding.getLayout());
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.STORE_HOME_PAGE_EASTER_EGG, "easter egg", "project orange");
                    ((BubblesGameTextureView) this.binding.secondary).addGameStatusListener(new CallbackAdapter(this));
                    ((KenBurnsButton) this.binding.tertiary).setOnClickListener(new ClickHandler(this));
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

}
