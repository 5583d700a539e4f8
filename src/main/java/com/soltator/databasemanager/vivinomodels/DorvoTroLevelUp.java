/*
 * Plain holder for one WINE_STYLE_LEVEL_UP row holding a style_id, a level_id and an animated
 * flag, all nullable, stored and loaded by DorvoTroLevelUpDao.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "WINE_STYLE_LEVEL_UP".
 */
public class DorvoTroLevelUp {

    private Long id;
    private Long style_id;
    private Long level_id;
    /**
     * Boxed Boolean with three states; the DAO stores true as 1, false as 0 and leaves null as SQL
     * NULL.
     */
    private Boolean animated;

    public DorvoTroLevelUp() {
    }

    public DorvoTroLevelUp(Long id) {
        this.id = id;
    }

    public DorvoTroLevelUp(Long id, Long style_id, Long level_id, Boolean animated) {
        this.id = id;
        this.style_id = style_id;
        this.level_id = level_id;
        this.animated = animated;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStyle_id() {
        return style_id;
    }

    public void setStyle_id(Long style_id) {
        this.style_id = style_id;
    }

    public Long getLevel_id() {
        return level_id;
    }

    public void setLevel_id(Long level_id) {
        this.level_id = level_id;
    }

    public Boolean getAnimated() {
        return animated;
    }

    public void setAnimated(Boolean animated) {
        this.animated = animated;
    }

}
