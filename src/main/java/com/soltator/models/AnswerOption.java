package com.soltator.models;

import app.feed.AnswerButtonAdapter;

import java.io.Serializable;

/**
 * One answer the user can give to a takeover question, and what choosing it does.
 */
public class AnswerOption implements Serializable {

	public String text;

	public transient AnswerButtonAdapter.AnswerClickListener listener;
}
