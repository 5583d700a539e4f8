package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * Values known in advance for a checkout's address form.
 */
public class PurchaseOrderPreFill implements Serializable {
}
