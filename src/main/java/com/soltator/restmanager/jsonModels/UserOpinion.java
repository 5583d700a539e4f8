package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * What the user thinks of a grape.
 */
public class UserOpinion implements Serializable {
}
