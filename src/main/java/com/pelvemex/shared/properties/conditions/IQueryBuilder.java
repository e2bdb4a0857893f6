/*
 * Empty interface that declares no methods, so it only marks the types that implement it.
 */
package com.pelvemex.shared.properties.conditions;

public interface IQueryBuilder {
}
