/*
 * A chapter band that carries the adventure id, chapter id and challenge a quiz needs, with its
 * type set to TAKE_QUIZ so the chapter list can find it by type.
 */
package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;

/** The button that starts a chapter's quiz challenge. */
public class TakeQuizBand extends ChapterContentItemBase {
    public final long adventureId;
    public final long chapterId;
    public final Challenge challenge;

    public TakeQuizBand(long adventureId, long chapterId, Challenge challenge) {
        type = Adventure.ItemType.TAKE_QUIZ;
        this.adventureId = adventureId;
        this.chapterId = chapterId;
        this.challenge = challenge;
    }
}
