/*
 * A chapter content item of type IMAGE_BAND, built either from a URL kept in text or from a
 * commonmark Node; the other field is left null.
 */
package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;

import org.commonmark.node.Node;

public class ImageBand extends ChapterContentItemBase {
    public Node node;
    public String text;

    public ImageBand(String url) {
        type = Adventure.ItemType.IMAGE_BAND;
        this.text = url;
    }

    public ImageBand(Node node) {
        type = Adventure.ItemType.IMAGE_BAND;
        this.node = node;
    }
}
