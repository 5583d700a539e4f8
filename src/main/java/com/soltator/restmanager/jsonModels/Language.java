package com.soltator.restmanager.jsonModels;

import java.io.Serializable;
import java.util.Map;

/**
 * The languages the translator offers, by code.
 */
public class Language implements Serializable {

	public Map<String, Void> translation;
}
