package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

/**
 * How a merchant takes delivery instructions: 0 or null not at all, 1 optional, 2 required.
 */
public class InstructionsBackend implements Serializable {

	public static final int OPTIONAL = 1;

	public static final int REQUIRED = 2;

	public Integer support;
}
