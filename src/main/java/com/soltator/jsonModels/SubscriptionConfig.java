package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * Which e-mail subscriptions a country offers.
 */
public class SubscriptionConfig implements Serializable {
}
