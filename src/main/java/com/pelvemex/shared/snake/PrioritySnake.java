/*
 * Keeps one child snake per priority level, created up front through the factory and named with
 * the parent name, a slash and the level. queue sends each element to the child at the index
 * getPriority returns. dequeue drains children in list order, so level 0 is served first.
 */
package com.pelvemex.shared.snake;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrioritySnake<T extends Serializable> implements Snake<T> {

	private static final Logger logger = LoggerFactory
			.getLogger(PrioritySnake.class);

	private List<Snake<T>> snakes;

	private final PriorityExtractor<T> extractor;

	public PrioritySnake(String name, final PriorityExtractor<T> extractor,
			SnakeFactory<T> factory) {

		this.extractor = extractor;

		this.snakes = new ArrayList<Snake<T>>();

		for (int i = 0; i < extractor.count(); i++) {
			snakes.add(factory.newSnake(name + "/" + i));
		}
	}

	@Override
	public void queue(T... element) {

		for (T elem : element) {
			int priority = extractor.getPriority(elem);

			// A priority outside 0 to count() minus 1 makes the list lookup throw
			// IndexOutOfBoundsException.
			snakes.get(priority).queue(elem);
		}
	}

	@Override
	public List<T> dequeue(String partition, int n) {
		List<T> result = new ArrayList<T>(n);

		int missing = n;
		for (Snake<T> snake : snakes) {

			// Empty children are skipped. For example, asking for 10 when level 0 holds 4 takes
			// those 4 and then asks level 1 for 6.
			if (snake.size() == 0){
				continue;
			}

			List<T> dequeued = snake.dequeue(partition, missing);
			result.addAll(dequeued);
			missing = missing - dequeued.size();
			if (result.size() >= n) {
				break;
			}
		}

		return result;
	}

	@Override
	public <S> Set<T> dequeue(S key, PropertyExtractor<T, S> extractor,
			SnakePointer<T> position) {
		throw new RuntimeException("do not call this method!");
	}

	@Override
	public long size() {

		long size = 0;

		for (Snake<T> snake : snakes) {

			size = size + snake.size();
		}

		return size;

	}

	@Override
	public void pasivate() {
		for (Snake<T> snake : snakes) {
			snake.pasivate();
		}
	}

	@Override
	public void reset(){
		for(Snake<T> snake: snakes){
			snake.reset();
		}
	}
	
}
