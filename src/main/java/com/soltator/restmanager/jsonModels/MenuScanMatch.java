/*
 * One recognised text line from a menu scan, paired with its matched vintage, its bounding polygon
 * and its display state (badge text, rank colour, rectangle). Gson fills id, line, text,
 * bounding_area and vintage from JSON, while the ScanMatchItem setters supply the display state.
 * As a Parcelable it writes only the vintage's id and reloads the vintage from the local vintage
 * DAO when read. The vintage must therefore be stored there to survive a parcel round trip.
 */
package com.soltator.restmanager.jsonModels;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import scanner.ScanMatchItem;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.database.DaoOpenHelper;

import java.util.ArrayList;

public class MenuScanMatch<T extends Vintage> implements ScanMatchItem, Parcelable {
    private String badgeText;

    @Override
    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    @Override
    public String getBadgeText() {
        return badgeText;
    }

    @Override
    public Float getRating() {
        // Null when there is no vintage or it has no local statistics; otherwise the local ratings
        // average.
        return vintage != null && vintage.getLocal_statistics() != null
                ? vintage.getLocal_statistics().getRatings_average()
                : null;
    }
    private int rankColor;

    @Override
    public void setRankColor(int rankColor) {
        this.rankColor = rankColor;
    }

    @Override
    public int getRankColor() {
        return rankColor;
    }

    private Rect rect;

    @Override
    public void setRect(Rect rect) {
        this.rect = rect;
    }

    @Override
    public Rect getRect() {
        return rect;
    }

    private static final long serialVersionUID = 4412752260697723328L;

    @SerializedName("id")
    private int id;

    @SerializedName("line")
    private int line;

    @SerializedName("text")
    private String text;

    @SerializedName(value = "bounding_area")
    private ArrayList<ArrayList<Float>> boundingArea;

    @SerializedName(value = "vintage")
    private T vintage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public ArrayList<ArrayList<Float>> getBoundingArea() {
        // Replaces a null list with an empty one on first access, so this getter never returns
        // null. setBoundingArea can still store null, and writeToParcel writes the raw field.
        if (boundingArea == null) {
            boundingArea = new ArrayList<>();
        }
        return boundingArea;
    }

    public void setBoundingArea(ArrayList<ArrayList<Float>> boundingArea) {
        this.boundingArea = boundingArea;
    }

    public T getVintage() {
        return vintage;
    }

    public void setVintage(T vintage) {
        this.vintage = vintage;
    }

    /**
     * Raw-typed creator: the type argument is lost, and the reloaded vintage is cast to T
     * unchecked.
     */
    public static final Creator<MenuScanMatch> CREATOR = new Creator<MenuScanMatch>() {
        @Override
        public MenuScanMatch createFromParcel(Parcel in) {
            return new MenuScanMatch(in);
        }

        @Override
        public MenuScanMatch[] newArray(int size) {
            return new MenuScanMatch[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the private Parcel constructor field
        // by field.
        dest.writeInt(id);
        dest.writeInt(line);
        dest.writeString(text);
        dest.writeList(boundingArea);
        // A missing vintage is written as 0, and the reading side passes that 0 to the DAO load
        // like any other id.
        dest.writeLong(vintage != null ? vintage.getId() : 0L);
        dest.writeInt(rankColor);
        dest.writeParcelable(rect, 1);
    }

    /**
     * Public no-argument constructor for Gson and callers; the private Parcel constructor serves
     * only CREATOR.
     */
    public MenuScanMatch() {}

    private MenuScanMatch(Parcel in) {
        id = in.readInt();
        line = in.readInt();
        text = in.readString();
        // The ArrayList class loader is the boot loader, which can load the nested lists and their
        // Float values.
        boundingArea = in.readArrayList(new ArrayList<>().getClass().getClassLoader());
        long vintageId = in.readLong();
        // Unparcelling runs a database load on the calling thread.
        vintage = (T)DaoOpenHelper.getVintageDao().load(vintageId);
        rankColor = in.readInt();
        rect = in.readParcelable(Rect.class.getClassLoader());
    }
}
