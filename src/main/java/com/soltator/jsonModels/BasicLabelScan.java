package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * The answer to a label upload: its processing id and when to ask for matches.
 */
public class BasicLabelScan implements Serializable {

	public String processing_id;

	public String status;

	public int matches_after_msec;
}
