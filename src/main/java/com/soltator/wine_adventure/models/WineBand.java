package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;

/** A band of wines on an adventure page. */
public class WineBand extends ChapterContentItemBase {

    public WineBand() {
        type = Adventure.ItemType.WINE;
    }
}
