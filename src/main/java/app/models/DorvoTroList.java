/*
 * Bundles a list of UserDorvoTro entries with a user id. The list is kept by reference, not
 * copied.
 */
package app.models;

import com.soltator.databasemanager.vivinomodels.UserDorvoTro;

import java.util.List;

public class DorvoTroList {
    public final List<UserDorvoTro> styles;
    public final long userId;

    public DorvoTroList(List<UserDorvoTro> userStyles, long userId) {
        styles = userStyles;
        this.userId = userId;
    }
}
