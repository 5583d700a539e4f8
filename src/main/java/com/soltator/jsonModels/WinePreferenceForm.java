package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.UserWinePreferenceBasicBackend;

import java.io.Serializable;
import java.util.List;

/**
 * What the user says they like and dislike.
 */
public class WinePreferenceForm implements Serializable {

	public List<UserWinePreferenceBasicBackend> interested;

	public List<UserWinePreferenceBasicBackend> uninterested;
}
