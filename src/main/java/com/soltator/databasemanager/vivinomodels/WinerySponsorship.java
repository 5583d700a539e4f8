package com.soltator.databasemanager.vivinomodels;

/**
 * Entity mapped to table "WINERY_SPONSORSHIP".
 */
public class WinerySponsorship {

    private Long id;
    private Long wineryId;
    private String image;
    private String title;
    private String text;
    private String url;

    public WinerySponsorship() {
    }

    public WinerySponsorship(Long id) {
        this.id = id;
    }

    public WinerySponsorship(Long id, Long wineryId, String image, String title, String text, String url) {
        this.id = id;
        this.wineryId = wineryId;
        this.image = image;
        this.title = title;
        this.text = text;
        this.url = url;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
