/*
 * Combines Filter predicates into not, and, and or filters. The varargs forms wrap their array as
 * a list, and the collection forms keep the given collection itself, so later changes to it change
 * what the filter does.
 */
package com.pelvemex.shared.util;

import java.util.Arrays;
import java.util.Collection;

public class Filters {
  public static <T> Filter<T> and(Filter<T>... tail) {
    return Filters.and(Arrays.asList(tail));
  }

  public static <T> Filter<T> or(Filter<T>... tail) {
    return Filters.or(Arrays.asList(tail));
  }

  public static <T> Filter<T> not(Filter<T> filter) {
    return new NotFilter<T>(filter);
  }

  public static <T> Filter<T> or(Collection<Filter<T>> filters) throws IllegalArgumentException {
    return new OrFilter<T>(filters);
  }

  public static <T> Filter<T> and(Collection<Filter<T>> filters) throws IllegalArgumentException {
    return new AndFilter<T>(filters);
  }

  static class NotFilter<T> implements Filter<T> {
    private Filter<T> filter;

    public NotFilter() {  }

    public NotFilter(Filter<T> filter) {
      this.filter = filter;
    }

    @Override
    public boolean accept(T element) {
      return !filter.accept(element);
    }
  }

  static class AndFilter<T> implements Filter<T> {
    private Collection<Filter<T>> filters;

    public AndFilter() {  }

    public AndFilter(Collection<Filter<T>> filters) {
      this.filters = filters;
    }

    @Override
    public boolean accept(T element) {
      // Stops at the first filter that rejects. An empty collection accepts every element.
      for (Filter<T> filter : this.filters) {
        if (!filter.accept(element)) {
          return false;
        }
      }
      return true;
    }

    public Collection<Filter<T>> getFilters() {
      return filters;
    }

    public void setFilters(Collection<Filter<T>> filters) {
      this.filters = filters;
    }
  }

  static class OrFilter<T> implements Filter<T> {
    private Collection<Filter<T>> filters;

    public OrFilter() {  }

    public OrFilter(Collection<Filter<T>> filters) {
      this.filters = filters;
    }

    @Override
    public boolean accept(T element) {
      // Stops at the first filter that accepts. An empty collection rejects every element.
      for (Filter<T> filter : this.filters) {
        if (filter.accept(element)) {
          return true;
        }
      }
      return false;
    }

    public Collection<Filter<T>> getFilters() {
      return filters;
    }

    public void setFilters(Collection<Filter<T>> filters) {
      this.filters = filters;
    }
  }
}
