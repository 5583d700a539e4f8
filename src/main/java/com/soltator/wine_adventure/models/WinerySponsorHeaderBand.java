package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.models.ChapterContentItemBase;

/** The head of a winery's sponsored page: the winery it is about. */
public class WinerySponsorHeaderBand extends ChapterContentItemBase {
    public final Winery winery;

    public WinerySponsorHeaderBand(Winery winery) {
        type = Adventure.ItemType.WINERY_SPONSOR_HEADER;
        this.winery = winery;
    }
}
