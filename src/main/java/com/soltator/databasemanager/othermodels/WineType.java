package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

/** Wine types with the number they are stored and sent as. */
public enum WineType {
    @SerializedName("0") UNKNOWN(0),
    @SerializedName("1") RED(1),
    @SerializedName("2") WHITE(2),
    @SerializedName("3") SPARKLING(3),
    @SerializedName("4") ROSE(4),
    @SerializedName("5") DESSERT(5),
    @SerializedName("6") FORTIFIED(6);

    private final int number;

    WineType(int number) {
        this.number = number;
    }

    public int number() {
        return number;
    }

    /** The type stored under the number, UNKNOWN for any other number. */
    public static WineType get(int number) {
        for (WineType type : values()) {
            if (type.number == number) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
