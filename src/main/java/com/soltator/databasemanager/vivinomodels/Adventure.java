/*
 * Holds one row of the ADVENTURE table as a serializable value object, exposing both public fields
 * and getter/setter pairs over them. AdventureDao builds it through the nine-argument constructor
 * or the setters, and stores the nested image, chapters and promotions as JSON text. Unlike
 * Activity, it keeps no session, so it has no relation getters and no delete, refresh or update
 * methods.
 */
package com.soltator.databasemanager.vivinomodels;

import app.converters.ChapterListConverter;
import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.othermodels.Image;
import com.soltator.databasemanager.othermodels.Promotion;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "ADVENTURE".
 */
public class Adventure implements java.io.Serializable {

    public Long id;
    public Adventure.Type type;
    public Image image;
    /**
     * A primitive, so it is never null; it is stored as 1 or 0 in a NOT NULL column, whereas
     * completed is a nullable Boolean that may stay unset.
     */
    public boolean started;
    public Date startedAt;
    public Boolean completed;
    /**
     * A primitive int stored in a NOT NULL column; it is 0 when never set.
     */
    public int completedProgress;
    /**
     * Saved as a single JSON text column, not as separate child rows.
     */
    public List<Chapter> chapters;
    public List<Promotion> promotions;

    public Adventure() {
    }

    public Adventure(Long id) {
        this.id = id;
    }

    public Adventure(Long id, Adventure.Type type, Image image, boolean started, Date startedAt, Boolean completed, int completedProgress, List<Chapter> chapters, List<Promotion> promotions) {
        this.id = id;
        this.type = type;
        this.image = image;
        this.started = started;
        this.startedAt = startedAt;
        this.completed = completed;
        this.completedProgress = completedProgress;
        this.chapters = chapters;
        this.promotions = promotions;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Adventure.Type getType() {
        return type;
    }

    public void setType(Adventure.Type type) {
        this.type = type;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public boolean getStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public Date getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(Date startedAt) {
        this.startedAt = startedAt;
    }

    public Boolean getCompleted() {
        return completed;
    }

    public void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    public int getCompletedProgress() {
        return completedProgress;
    }

    public void setCompletedProgress(int completedProgress) {
        this.completedProgress = completedProgress;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public List<Promotion> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<Promotion> promotions) {
        this.promotions = promotions;
    }

    /**
     * Stored by constant name, so renaming a constant makes existing rows fail to load.
     */
    public enum Type {
        AVAILABLE, AUTO_ACTIVATE, PREVIEW
    }

    public enum ItemType {
        IMAGE_BAND, FOOTER_CHALLENGE_INFO, HEADER, NEXT_CHALLENGE_HINT, TAKE_QUIZ, WINE, WINERY_SPONSOR_HEADER, EXPLORE, ONE_VINTAGE, TOP_LIST_BAND, EXPLORE_BAND, BANNER_GRID, SLIDESHOW
    }

}
