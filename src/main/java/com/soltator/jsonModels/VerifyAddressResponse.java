package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * The answer to verifying an address.
 */
public class VerifyAddressResponse implements Serializable {
}
