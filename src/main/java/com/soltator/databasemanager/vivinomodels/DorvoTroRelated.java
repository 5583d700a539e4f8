/*
 * Holds one WINE_STYLE_RELATED row: a nullable Long id and two nullable Long references.
 * DorvoTroRelatedDao reads and writes it through the getters, setters and three-argument
 * constructor, and any null field is stored as a NULL column.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "WINE_STYLE_RELATED".
 */
public class DorvoTroRelated {

    private Long id;
    private Long style_id;
    private Long related_id;

    public DorvoTroRelated() {
    }

    public DorvoTroRelated(Long id) {
        this.id = id;
    }

    public DorvoTroRelated(Long id, Long style_id, Long related_id) {
        this.id = id;
        this.style_id = style_id;
        this.related_id = related_id;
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

    public Long getRelated_id() {
        return related_id;
    }

    public void setRelated_id(Long related_id) {
        this.related_id = related_id;
    }

    /**
     * Leaves id null, so an insert lets SQLite choose the key. DorvoTroRelated(5L) sets id 5,
     * while DorvoTroRelated(5L, 7L) sets style_id 5 and related_id 7 instead.
     */
    public DorvoTroRelated(Long style_id, Long related_id) {
        this.style_id = style_id;
        this.related_id = related_id;
    }

}
