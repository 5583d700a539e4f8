package com.soltator.jsonModels.address;

import java.io.Serializable;

/**
 * An error the backend reports for one address field.
 */
public class FieldError implements Serializable {
    public String message;

    /** The message, as the address confirmation lists each error. */
    @Override
    public String toString() {
        return message;
    }
}
