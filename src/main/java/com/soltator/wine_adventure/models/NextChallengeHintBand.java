package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;

/** The hint at the end of a finished chapter that leads on to the next one. */
public class NextChallengeHintBand extends ChapterContentItemBase {
    public final long adventureId;
    public final Chapter currentChapter;

    public NextChallengeHintBand(long adventureId, Chapter currentChapter) {
        type = Adventure.ItemType.NEXT_CHALLENGE_HINT;
        this.adventureId = adventureId;
        this.currentChapter = currentChapter;
    }
}
