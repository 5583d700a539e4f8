package com.soltator.models;

import java.io.Serializable;
import java.util.List;

/**
 * A full-screen banner the app shows once, and its messages.
 */
public class TakeoverBanner implements Serializable {

	public BannerType type;

	public Image top_image_url;

	public List<TakeoverMessage> messages;
}
