/*
 * Sends every index and deindex call to all child indexes in constructor order. A key lookup
 * returns the union of every child's result, with duplicates merged by the HashSet.
 */
package com.pelvemex.shared.snake;

import java.util.HashSet;
import java.util.Set;

public class CompositeIndex<T, S> implements SnakeIndex<T, S> {

	private SnakeIndex<T, S>[] indexes;

	public CompositeIndex(SnakeIndex<T, S>... indexes) {
		this.indexes = indexes;
	}

	@Override
	public void indexThis(T element, SnakePointer<T> positionId) {
		for (SnakeIndex<T, S> index : indexes) {
			index.indexThis(element, positionId);
		}
	}

	@Override
	public void deindexThis(T element, SnakePointer<T> positionId) {
		for (SnakeIndex<T, S> index : indexes) {
			index.deindexThis(element, positionId);
		}
	}

	@Override
	public Set<T> dequeue(S key) {
		Set<T> ret = new HashSet<T>();
		for (SnakeIndex<T, S> index : indexes) {
			ret.addAll(index.dequeue(key));
		}
		return ret;
	}
	
}
