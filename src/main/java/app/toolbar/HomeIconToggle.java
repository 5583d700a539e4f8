/*
 * Single-method interface for switching the toolbar's navigation icon with a boolean.
 */
package app.toolbar;

public interface HomeIconToggle {

    void setHomeIcon(boolean appLog);
}
