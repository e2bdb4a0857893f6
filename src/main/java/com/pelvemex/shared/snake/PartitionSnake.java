/*
 * Splits elements across child snakes by a partition key. queue asks the extractor for each
 * element's key and, for a new key, creates the child through the factory, named with the parent
 * name, a slash and the key. The map has its own monitor, held only for lookup and creation, so
 * child calls during queue, dequeue and size run outside it. pasivate and reset keep the monitor
 * held while they call every child.
 */
package com.pelvemex.shared.snake;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PartitionSnake<T extends Serializable> implements Snake<T> {

	private final Map<String, Snake<T>> snakes;

	private final PartitionExtractor<T> extractor;
	private final String name;
	private final SnakeFactory<T> factory;

	public PartitionSnake(String name, PartitionExtractor<T> extractor,
			SnakeFactory<T> factory) {
		this.name = name;
		this.factory = factory;
		this.extractor = extractor;
		this.snakes = new HashMap<String, Snake<T>>();
	}

	public boolean containsSnake(String partition) {
		synchronized (snakes) {
			return snakes.containsKey(partition);
		}
	}

	/**
	 * Replaces any child already registered under that key.
	 */
	public void addSnake(String partition, Snake<T> snake) {
		synchronized (snakes) {
			snakes.put(partition, snake);
		}
	}

	@Override
	public void queue(T... element) {
		for (T elem : element) {
			String partition = extractor.extract(elem);

			Snake<T> snake;

			synchronized (snakes) {

				snake = snakes.get(partition);

				if (snake == null) {
					snakes.put(partition,
							snake = factory.newSnake(name + "/" + partition));
				}
			}
			snake.queue(elem);
		}
	}

	/**
	 * A null partition draws from every child in the map's iteration order until n elements are
	 * gathered, asking each child only for what is still missing. An unknown partition returns an
	 * empty list.
	 */
	@Override
	public List<T> dequeue(String partition, int n) {
		List<Snake<T>> targetSnakes = new ArrayList<Snake<T>>(0);

		synchronized (snakes) {
			if (partition == null) {
				targetSnakes = new ArrayList<Snake<T>>(snakes.values());
			} else {
				Snake<T> snake = snakes.get(partition);
				if (snake != null) {
					targetSnakes = Collections.singletonList(snake);
				}
			}
		}

		List<T> elements = new ArrayList<T>(n);

		for (Snake<T> snake : targetSnakes) {
			elements.addAll(snake.dequeue(partition, n - elements.size()));
		}

		return elements;
	}

	@Override
	public <S> Set<T> dequeue(S key, PropertyExtractor<T, S> extractor,
			SnakePointer<T> position) {
		throw new RuntimeException("do not call this method!");
	}

	@Override
	public long size() {
		long size = 0;

		// Copies the values under the map lock so a concurrent put cannot disturb the iteration.
		List<Snake<T>> copy;
		synchronized (snakes) {
			copy = new ArrayList<Snake<T>>(snakes.values());
		}
		for (Snake<T> snake : copy) {
			size = size + snake.size();
		}

		return size;
	}

	@Override
	public void pasivate() {
		synchronized (snakes) {
			for (Snake<T> snake : snakes.values()) {
				snake.pasivate();
			}
		}
	}

	@Override
	public void reset(){
		synchronized (snakes) {
			for(Snake<T> snake: snakes.values()){
				snake.reset();
			}
		}
	}
	
}
