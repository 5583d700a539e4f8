package com.soltator.models;

import java.io.Serializable;
import java.util.List;

/**
 * One message of a takeover banner: where it shows and, for a follow-up, which answer leads to it.
 */
public class TakeoverMessage implements Serializable {

	public MessageLocation location;

	public String answer_given;

	public Image top_image_url;

	/** A survey's question, and the answers it offers. */
	public String text;

	public List<AnswerOption> answers;
}
