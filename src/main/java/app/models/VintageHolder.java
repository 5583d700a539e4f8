/*
 * Wraps one UserVintage, passed in as code, in a field that can be changed.
 */
package app.models;

import com.soltator.databasemanager.vivinomodels.UserVintage;

public class VintageHolder {

    public VintageHolder(UserVintage code) { this.vintage = code; }
    public UserVintage vintage;
}
