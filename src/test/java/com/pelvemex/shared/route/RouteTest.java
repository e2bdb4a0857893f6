/*
 * Checks several Route behaviours: a Route prints its checkpoints joined by colons, and the copy
 * constructor gives an independent route whose later additions don't show in the original. Copying
 * null or an empty route yields a route that prints as an empty string and can still take
 * checkpoints.
 */
package com.pelvemex.shared.route;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RouteTest {

    @Test
    public void checkpointsAndCopy() {
        Route route = new Route(new SimpleCheckpoint("a"));
        route.addCheckpoint(new SimpleCheckpoint("b"));
        Route copy = new Route(route);
        route.addCheckpoint(new SimpleCheckpoint("c"));
        copy.addCheckpoint(new SimpleCheckpoint("d"));
        assertEquals("a:b:c", route.toString());
        assertEquals("a:b:d", copy.toString());
        assertEquals("", new Route((Route) null).toString());
        Route fromEmpty = new Route(new Route());
        fromEmpty.addCheckpoint(new SimpleCheckpoint("receptor"));
        assertEquals("receptor", fromEmpty.toString());
    }
}
