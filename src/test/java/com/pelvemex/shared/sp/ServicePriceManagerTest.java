/*
 * Tests ServicePriceManager lookups and ServicePriceInfo parsing against a sample configuration.
 * The sample is copied from conf/sp.properties to the fixed path under /srv that the lookups read.
 * Before the class runs, any file already at that path is moved aside; afterwards the sample is
 * deleted, the saved file put back and the now-empty parent folders removed. getInfo is keyed by
 * operator, service price and sending type and returns null when nothing matches. ServicePriceInfo
 * splits a detail string into a channel, an optional mode word, and either arguments or a list of
 * sub-services.
 */
package com.pelvemex.shared.sp;

import com.movix.shared.Operador;
import com.pelvemex.shared.sp.ServicePriceManager.SendingType;
import com.pelvemex.shared.sp.ServicePriceManager.ServicePriceInfo;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.*;

public class ServicePriceManagerTest {

    private static final File CONFIG = new File("/srv/produccion/data/sp/sp.properties");
    private static final File SAVED = new File(CONFIG.getPath() + ".saved-by-test");

    @BeforeClass
    public static void installSample() throws Exception {
        CONFIG.getParentFile().mkdirs();
        if (CONFIG.exists()) {
            // REPLACE_EXISTING lets a leftover backup from an earlier run be overwritten instead
            // of failing the move.
            Files.move(CONFIG.toPath(), SAVED.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Files.copy without options fails if CONFIG still exists, which the preceding move rules
        // out.
        Files.copy(new File("conf/sp.properties").toPath(), CONFIG.toPath());
    }

    @AfterClass
    public static void restore() throws Exception {
        // Deleting first clears the target so the saved file can be moved back without a replace
        // option.
        Files.delete(CONFIG.toPath());
        if (SAVED.exists()) {
            Files.move(SAVED.toPath(), CONFIG.toPath());
        }
        // drops the folders that only this test used, up to /srv
        for (File dir = CONFIG.getParentFile(); !dir.getPath().equals("/srv") && dir.delete(); dir = dir.getParentFile()) {
        }
    }

    @Test
    public void lookups() {
        ServicePriceInfo info = ServicePriceManager.getInfo(Operador.CLARO_SALVADOR,
                new ServicePrice("envioSMSClaroSV_Masivo/0.15"), SendingType.SMS);
        assertEquals("smppClaroSV", info.getChannel());
        assertEquals("la=5333;masivo", info.getArgs());
        // This entry is flagged for sales notification and as content but not as a charge, while
        // the same service at price 0 is not notified.
        assertTrue(info.notifySales() && info.isContent() && !info.isCharge());
        assertFalse(ServicePriceManager.getInfo(Operador.CLARO_SALVADOR, new ServicePrice("envioSMSClaroSV/0"),
                SendingType.SMS).notifySales());
        // An unmatched service price gives null rather than an exception.
        assertNull(ServicePriceManager.getInfo(Operador.CLARO_SALVADOR, new ServicePrice("sperror1/0.17"), SendingType.BILL));
        assertNull("the operator is part of the key", ServicePriceManager.getInfo(Operador.MOVISTAR_PERU,
                new ServicePrice("envioSMSClaroSV/0"), SendingType.SMS));
        assertTrue(ServicePriceManager.getInfo(Operador.MOVISTAR_PERU, new ServicePrice("testMovistarPeru/500"),
                SendingType.BILL).isCharge());

        // getInfoRec looks up by a string code instead of a ServicePrice; this code has an SMS
        // entry but no MMS one.
        assertEquals("la=5333", ServicePriceManager.getInfoRec(Operador.CLARO_SALVADOR, "ig5333", SendingType.SMS).getArgs());
        assertNull(ServicePriceManager.getInfoRec(Operador.CLARO_SALVADOR, "ig5333", SendingType.MMS));
    }

    @Test
    public void detailForms() {
        // A lone channel leaves args null and subs empty; channel;args splits at the first
        // semicolon; NONE in second place is dropped and the rest becomes args; a leading
        // semicolon is not split, so the whole string stays the channel.
        ServicePriceInfo channelOnly = new ServicePriceInfo("sms", "ch", false);
        assertEquals("ch", channelOnly.getChannel());
        assertNull(channelOnly.getArgs());
        assertTrue(channelOnly.getSubs().isEmpty());

        ServicePriceInfo withArgs = new ServicePriceInfo("sms", "ch;a=1", false);
        assertEquals("a=1", withArgs.getArgs());
        assertFalse(withArgs.isAsc() || withArgs.isDesc() || withArgs.isHydra() || withArgs.isDebt());

        assertEquals("x;y", new ServicePriceInfo("sms", "c1;NONE;x;y", false).getArgs());
        assertEquals(";x", new ServicePriceInfo("sms", ";x", false).getChannel());

        // With ASCENDENTE the rest is read as comma-separated service/price subs and args stay
        // null; the empty item between the two commas is not counted, so three items give two
        // subs.
        ServicePriceInfo asc = new ServicePriceInfo("bill", "ch;ASCENDENTE;a/1,,b/0.5", false);
        assertTrue(asc.isAsc());
        assertNull(asc.getArgs());
        assertEquals(2, asc.getSubs().size());
        assertEquals("b", asc.getSubs().get(1).getService());
        assertEquals("0.5", asc.getSubs().get(1).getPrice());
        assertTrue(new ServicePriceInfo("bill", "ch;DESCENDENTE;a/1", false).isDesc());
        assertTrue(new ServicePriceInfo("bill", "ch;HYDRACOBRUS;a/1", false).isHydra());

        // In DEBT form items are separated by | and each begins with a number and a colon; only
        // the service/price part appears in the subs.
        ServicePriceInfo debt = new ServicePriceInfo("bill", "ch;DEBT;10034:envioSMSClaroEC/0|6234:mp_ClaroEC_5199_cobro_ASC/0", false);
        assertTrue(debt.isDebt());
        assertEquals("[envioSMSClaroEC/0, mp_ClaroEC_5199_cobro_ASC/0]", debt.getSubs().toString());

        // Content depends on the type string, not the detail: mms is content even with a null
        // detail, action is not.
        assertTrue(new ServicePriceInfo("mms", null, false).isContent());
        assertFalse(new ServicePriceInfo("action", "ch", false).isContent());
    }

    @Test
    public void sendingTypeByConfigType() {
        // Config names map to constants, with extaction becoming EXT_ACTION, and an unknown name
        // raises a RuntimeException whose message contains that name.
        assertEquals(SendingType.SMS, SendingType.getByConfigType("sms"));
        assertEquals(SendingType.EXT_ACTION, SendingType.getByConfigType("extaction"));
        try {
            SendingType.getByConfigType("fax");
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("fax"));
        }
    }
}
