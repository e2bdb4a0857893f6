/*
 * Wraps a single long timestamp in a serializable value type with value-based equality, and
 * obtains the current time from a scheduling client that is looked up by name at runtime. todayAt
 * builds on now, so any failure in that reflective lookup also surfaces there.
 */
package com.pelvemex.shared.util;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Calendar;

public class UTCDate implements Serializable {

    private static final long serialVersionUID = 856764354041996346L;

    /**
     * Holds epoch milliseconds when set by todayAt, which passes Calendar.getTimeInMillis. The
     * no-argument constructor leaves it at 0.
     */
    private long date;

    public UTCDate() {
    }

    public UTCDate(long date) {
        this.date = date;
    }

    public long getDate() {
        return date;
    }

    // Asks the scheduling client for the current time through reflection.
    public static UTCDate now() {
        try {
            // Loading by name needs no compile-time reference to the scheduling client. If that
            // class is absent, the ClassNotFoundException is wrapped by the catch below.
            Class schedulingClientClass = Class.forName("com.pelvemex.service.scheduling.client.SchedulingClient");
            Class utcDateClass = Class.forName("com.pelvemex.shared.util.UTCDate");

            Method instance = schedulingClientClass.getDeclaredMethod("getInstance");
            Method now = schedulingClientClass.getDeclaredMethod("now");
            Method getDate = utcDateClass.getDeclaredMethod("getDate");

            Object schedulingClientObject = instance.invoke(null);
            Object utcDateObject = now.invoke(schedulingClientObject);

            // A null result fails on unboxing, and the catch wraps that failure as well.
            Long longDate = (Long) getDate.invoke(utcDateObject);

            return new UTCDate(longDate);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static UTCDate todayAt(int hour , int min) {
        // Uses the default time zone and keeps seconds and milliseconds from now. For example, now
        // at 14:37:52.120 with todayAt(9, 0) gives 09:00:52.120 the same day. Calendar is lenient
        // by default, so hour 25 rolls into the next day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now().getDate());
        calendar.set(Calendar.HOUR_OF_DAY , hour);
        calendar.set(Calendar.MINUTE , min);
        return new UTCDate(calendar.getTimeInMillis());
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(o == null || getClass() != o.getClass()) {
            return false;
        }

        UTCDate that = (UTCDate) o;

        return date == that.date;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits together, the same formula Long.hashCode uses, so equal
        // dates give equal hashes.
        return (int) (date ^ (date >>> 32));
    }

    @Override
    public String toString() {
        return "UTCDate{" +
                "date=" + date +
                '}';
    }
}
