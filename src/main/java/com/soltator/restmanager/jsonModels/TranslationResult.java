package com.soltator.restmanager.jsonModels;

import java.io.Serializable;
import java.util.List;

/**
 * One text as the translator gives it back: its translations.
 */
public class TranslationResult implements Serializable {

	public List<Text> translations;

	public static class Text implements Serializable {
		public String text;
	}
}
