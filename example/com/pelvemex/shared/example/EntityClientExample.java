/*
 * Walks through a remote entity service, using the URL given as the first argument. It stores two
 * top-level customers and then a third whose parent is the first one. It reads that child back
 * with its parent's values, looks up a customer by MSISDN, and finally pages through the first
 * customer's descendants one entity at a time. The subclass only supplies the client id and the
 * service proxy; persisting, lookup and querying come from EntityClient.
 */
package com.pelvemex.shared.example;

import com.pelvemex.shared.entities.Entity;
import com.pelvemex.shared.entities.EntityClient;
import com.pelvemex.shared.entities.EntityIterator;
import com.pelvemex.shared.entities.IEntityService;
import com.pelvemex.shared.properties.Property;
import com.pelvemex.shared.properties.conditions.RelationTerm;
import com.pelvemex.shared.properties.conditions.Term;
import com.pelvemex.shared.util.ServiceUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Stores two customers and a line of the first on the entity service, reads one back and queries
 * them. The service URL is the first argument (default http://localhost:8080/).
 */
public class EntityClientExample extends EntityClient {

    /**
     * MSISDN in category CUSTOMER, typed as String; every value in this example is set with the
     * long argument 0L.
     */
    private static final Property<String> MSISDN = new Property<String>("MSISDN", "CUSTOMER", String.class);

    private final String url;

    public EntityClientExample(String url) {
        this.url = url;
        this.clientID = "example";
    }

    @Override
    protected IEntityService getService() {
        // Builds the proxy from the URL handed to the constructor.
        return ServiceUtil.getService(IEntityService.class, url);
    }

    private static Entity customer(long parentID, String msisdn) {
        Entity entity = new Entity(parentID, null);
        entity.set(MSISDN, msisdn, 0L);
        return entity;
    }

    public static void main(String[] args) {
        EntityClientExample client = new EntityClientExample(args.length > 0 ? args[0] : "http://localhost:8080/");

        // NULL_ENTITY_ID as parent makes both customers top-level; the ids of the returned
        // entities are what the child and the queries below use.
        List<Entity> customers = client.persist(Arrays.asList(
                customer(Entity.NULL_ENTITY_ID, "50370000001"), customer(Entity.NULL_ENTITY_ID, "50370000002")));
        System.out.println("persisted: " + customers);
        Entity parent = customers.get(0);
        Entity line = client.persist(Arrays.asList(customer(parent.getId(), "50370000003"))).get(0);
        System.out.println("persisted child: " + line);

        System.out.println("findByID: " + client.findByID(line.getId(), true));
        System.out.println("MSISDN = 50370000002: " + client.get(Term.eq(MSISDN, "50370000002")).next());

        // The loop asks for pages of one entity and stops at the first empty page; kill then ends
        // the iterator.
        EntityIterator children = client.get(RelationTerm.ancestor(parent));
        for (List<Entity> page = children.next(1); !page.isEmpty(); page = children.next(1)) {
            System.out.println("child page: " + page);
        }
        children.kill();
    }
}
