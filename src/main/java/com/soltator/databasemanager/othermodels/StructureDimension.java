package com.soltator.databasemanager.othermodels;

import soltator.web.app.R;

/** A taste structure scale, with the labels of its low and its high end. */
public enum StructureDimension {
    ACIDITY(R.string.structure_soft, R.string.structure_acidic),
    FIZZINESS(R.string.structure_gentle, R.string.structure_fizzy),
    INTENSITY(R.string.structure_light, R.string.structure_bold),
    SWEETNESS(R.string.wine_sweetness_dry, R.string.wine_sweetness_sweet),
    TANNIN(R.string.structure_smooth, R.string.structure_tannic);

    private final int lowLabel;
    private final int highLabel;

    StructureDimension(int lowLabel, int highLabel) {
        this.lowLabel = lowLabel;
        this.highLabel = highLabel;
    }

    /** The label of the scale's low end. */
    public int getLowLabel() {
        return lowLabel;
    }

    /** The label of the scale's high end. */
    public int getHighLabel() {
        return highLabel;
    }
}
