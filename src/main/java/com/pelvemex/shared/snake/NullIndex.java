/*
 * An index that stores nothing; every lookup returns null rather than a set.
 */
package com.pelvemex.shared.snake;

import java.util.Set;

public class NullIndex<T, S> implements SnakeIndex<T, S> {

	@Override
	public void indexThis(T element, SnakePointer<T> positionId) {
	}

	@Override
	public void deindexThis(T element, SnakePointer<T> positionId) {
	}

	@Override
	public Set<T> dequeue(S key) {
		return null;
	}
}
