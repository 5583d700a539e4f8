package com.soltator.databasemanager.othermodels;

/**
 * A flavour group as shown in the review screen: its icon and its name, both as resource ids.
 */
public class FlavorGroup {
    private final int drawableResourceId;
    private final int stringResourceId;

    public FlavorGroup(int drawableResourceId, int stringResourceId) {
        this.drawableResourceId = drawableResourceId;
        this.stringResourceId = stringResourceId;
    }

    public int getDrawableResourceId() {
        return drawableResourceId;
    }

    public int getStringResourceId() {
        return stringResourceId;
    }
}
