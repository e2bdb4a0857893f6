/*
 * Fetches query results page by page from an IEntityService. Each next call sends the same
 * condition, properties, client ID and refill flag, so how successive pages advance is left to the
 * service; kill tells it to drop the query.
 */
package com.pelvemex.shared.entities;

import com.pelvemex.shared.properties.Property;
import com.pelvemex.shared.properties.conditions.Condition;
import com.pelvemex.shared.util.Pair;

import java.util.List;

public class EntityIterator {

    /**
     * Page size used by next() when no amount is given.
     */
    private static final int DEFAULT_AMOUNT = 1000;
    private IEntityService service;
    private Condition condition;
    private String clientID;
    private Property[] properties;
    private boolean refill;

    public EntityIterator(IEntityService service, Condition condition,
                          String clientID, Property[] properties, boolean refill){

        this.service = service;
        this.condition = condition;
        this.clientID = clientID;
        this.properties = properties;
        this.refill = refill;

    }

    public List<Entity> next() {
        return service.get(new Pair<Condition, Property[]>(condition, properties), DEFAULT_AMOUNT,clientID, refill);
    }

    public List<Entity> next(int amount) {
        return service.get(new Pair<Condition, Property[]>(condition, properties), amount,clientID, refill);
    }

    /**
     * Always throws; entities cannot be removed through the iterator.
     */
    public void remove() {
        throw new RuntimeException("EntityIterator.remove cannot be called");
    }

    public void kill() {
        service.kill(condition, clientID);
    }

}
