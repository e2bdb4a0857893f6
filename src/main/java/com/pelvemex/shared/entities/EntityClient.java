/*
 * Gives callers one entry point to an IEntityService supplied by a subclass, which also sets the
 * clientID sent with queries. Queries return an EntityIterator, and the other methods pass
 * entities straight to the service.
 */
package com.pelvemex.shared.entities;

import com.pelvemex.shared.properties.Property;
import com.pelvemex.shared.properties.conditions.Condition;
import com.pelvemex.shared.util.Pair;

import java.util.List;

public abstract class EntityClient {

    protected String clientID;
    public EntityIterator get(Condition condition, Property ... properties) {
        return new EntityIterator(getService(), condition, clientID, properties, false);
    }

    /**
     * Same as get, except the iterator asks the service to refill.
     */
    public EntityIterator getCyclic(Condition condition, Property ... properties) {
        return new EntityIterator(getService(), condition, clientID, properties, true);
    }

    protected abstract IEntityService getService();

    public void refresh(Entity freshEntity, Property[] properties) {
        Pair<Entity, Property[]> entityAndProperties = new Pair<Entity, Property[]>(freshEntity, properties);
        getService().refresh(entityAndProperties);
    }

    /**
     * Throws when the service returns a different number of entities than it was given, e.g. 2
     * back for 3 sent.
     */
    public List<Entity> persist(List<Entity> entities) {
        List<Entity> list = getService().persist(entities);
        if (list.size() != entities.size()){
            throw new RuntimeException("error when persisting");
        }
        return list;
    }

    public void update(Entity entity) {
         getService().update(entity);
    }

    public Entity findByID(long entityID, boolean includeParentProperties) {
        return getService().findEntityByID(entityID, includeParentProperties);
    }

    public Long findParentOf(Entity entity) {
        return getService().findParentOf(entity);
    }
}
