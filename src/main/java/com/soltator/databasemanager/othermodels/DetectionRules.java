/*
 * Declares an empty serializable class that has no fields.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

public class DetectionRules implements Serializable {

}
