/*
 * Small thread helpers: a sleep that keeps interrupts visible and a factory for scheduled pools
 * whose idle threads exit.
 */
package com.pelvemex.shared.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ThreadUtil {
	
	public static void sleepFor(final int amount, final TimeUnit timeUnit) {
		// An interrupt ends the sleep early; the thread's interrupt status is set again for the caller.
		try { Thread.sleep(timeUnit.toMillis(amount)); }
		catch (InterruptedException ie) { Thread.currentThread().interrupt(); }		
	}

    public static ScheduledThreadPoolExecutor newUnboundedScheduledThreadPoolExecutor() {
        return ThreadUtil.newUnboundedScheduledThreadPoolExecutor(Executors.defaultThreadFactory());
    }

    public static ScheduledThreadPoolExecutor newUnboundedScheduledThreadPoolExecutor(final ThreadFactory factory) {
        // Tasks beyond 16 queue rather than start extra threads, because this pool type keeps a
        // fixed thread count with an unbounded queue. Allowing core threads to time out lets every
        // thread stop after 33 s idle.
        final ScheduledThreadPoolExecutor service = new ScheduledThreadPoolExecutor(16, factory);
        service.setKeepAliveTime(33, TimeUnit.SECONDS);
        service.allowCoreThreadTimeOut(true);
        return service;
    }
	
}
