/*
 * Checks that BufferedPeriodicRotatingFileHandler, with a 64 KB buffer and auto-flush off, writes
 * nothing to the file until flush is called, then writes every record.
 */
package com.pelvemex.shared.util;

import org.jboss.logmanager.ExtLogRecord;
import org.jboss.logmanager.formatters.PatternFormatter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.logging.Level;

import static org.junit.Assert.assertEquals;

public class LogHandlerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void recordsWaitInTheLargerBufferUntilFlush() throws Exception {
        File log = new File(tmp.getRoot(), "app.log");
        BufferedPeriodicRotatingFileHandler handler = new BufferedPeriodicRotatingFileHandler();
        handler.setBufferSize("64kb");
        // With auto-flush on, records could reach the file before the explicit flush, and the zero
        // length could not be asserted.
        handler.setAutoFlush(false);
        handler.setFormatter(new PatternFormatter("%s%n"));
        handler.setFile(log);
        StringBuilder line = new StringBuilder();
        // 99 characters plus the %n separator make 100 bytes a record where that separator is one
        // byte. 200 records give 20,000 bytes, well under the 64 KB buffer.
        for (int i = 0; i < 99; i++) {
            line.append('x');
        }
        for (int i = 0; i < 200; i++) {
            handler.publish(new ExtLogRecord(Level.INFO, line.toString(), getClass().getName()));
        }
        assertEquals("20 KB stay in the buffer", 0, log.length());
        handler.flush();
        assertEquals(200 * 100, log.length());
        handler.close();
    }
}
