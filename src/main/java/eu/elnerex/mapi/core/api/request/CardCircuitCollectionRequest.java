/*
 * Carries a list of card circuits and a state to apply to them. Values come from either
 * constructor or from the fluent setters, which return this so calls can be chained.
 */
package eu.elnerex.mapi.core.api.request;

import eu.elnerex.mapi.core.payment.CardCircuit;
import eu.elnerex.mapi.core.payment.CardCircuitStateType;

import java.util.List;

public class CardCircuitCollectionRequest {

	private List<CardCircuit> cardCircuits;
	private CardCircuitStateType cardCircuitState;

	/**
	 * With this constructor, cardCircuitState stays null until the fluent setter is called.
	 */
	public CardCircuitCollectionRequest(List<CardCircuit> cardCircuits) {
		this.cardCircuits = cardCircuits;
	}

	public CardCircuitCollectionRequest(List<CardCircuit> cardCircuits, CardCircuitStateType cardCircuitState) {
		this.cardCircuits = cardCircuits;
		this.cardCircuitState = cardCircuitState;
	}

	/**
	 * Sets the state to apply to the card circuits.
	 *
	 * @param cardCircuitState State of the card circuits
	 * @return this request
	 */
	public CardCircuitCollectionRequest cardCircuitState(CardCircuitStateType cardCircuitState) {
		this.cardCircuitState = cardCircuitState;
		return this;
	}

	public CardCircuitStateType cardCircuitState() {
		return cardCircuitState;
	}

	/**
	 * Keeps the given list reference itself, so later changes the caller makes to that list show
	 * through cardCircuits().
	 */
	public CardCircuitCollectionRequest cardCircuits(List<CardCircuit> cardCircuitCollection) {
		this.cardCircuits = cardCircuitCollection;
		return this;
	}

	public List<CardCircuit> cardCircuits() {
		return cardCircuits;
	}

}
