package com.soltator.jsonModels;

import java.util.List;

/**
 * A takeover banner with the cards of its payload.
 */
public class Banner extends BannerBase {

	/** Kept in memory only: the banner posted back (a skip) and the skip's work carry its id, type and action. */
	private transient List<Card> cards;

	public Banner(BannerBase base) {
		this.id = base.id;
		this.type = base.type;
		this.action = base.action;
	}

	public List<Card> getCards() {
		return cards;
	}

	public void setCards(List<Card> cards) {
		this.cards = cards;
	}
}
