package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * Whether a merchant can ship an order express.
 */
public class ExpressShipping implements Serializable {
}
