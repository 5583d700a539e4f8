package com.soltator.jsonModels;

import com.soltator.models.BannerType;

import java.io.Serializable;

/**
 * The plain fields of a takeover banner; its payload is read by type.
 */
public class BannerBase implements Serializable {

	public long id;

	public BannerType type;

	public BannerAction action;
}
