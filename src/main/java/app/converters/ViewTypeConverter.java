/*
 * A Room converter that stores a ViewToActivity.ViewType as its number(). It reads the value back
 * by having Gson parse that number's text as the enum. null stays null both ways.
 */
package app.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;

public class ViewTypeConverter {

    @TypeConverter
    public Integer toNumber(ViewToActivity.ViewType viewType) {
        return viewType == null ? null : viewType.number();
    }

    @TypeConverter
    public ViewToActivity.ViewType fromNumber(Integer number) {
        return number != null ? new Gson().fromJson(number.toString(), ViewToActivity.ViewType.class) : null;
    }
}
