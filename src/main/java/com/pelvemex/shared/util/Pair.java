/*
 * Holds two values, either of which may be null, with value-based equality and a hash that agrees
 * with it, so pairs can serve as map keys or set members.
 */
package com.pelvemex.shared.util;

import java.io.Serializable;

/**
 * Two values kept together. Two pairs are equal when both their values are equal.
 */
public class Pair<A, B> implements Serializable {

    private static final long serialVersionUID = 1L;
    private A first;
    private B second;

    public Pair() {
    }

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass never equals a plain Pair.
        if (o == null || getClass() != o.getClass()) return false;
        Pair<?, ?> pair = (Pair<?, ?>) o;
        return (first == null ? pair.first == null : first.equals(pair.first))
                && (second == null ? pair.second == null : second.equals(pair.second));
    }

    @Override
    public int hashCode() {
        // A null part hashes as 0, so Pair(null, null) gives 0 and Pair(1, 2) gives 31*1+2 = 33.
        return 31 * (first == null ? 0 : first.hashCode()) + (second == null ? 0 : second.hashCode());
    }
}
