package com.soltator.restmanager.jsonModels;

/**
 * Which top lists to fetch.
 */
public enum TopListFilter {
	VC
}
