package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;

/** The foot of a chapter page: how many of its challenges are done. */
public class FooterChallengeInfoBand extends ChapterContentItemBase {
    public final long adventureId;
    public final Chapter chapter;

    public FooterChallengeInfoBand(long adventureId, Chapter chapter) {
        type = Adventure.ItemType.FOOTER_CHALLENGE_INFO;
        this.adventureId = adventureId;
        this.chapter = chapter;
    }
}
