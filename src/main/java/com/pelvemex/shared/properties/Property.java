/*
 * Describes a named, typed property within a named category, with one StrategyRepository setting
 * for each of insert, update, delete, select and history. The id starts at -1 and can be changed
 * later with setId. Every other field is fixed when the object is built.
 */
package com.pelvemex.shared.properties;

import java.io.Serializable;

public class Property <T extends Serializable> implements Serializable {

	private long id = -1;
	private String name;
	private Class type;
	private String categoryName;

	/**
	 * These defaults take effect only through the package-private no-argument constructor; both
	 * public constructors set every strategy.
	 */
	private StrategyRepository insertStrategy = StrategyRepository.INSERT_NOW;
	private StrategyRepository updateStrategy = StrategyRepository.UPDATE_NOW;
	private StrategyRepository deleteStrategy = StrategyRepository.DELETE_NOW;
	private StrategyRepository selectStrategy = StrategyRepository.SELECT_NOW;
	private StrategyRepository historyStrategy = StrategyRepository.HISTORY_NOW;

	Property(){
	}

	public Property(long id, String name, Class type, String categoryName, StrategyRepository insertStrategy,
					StrategyRepository updateStrategy, StrategyRepository deleteStrategy,
					StrategyRepository selectStrategy, StrategyRepository historyStrategy) {
		this();
		this.id = id;
		this.name = name;
		this.categoryName = categoryName;
		this.type = type;
		this.insertStrategy = insertStrategy;
		this.updateStrategy = updateStrategy;
		this.deleteStrategy = deleteStrategy;
		this.selectStrategy = selectStrategy;
		this.historyStrategy = historyStrategy;
 	}

	/**
	 * Uses id -1 and the NOW strategy for all five operations, the same as the field defaults.
	 */
	public Property(String name, String categoryName, Class type) {
		this(-1, name, type, categoryName, StrategyRepository.INSERT_NOW, StrategyRepository.UPDATE_NOW,
			 StrategyRepository.DELETE_NOW, StrategyRepository.SELECT_NOW, StrategyRepository.HISTORY_NOW);
	}

	public String getCategoryName() {
		return categoryName;
	}
	public String getName() {
		return name;
	}

	public StrategyRepository getInsertStrategy() {
		return insertStrategy;
	}

	public StrategyRepository getUpdateStrategy() {
		return updateStrategy;
	}

	public StrategyRepository getDeleteStrategy() {
		return deleteStrategy;
	}

	public StrategyRepository getSelectStrategy() {
		return selectStrategy;
	}

	public StrategyRepository getHistoryStrategy() {
		return historyStrategy;
	}

	public Class getType() {
		return type;
	}

	public String toString(){
		return name;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Equality compares only categoryName and name. id, type and strategies are ignored.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Property that = (Property) o;

		// Throws NullPointerException when this object's category name or name is null; a null in
		// the other object only gives false.
		return categoryName.equals(that.categoryName) && getName().equals(that.getName());
	}

	@Override
	public int hashCode() {
		// Adds the two string hashes, which keeps it consistent with equals. Swapping the values
		// still gives the same hash: category "a" with name "b" hashes like category "b" with name
		// "a", though the two are not equal.
		return categoryName.hashCode()+getName().hashCode();
	}
}
