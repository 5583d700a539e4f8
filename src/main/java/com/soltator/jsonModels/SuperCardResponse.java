package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

/**
 * The highlighted cards of the market screen.
 */
public class SuperCardResponse implements Serializable {

    public List<Card> cards;
}
