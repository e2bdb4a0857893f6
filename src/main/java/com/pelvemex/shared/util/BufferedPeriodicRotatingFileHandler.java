/*
 * Log handler that replaces the stream given to the parent handler with a BufferedOutputStream of
 * configurable size. It unwraps the given stream by reading FilterOutputStream's protected out
 * field through reflection. The size is read when the stream is set, so setBufferSize must run
 * first for it to apply.
 */
package com.pelvemex.shared.util;

import java.io.BufferedOutputStream;
import java.io.FilterOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

import org.jboss.logmanager.handlers.PeriodicRotatingFileHandler;

public class BufferedPeriodicRotatingFileHandler extends PeriodicRotatingFileHandler {

    /**
     * 512 bytes until setBufferSize is called, unlike the 512 KB fallback inside setBufferSize.
     */
    private int bufferSize = 512;

    @Override
    public void setOutputStream(OutputStream outputStream) {
        try {
            Field field = FilterOutputStream.class.getDeclaredField("out");
            field.setAccessible(true);
            OutputStream out = (OutputStream) field.get(outputStream);
            // For example, after setBufferSize("64kb") the underlying stream gets a 65536-byte
            // buffer; on any failure the given stream is passed on unchanged.
            outputStream = new BufferedOutputStream(out, this.bufferSize);
            System.out.println("increasing logging buffer: " + this.bufferSize);
        } catch (Exception e) {
            System.out.println("error while increasing logging buffer");
            e.printStackTrace(System.out);
        }
        super.setOutputStream(outputStream);
    }

    public void setBufferSize(String bufferSize) {
        int bz = 512 * 1024; // 512kb
        try {
            // The last two characters are taken as the unit: "8mb" gives 8 * 1048576 = 8388608.
            // Any other suffix, or a prefix that is not a number, falls back to 512 * 1024.
            bz = Integer.valueOf(bufferSize.substring(0, bufferSize.length() - 2));
            if (bufferSize.endsWith("kb")) {
                bz *= 1024;
            } else if (bufferSize.endsWith("mb")) {
                bz *= 1024 * 1024;
            } else {
                bz = 512 * 1024;
            }
        } catch (Exception e) {
            System.out.println("error");
            e.printStackTrace(System.out);
        }
        this.bufferSize = bz;
    }

}
