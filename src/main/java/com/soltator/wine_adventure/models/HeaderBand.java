package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;

/** The head of a chapter page: its number and name, and whether it is unlocked yet. */
public class HeaderBand extends ChapterContentItemBase {
    public final long adventureId;
    public final Chapter chapter;
    public final int chapterNumber;

    public HeaderBand(long adventureId, Chapter chapter, int chapterNumber) {
        type = Adventure.ItemType.HEADER;
        this.adventureId = adventureId;
        this.chapter = chapter;
        this.chapterNumber = chapterNumber;
    }
}
