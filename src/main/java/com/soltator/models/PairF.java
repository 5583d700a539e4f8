/*
 * Holds two immutable floats, such as a point; create does nothing beyond calling the constructor.
 */
package com.soltator.models;

import java.io.Serializable;

/**
 * Two floats, e.g. a point.
 */
public class PairF implements Serializable {

	public final float first;
	public final float second;

	public PairF(float first, float second) {
		this.first = first;
		this.second = second;
	}

	public static PairF create(float first, float second) {
		return new PairF(first, second);
	}
}
