package com.soltator.jsonModels;

import java.util.List;

/**
 * A takeover banner with the cards of its payload.
 */
public class Banner extends BannerBase {

	private List<Card> cards;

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
