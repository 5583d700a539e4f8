package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

import testing.AppTest;

/** Job 48, engagement cards: a ranking card's button opens the user's ranking. */
public class EngagementActivityTest extends AppTest {

    @Test
    public void rankingCardButtonOpensTheRanking() throws Exception {
        long me = signIn();
        EngagementActivity card = open(EngagementActivity.class, new Intent(app, EngagementActivity.class).putExtra("engagement_id", 6));
        click(card.binding.button);
        Intent next = next(card);
        assertEquals(RankActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(me, next.getLongExtra("userId", 0));
    }
}
