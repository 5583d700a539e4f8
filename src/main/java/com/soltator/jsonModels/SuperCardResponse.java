package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * The highlighted cards of the market screen.
 */
public class SuperCardResponse implements Serializable {
}
