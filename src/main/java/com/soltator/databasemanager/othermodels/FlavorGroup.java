package com.soltator.databasemanager.othermodels;

/**
 * A flavour group as shown in the review screen: its icon, its name and its colour, as resource ids.
 */
public class FlavorGroup {
    private final int drawableResourceId;
    private final int stringResourceId;
    private final int colorResourceId;

    public FlavorGroup(int drawableResourceId, int stringResourceId, int colorResourceId) {
        this.drawableResourceId = drawableResourceId;
        this.stringResourceId = stringResourceId;
        this.colorResourceId = colorResourceId;
    }

    public int getDrawableResourceId() {
        return drawableResourceId;
    }

    public int getStringResourceId() {
        return stringResourceId;
    }

    public int getColorResourceId() {
        return colorResourceId;
    }
}
