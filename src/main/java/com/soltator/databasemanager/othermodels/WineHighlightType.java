/*
 * Ties each highlight type to a string, a colour and a drawable resource id, which are read
 * through three getters.
 */
package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

import soltator.web.app.R;

/** Why a vintage is pointed out on a wine's page, with the label, colour and icon shown for it. */
public enum WineHighlightType {
    @SerializedName("best_rated_vintage") BEST_RATED_VINTAGE(R.string.highlights_best_vintage, R.color.ruby_bold, R.drawable.best_vintage_36),
    @SerializedName("your_favourite_style") YOUR_FAVOURITE_STYLE(R.string.highlights_your_favourite_style, R.color.grapevine_bold, R.drawable.your_style_36),
    @SerializedName("try_this_style") TRY_THIS_STYLE(R.string.highlights_try_this_style, R.color.grapevine_bold, R.drawable.try_new_style_36),
    @SerializedName("wine_style_awards") WINE_STYLE_AWARDS(R.string.highlights_wine_style_awards_featured, R.color.cash_bold, R.drawable.award_wsa_36);

    private final int text;
    private final int textColor;
    private final int drawableId;

    WineHighlightType(int text, int textColor, int drawableId) {
        this.text = text;
        this.textColor = textColor;
        this.drawableId = drawableId;
    }

    public int getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
