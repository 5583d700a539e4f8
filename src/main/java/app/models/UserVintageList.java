/*
 * Wraps a list of UserVintage records in a final field, kept by reference.
 */
package app.models;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.List;

public class UserVintageList {
    public final List<UserVintage> vintages;

    public UserVintageList(List<UserVintage> records) {
        vintages = records;
    }
}
