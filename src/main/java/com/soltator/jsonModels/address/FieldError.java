package com.soltator.jsonModels.address;

import java.io.Serializable;

/**
 * An error the backend reports for one address field.
 */
public class FieldError implements Serializable {
}
