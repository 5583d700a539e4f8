package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * The user's membership status.
 */
public class Vip implements Serializable {
}
