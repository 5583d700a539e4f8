package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * The details of a grape: its colour, as a wine type number.
 */
public class GrapeDeepdive implements Serializable {

	public int color;
}
