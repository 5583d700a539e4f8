/*
 * Plain data holder for one WINERY_SPONSORSHIP row. Every field is a nullable reference, and id
 * stays null until an insert assigns one. wineryId holds a winery's key only as a number, with no
 * loaded object behind it.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "WINERY_SPONSORSHIP".
 */
public class WinerySponsorship {

    private Long id;
    /**
     * Nullable, and the table has no constraint on it, so a sponsorship can exist without a winery
     * id.
     */
    private Long wineryId;
    private String image;
    private String language;
    private String extract;
    private String content;

    public WinerySponsorship() {
    }

    public WinerySponsorship(Long id) {
        this.id = id;
    }

    public WinerySponsorship(Long id, Long wineryId, String image, String language, String extract, String content) {
        this.id = id;
        this.wineryId = wineryId;
        this.image = image;
        this.language = language;
        this.extract = extract;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWineryId() {
        return wineryId;
    }

    public void setWineryId(Long wineryId) {
        this.wineryId = wineryId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getExtract() {
        return extract;
    }

    public void setExtract(String extract) {
        this.extract = extract;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
