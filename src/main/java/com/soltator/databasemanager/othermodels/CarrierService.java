/*
 * Holds a carrier service's system id and service type as two strings.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

public class CarrierService implements Serializable {
    public String carrierServiceSystemId;
    public String service_type;
}
