/*
 * Drives EntityClient end to end against an EntityServiceStub served over HTTP on a free local
 * port; the stub is started once before all tests and stopped after them. All tests share one
 * client and one stub, and nothing here clears the stub between them, so entities from one test
 * stay visible to the others. Each test therefore uses its own MSISDNs and ages, and its queries
 * match only what that test stores.
 */
package com.pelvemex.shared.entities;

import com.pelvemex.shared.properties.Property;
import com.pelvemex.shared.properties.conditions.*;
import com.pelvemex.shared.util.ServiceUtil;
import org.jboss.resteasy.plugins.server.sun.http.SunHttpJaxrsServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class EntityClientTest {

    static final Property<String> MSISDN = new Property<String>("MSISDN", "CUSTOMER", String.class);
    static final Property<Integer> AGE = new Property<Integer>("AGE", "CUSTOMER", Integer.class);
    static final Property<String> PLAN = new Property<String>("PLAN", "CONTRACT", String.class);

    static SunHttpJaxrsServer server;
    static EntityClient client;

    @BeforeClass
    public static void startService() throws Exception {
        // Binding port 0 lets the operating system pick a free port; the socket is closed again so
        // the stub can bind that port.
        ServerSocket socket = new ServerSocket(0);
        final int port = socket.getLocalPort();
        socket.close();
        server = EntityServiceStub.start(port);
        // The instance initializer sets the protected clientID, and getService points each proxy
        // at the stub's port.
        client = new EntityClient() {
            {
                clientID = "test-client";
            }

            protected IEntityService getService() {
                return ServiceUtil.getService(IEntityService.class, "http://localhost:" + port + "/");
            }
        };
    }

    @AfterClass
    public static void stopService() {
        server.stop();
    }

    /**
     * Builds an unsaved customer with MSISDN and AGE set under 0L; NULL_ENTITY_ID as parentID
     * makes it top-level.
     */
    static Entity customer(long parentID, String msisdn, int age) {
        Entity entity = new Entity(parentID, null);
        entity.set(MSISDN, msisdn, 0L);
        entity.set(AGE, age, 0L);
        return entity;
    }

    /**
     * Reads the 0L MSISDN of each entity in list order, so the assertions also check the order in
     * which results arrive.
     */
    static List<String> msisdns(List<Entity> entities) throws Exception {
        List<String> result = new ArrayList<String>();
        for (Entity entity : entities) {
            result.add(entity.get(MSISDN, 0L));
        }
        return result;
    }

    @Test
    public void persistAndFind() throws Exception {
        List<Entity> stored = client.persist(Arrays.asList(customer(Entity.NULL_ENTITY_ID, "5031", 30)));
        Entity parent = stored.get(0);
        // A positive id shows persist returned the stored copy with an id assigned.
        assertTrue(parent.getId() > 0);
        Entity child = customer(parent.getId(), "5032", 5);
        // PLAN belongs to category CONTRACT and is set under 1L, so the child holds values of two
        // categories.
        child.set(PLAN, "gold", 1L);
        child = client.persist(Arrays.asList(child)).get(0);

        // With false, parent values are left out, so getParentProperties is empty; with true, the
        // next lookup brings the parent's MSISDN 5031.
        Entity found = client.findByID(child.getId(), false);
        assertEquals("5032", found.get(MSISDN, 0L));
        assertEquals("gold", found.get(PLAN, 1L));
        assertTrue(found.getParentProperties().isEmpty());
        assertEquals("5031", client.findByID(child.getId(), true).getParent(MSISDN, 0L));
        // findParentOf yields a Long, hence Long.valueOf on the expected side.
        assertEquals(Long.valueOf(parent.getId()), client.findParentOf(child));
    }

    @Test
    public void queryPagesAndEnds() throws Exception {
        client.persist(Arrays.asList(customer(Entity.NULL_ENTITY_ID, "5041", 1), customer(Entity.NULL_ENTITY_ID, "5042", 1),
                customer(Entity.NULL_ENTITY_ID, "5043", 2), customer(Entity.NULL_ENTITY_ID, "5044", 1)));
        // The trailing MSISDN limits each returned entity to that property, which is why AGE is
        // absent from the page below.
        EntityIterator query = client.get(Term.eq(AGE, 1), MSISDN);
        // Of 5041 to 5044, only 5043 has age 2. Pages of two give [5041, 5042], then [5044], then
        // an empty page that marks the end.
        List<Entity> first = query.next(2);
        assertEquals(Arrays.asList("5041", "5042"), msisdns(first));
        assertFalse("only the asked properties", first.get(0).contains(AGE, 0L));
        assertEquals(Arrays.asList("5044"), msisdns(query.next(2)));
        assertTrue(query.next(2).isEmpty());
        query.kill();
        // next() without a size returns all three age-1 customers in one list here.
        assertEquals(Arrays.asList("5041", "5042", "5044"), msisdns(client.get(Term.eq(AGE, 1)).next()));

        // With only 5043 at age 2, a page of five still holds it once, and a second call returns
        // it again where a plain query would give an empty page.
        EntityIterator cyclic = client.getCyclic(Term.eq(AGE, 2));
        assertEquals(Arrays.asList("5043"), msisdns(cyclic.next(5)));
        assertEquals(Arrays.asList("5043"), msisdns(cyclic.next(5)));
    }

    @Test
    public void updateAndRefresh() throws Exception {
        // update carries both the added PLAN and the removed AGE; the lookup confirms both took
        // effect.
        Entity entity = client.persist(Arrays.asList(customer(Entity.NULL_ENTITY_ID, "5051", 40))).get(0);
        entity.set(PLAN, "silver", 1L);
        entity.remove(AGE, 0L);
        client.update(entity);
        Entity found = client.findByID(entity.getId(), false);
        assertEquals("silver", found.get(PLAN, 1L));
        assertFalse(found.contains(AGE, 0L));

        // refresh writes only the listed PLAN: it becomes bronze, while the stored MSISDN stays
        // 5051 although fresh holds 9999.
        Entity fresh = new Entity(entity.getId());
        fresh.set(PLAN, "bronze", 1L);
        fresh.set(MSISDN, "9999", 0L);
        client.refresh(fresh, new Property[]{PLAN});
        found = client.findByID(entity.getId(), false);
        assertEquals("bronze", found.get(PLAN, 1L));
        assertEquals("5051", found.get(MSISDN, 0L));
    }

    @Test
    public void conditionRules() throws Exception {
        // Parent 5061 at age 70 gets two children. 5062 is 17 and has a CONTRACT PLAN under 1L.
        // 5063 is 90, has no PLAN and is of type Line.
        Entity parent = client.persist(Arrays.asList(customer(Entity.NULL_ENTITY_ID, "5061", 70))).get(0);
        Entity young = customer(parent.getId(), "5062", 17);
        young.set(PLAN, "prepaid", 1L);
        Entity other = customer(parent.getId(), "5063", 90);
        other.setType("Line");
        client.persist(Arrays.asList(young, other));
        // Matches the two children but not the parent itself, as the first assertion shows.
        Condition family = RelationTerm.ancestor(parent);

        assertEquals(Arrays.asList("5062", "5063"), msisdns(client.get(family).next()));
        // Each And narrows the family by one kind of term: age under 18, PLAN unset at 1L, any
        // CONTRACT value at 1L, or type Line.
        assertEquals(Arrays.asList("5062"), msisdns(client.get(And.and(family, Term.lt(AGE, 18, 0L))).next()));
        assertEquals(Arrays.asList("5063"), msisdns(client.get(And.and(family, SetTerm.isNotSet(PLAN, 1L))).next()));
        assertEquals(Arrays.asList("5062"), msisdns(client.get(And.and(family, CategoryTerm.eqCat("CONTRACT", 1L))).next()));
        assertEquals(Arrays.asList("5063"), msisdns(client.get(And.and(family, TypeTerm.type("Line"))).next()));
        // Or joins a top-level match (5061 by MSISDN) with a child older than 80 (5063); they come
        // back as 5061 then 5063.
        assertEquals(Arrays.asList("5061", "5063"), msisdns(client.get(
                Or.or(Term.eq(MSISDN, "5061"), And.and(family, new Term<Integer>(AGE, Operator.GREATER_THAN, 80)))).next()));
    }
}
