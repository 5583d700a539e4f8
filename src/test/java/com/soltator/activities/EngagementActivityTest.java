package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.soltator.firebase.FcmListenerService;

import java.util.Map;

import org.junit.Test;

import testing.AppTest;

/** Job 48, engagement cards: a tapped engagement push shows its card, whose button opens the user's ranking. */
public class EngagementActivityTest extends AppTest {

    @Test
    public void engagementPushShowsTheRankingCardWhoseButtonOpensTheRanking() throws Exception {
        long me = signIn();
        FcmListenerService.handleMessage("See where you stand", Map.of("engagement_id", "6"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        Intent shown = next(open(NotificationClickActivity.class, tap));
        assertEquals(EngagementActivity.class.getName(), shown.getComponent().getClassName());
        EngagementActivity card = open(EngagementActivity.class, shown);
        click(card.binding.button);
        Intent next = next(card);
        assertEquals(RankActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(me, next.getLongExtra("userId", 0));
    }
}
