package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.Date;

/**
 * Whether the user may be asked to rate the app now, else when to ask again.
 */
public class NetPromoterPrompt implements Serializable {

	public boolean can_rate;

	public Date ask_again_at;
}
