/*
 * A comment on a feed activity: its id, author, text and creation time.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.Serializable;
import java.util.Date;

/**
 * A comment on a feed activity.
 */
public class CommentBasic implements Serializable {

	public long id;

	public UserBackend user;

	public String text;

	public Date created_at;
}
