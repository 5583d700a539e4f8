package com.soltator.requestbodies;

/**
 * Puts a wine on, or takes it off, the wishlist.
 */
public class WishlistUserVintageBody {

	public final boolean wishlisted;

	public WishlistUserVintageBody(boolean wishlisted) {
		this.wishlisted = wishlisted;
	}
}
