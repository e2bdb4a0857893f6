/*
 * Stand-in for the client of the scheduling service, which cannot be had here. It answers the
 * current time from this machine's clock, which is what UTCDate.now() asks the service for.
 */
package com.pelvemex.service.scheduling.client;

import com.pelvemex.shared.util.UTCDate;

public class SchedulingClient {

    private static final SchedulingClient INSTANCE = new SchedulingClient();

    public static SchedulingClient getInstance() {
        return INSTANCE;
    }

    public UTCDate now() {
        return new UTCDate(System.currentTimeMillis());
    }
}
