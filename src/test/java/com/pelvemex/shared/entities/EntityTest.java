/*
 * Tests Entity in memory, with no service. It covers how values are keyed by property and a long,
 * and how changes and removals are recorded. It also checks how a fresh copy is melted in and how
 * equality, orphan status and the null entity behave. Finally it covers the equality of Property
 * and PropertyValue and the message of PropertyNotFoundException.
 */
package com.pelvemex.shared.entities;

import com.pelvemex.shared.properties.*;
import com.pelvemex.shared.properties.conditions.NullPropertyValue;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class EntityTest {

    static final Property<String> MSISDN = new Property<String>("MSISDN", "CUSTOMER", String.class);
    static final Property<Integer> AGE = new Property<Integer>("AGE", "CUSTOMER", Integer.class);
    static final Property<String> PLAN = new Property<String>("PLAN", "CONTRACT", String.class);

    /**
     * A new Entity holding only MSISDN under 0L; that one set already counts as a modified
     * property.
     */
    static Entity customer(String msisdn) {
        Entity entity = new Entity();
        entity.set(MSISDN, msisdn, 0L);
        return entity;
    }

    @Test
    public void ownAndParentValuesWithChanges() throws Exception {
        Entity entity = customer("5031");
        // PLAN under 1L and under 2L are two separate values, and the parent value is kept apart
        // from both.
        entity.set(PLAN, "gold", 1L);
        entity.set(PLAN, "silver", 2L);
        entity.setParentProperty(PLAN, "family", 1L);
        assertEquals("gold", entity.get(PLAN, 1L));
        assertEquals("silver", entity.get(PLAN, 2L));
        assertEquals("family", entity.getParent(PLAN, 1L));
        // MSISDN, PLAN@1 and PLAN@2 make 3 entries; setParentProperty adds none.
        assertEquals(3, entity.getModifiedProperties().size());
        try {
            // No value exists under 3L, so get throws NoSuchPropertyValueException naming the
            // property rather than returning null.
            entity.get(PLAN, 3L);
            fail();
        } catch (NoSuchPropertyValueException expected) {
            assertEquals(PLAN, expected.getProperty());
        }

        // Overwriting PLAN under 1L appends a fourth entry instead of replacing the gold one.
        entity.set(PLAN, "bronze", 1L);
        assertEquals("bronze", entity.get(PLAN, 1L));
        assertEquals("the changed list keeps both entries", 4, entity.getModifiedProperties().size());
        // With history tracking off, setting AGE leaves the list at 4.
        entity.setHistoryTracking(false);
        entity.set(AGE, 20, 0L);
        assertEquals(4, entity.getModifiedProperties().size());

        // Each changed entry is wrapped with the entity as its owner; the first is the String
        // MSISDN.
        List<SelfContainedProperty> changed = SelfContainedProperty.getSelfContainedChangedProperties(entity);
        assertEquals(4, changed.size());
        assertSame(entity, changed.get(0).getOwner());
        assertTrue(changed.get(0).isStringProperty());
        assertFalse(changed.get(0).isTimestampProperty());

        // Removing PLAN under 2L records its old value, silver, as removed.
        entity.remove(PLAN, 2L);
        assertFalse(entity.contains(PLAN, 2L));
        assertEquals(Arrays.asList("silver"), valuesOf(entity.removedProperties()));
        // removeProperties empties the entity. The removed list then holds 4 values: silver plus
        // MSISDN, PLAN@1 bronze and AGE.
        entity.removeProperties();
        assertTrue(entity.getProperties().isEmpty());
        assertEquals(4, entity.removedProperties().size());
    }

    /**
     * Lists getValue of each entry in order, so the lists can be compared with plain values.
     */
    static List<Object> valuesOf(List<IPropertyValue> values) {
        Object[] result = new Object[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i).getValue();
        }
        return Arrays.asList(result);
    }

    @Test
    public void meltFromAFreshCopy() throws Exception {
        Entity entity = customer("5031");
        entity.set(AGE, 30, 0L);
        Entity fresh = new Entity(7L);
        fresh.set(AGE, 31, 0L);
        fresh.set(PLAN, "gold", 1L);

        // The entity without an id takes id 7, gains the PLAN it lacked, and keeps its own AGE 30
        // over the fresh 31.
        entity.meltFrom(fresh);
        assertEquals(7, entity.getId());
        assertEquals("existing values stay", Integer.valueOf(30), entity.get(AGE, 0L));
        assertEquals("gold", entity.get(PLAN, 1L));
        // Only MSISDN 5031 stays modified: AGE, which already existed, leaves the list, and the
        // melted PLAN does not enter it.
        assertEquals("existing values leave the changed list, new ones do not enter it",
                Arrays.asList((Object) "5031"), valuesOf(entity.getModifiedProperties()));

        // An entity that already has an id keeps it: 3 stays 3.
        Entity withId = new Entity(3L);
        withId.meltFrom(fresh);
        assertEquals(3, withId.getId());
    }

    @Test
    public void equalityOrphansAndNullEntity() {
        // Equality rests on property values. The same MSISDN is equal, a different or missing one
        // is not, and two empty entities are unequal too. An id on one side only still compares
        // equal, but two different ids do not.
        assertEquals(customer("1"), customer("1"));
        assertNotEquals(customer("1"), customer("2"));
        assertNotEquals("without MSISDN they are not equal", new Entity(), customer("2"));
        assertNotEquals(new Entity(), new Entity());
        Entity saved = customer("1");
        saved.setId(5);
        assertEquals(customer("1"), saved);
        // Equal entities hash alike even when only one of them has an id.
        assertEquals("equal entities hash alike", customer("1").hashCode(), saved.hashCode());
        Entity a = customer("1");
        a.setId(1);
        Entity b = customer("1");
        b.setId(2);
        assertNotEquals(a, b);

        // new Entity(2) counts as an orphan until setParentID gives it a parent, while new
        // Entity(1) is not one; the test pins both results.
        Entity line = new Entity(2);
        assertTrue(line.isOrphan());
        line.setParentID(9);
        assertFalse(line.isOrphan());
        assertFalse(new Entity(1).isOrphan());

        // The shared NullEntity ignores set and stays empty with NULL_ENTITY_ID. get returns the
        // NullPropertyValue singleton instead of throwing, and getParentProperties returns null.
        NullEntity none = NullEntity.getInstance();
        none.set(MSISDN, "1", 0L);
        assertTrue(none.isNull());
        assertEquals(Entity.NULL_ENTITY_ID, none.getId());
        assertTrue(none.getProperties().isEmpty());
        assertSame(NullPropertyValue.getInstance(), none.get(MSISDN, 0L));
        assertNull(none.getParentProperties());
    }

    @Test
    public void propertyAndValueEquality() {
        // Property equality compares name and category in order and ignores the value class;
        // PropertyValue also compares the long, so 1L and 2L differ.
        Property<String> ab = new Property<String>("a", "b", String.class);
        assertNotEquals(ab, new Property<String>("b", "a", String.class));
        assertEquals(ab, new Property<String>("a", "b", Integer.class));
        assertNotEquals(new PropertyValue<String>(ab, 1L, "x"), new PropertyValue<String>(ab, 2L, "x"));
        assertEquals(new PropertyValue<String>(ab, 1L, "x"), new PropertyValue<String>(ab, 1L, "x"));
    }

    @Test
    public void propertyNotFoundMessage() {
        Property<String> a = new Property<String>("a", "C", String.class);
        Property<String> b = new Property<String>("b", "C", String.class);
        // Each property name follows a tab in the message, both for a list and for a single
        // property.
        assertEquals("The following properties were not persisted:\t a\t b",
                new PropertyNotFoundException(Arrays.<Property>asList(a, b)).getMessage());
        assertEquals("The following properties were not persisted:\t a", new PropertyNotFoundException(a).getMessage());
    }
}
