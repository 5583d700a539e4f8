package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * A reason a user can pick to report a review or comment.
 */
public class UGCReportType implements Serializable {

	public int id;

	public String description;
}
