package com.soltator.requestbodies;

/**
 * Changes one wine of a cart.
 */
public class PutCartItem {
}
