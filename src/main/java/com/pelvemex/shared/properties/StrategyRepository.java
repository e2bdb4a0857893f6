package com.pelvemex.shared.properties;

/**
 * Property uses only the *_NOW constants by default. The others are chosen per property through
 * the full constructor.
 */
public enum StrategyRepository {

	/**
	 * Insert strategies.
	 */
	INSERT_NOW,
	INSERT_LATER,

	/**
	 * Update strategies.
	 */
	UPDATE_NOW,
	UPDATE_LATER,

	/**
	 * Select strategies.
	 */
	SELECT_NOW,
	SELECT_UPDATE,

	/**
	 * Delete strategy.
	 */
	DELETE_NOW,

	/**
	 * History strategy.
	 */
	HISTORY_NOW,
}
