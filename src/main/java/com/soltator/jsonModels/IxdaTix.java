package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A wine club with the options a member can choose from and the states it ships to.
 */
public class IxdaTix implements Serializable {

	public long id;

	public List<IxdaTixOptions> options;

	public ArrayList<String> states;
}
