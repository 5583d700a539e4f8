/*
 * Wraps a MenuScanFull object in a public, reassignable menuScan field.
 */
package app.models;

import com.soltator.restmanager.jsonModels.MenuScanFull;

public class MenuScanHolder {

    public MenuScanHolder(MenuScanFull data) {
        menuScan = data;
    }

    public MenuScanFull menuScan;
}
