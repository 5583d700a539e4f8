package com.soltator.jsonModels;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.network2.ApiClient;

/**
 * A takeover banner with the cards of its payload.
 */
public class Banner extends BannerBase {

	/** The cards as the backend sent them: they go with the banner where the parsed cards, not serializable, can't (an intent). */
	private String cardsJson;

	/** The parsed cards (or parsed again from cardsJson); the skip posted back carries only the id, type and action. */
	private transient List<Card> cards;

	public Banner(BannerBase base) {
		this.id = base.id;
		this.type = base.type;
		this.action = base.action;
	}

	public List<Card> getCards() {
		if (cards == null && cardsJson != null) {
			cards = ApiClient.gson.fromJson(cardsJson, new TypeToken<List<Card>>() {}.getType());
		}
		return cards;
	}

	public void setCards(List<Card> cards) {
		this.cards = cards;
	}

	public void setCardsJson(String cardsJson) {
		this.cardsJson = cardsJson;
	}
}
