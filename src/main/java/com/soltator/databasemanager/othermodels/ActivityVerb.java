/*
 * Lists six lowercase activity verbs, from reviewed to upgraded.
 */
package com.soltator.databasemanager.othermodels;

public enum ActivityVerb {
    reviewed, recommended, followed, leveled_up, joined, upgraded
}
