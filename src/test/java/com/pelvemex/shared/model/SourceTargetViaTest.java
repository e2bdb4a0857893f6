/*
 * Tests the visitor-based model around messages. A SourceOperadorExtractor and a
 * ViaVisitorInfoExtractor are each reused across several inputs, which shows which fields a visit
 * overwrites and which it keeps. It also covers targets built from users or sources, attempt ids,
 * and a ResponseAdapter that each response type reaches through its own visit method.
 */
package com.pelvemex.shared.model;

import com.movix.shared.LinkID;
import com.movix.shared.Operador;
import com.pelvemex.service.user.common.User;
import com.pelvemex.shared.model.response.ResponseAdapter;
import com.pelvemex.shared.model.response.Response;
import com.pelvemex.shared.model.response.common.MobileInfoResponse;
import com.pelvemex.shared.model.response.saca.LogRequestResponse;
import com.pelvemex.shared.model.response.saca.SendResponse;
import com.pelvemex.shared.model.response.saca.SusRequestResponse;
import com.pelvemex.shared.model.source.*;
import com.pelvemex.shared.model.source.saca.DavidSource;
import com.pelvemex.shared.model.target.UserTarget;
import com.pelvemex.shared.model.target.saca.DavidTarget;
import com.pelvemex.shared.model.tripper.registering.SynchronousAttempt;
import com.pelvemex.shared.model.via.InternalVia;
import com.pelvemex.shared.model.via.LaSpVia;
import com.pelvemex.shared.model.via.LaVia;
import com.pelvemex.shared.model.via.ViaVisitorInfoExtractor;
import com.pelvemex.shared.sp.ServicePrice;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class SourceTargetViaTest {

    @Test
    public void operatorAndMsisdnOfEachSource() {
        // A raw user source gives its operator and MSISDN directly.
        RawUserSource raw = new RawUserSource(Operador.MOVISTAR_PERU, "51999");
        SourceOperadorExtractor extractor = new SourceOperadorExtractor();
        raw.accept(extractor);
        assertEquals(Operador.MOVISTAR_PERU, extractor.getOperador());
        assertEquals("51999", extractor.getMsisdn());

        // After an InternalSource, a UserSource wrapping raw leaves the extractor with raw's
        // values again, so the wrapper reports the wrapped source.
        new InternalSource().accept(extractor);
        new UserSource(raw).accept(extractor);
        assertEquals(Operador.MOVISTAR_PERU, extractor.getOperador());
        assertEquals("51999", extractor.getMsisdn());

        // DavidSource replaces the previous values with its own.
        new DavidSource(Operador.CLARO_SALVADOR, "503").accept(extractor);
        assertEquals(Operador.CLARO_SALVADOR, extractor.getOperador());
        assertEquals("503", extractor.getMsisdn());

        // InternalSource sets both back to null, so no values from an earlier source are kept.
        new InternalSource().accept(extractor);
        assertNull(extractor.getOperador());
        assertNull(extractor.getMsisdn());
    }

    @Test
    public void targetsTakeOperatorAndRankingFromTheirUser() {
        // A ranked target keeps its ranking; one built from a raw source takes that source's
        // operator and gets ranking 0, as User's two-argument constructor does.
        UserTarget ranked = new UserTarget(Operador.MOVISTAR_ECUADOR, "593", 7);
        assertEquals(Operador.MOVISTAR_ECUADOR, ranked.getOperator());
        assertEquals(7, ranked.getRanking());
        UserTarget fromRaw = new UserTarget(new RawUserSource(Operador.CLARO_SALVADOR, "503"));
        assertEquals(Operador.CLARO_SALVADOR, fromRaw.getOperator());
        assertEquals(0, fromRaw.getRanking());
        // DavidTarget keeps its MSISDN arguments as a list in the given order.
        assertEquals(Arrays.asList("1", "2"), new DavidTarget(Operador.CLARO_SALVADOR, "1", "2").getMsisdns());

        // With LinkID "77" the attempt's id comes out as "c-77", and the user is returned as
        // given.
        SynchronousAttempt attempt = new SynchronousAttempt(null, "0", "ok", "o1", true, null, "b", new LinkID("77"),
                new User(Operador.CLARO_SALVADOR, "503"), null, null, null, null, "k");
        assertEquals("c-77", attempt.getId());
        assertEquals(Operador.CLARO_SALVADOR, attempt.getUser().getOperator());
    }

    @Test
    public void viaInfo() {
        ViaVisitorInfoExtractor info = new ViaVisitorInfoExtractor();
        // LaSpVia splits its ServicePrice into name and price, and also reports la 5333, its
        // channel and priority true.
        LaSpVia laSp = new LaSpVia(true, "5333", new ServicePrice("envioSMSClaroSV_Masivo/0.15"));
        laSp.setChannel("smpp");
        laSp.accept(info);
        assertEquals("envioSMSClaroSV_Masivo", info.getServicePriceName());
        assertEquals("0.15", info.getPrice());
        assertEquals("5333", info.getLa());
        assertEquals("smpp", info.getChannel());
        assertTrue(info.isPrioritary());

        // For LaVia the la 7333 stands in as the service price name, with price "", no
        // ServicePrice object and no priority, replacing the LaSpVia results.
        LaVia la = new LaVia("7333");
        la.setChannel("http");
        la.accept(info);
        assertEquals("7333", info.getServicePriceName());
        assertEquals("", info.getPrice());
        assertNull(info.getServicePrice());
        assertFalse(info.isPrioritary());

        InternalVia internal = new InternalVia();
        internal.setChannel("internal");
        // Visiting laSp first and then internal shows that InternalVia resets la and the service
        // price name to null and the price to "" rather than keeping laSp's values.
        laSp.accept(info);
        internal.accept(info);
        assertNull(info.getLa());
        assertEquals("internal", info.getChannel());
        assertNull(info.getServicePriceName());
        assertEquals("", info.getPrice());
        // Neither the extractor nor the via itself reports priority for an internal via.
        assertFalse(info.isPrioritary() || internal.isPrioritary());
    }

    @Test
    public void eachResponseReachesItsOwnVisit() {
        final List<String> seen = new ArrayList<String>();
        // Each override records a tag, so the list shows which method each response reached;
        // SendResponse adds its delivery id.
        ResponseAdapter visitor = new ResponseAdapter() {
            public void visitResponse(Response r) { seen.add("response"); }
            public void visitMobileInfoResponse(MobileInfoResponse r) { seen.add("mobileInfo"); }
            public void visitSendResponse(SendResponse r) { seen.add("send:" + r.getDeliveryId()); }
            public void visitSusRequestResponse(SusRequestResponse r) { seen.add("sus"); }
            public void visitLogRequestResponse(LogRequestResponse r) { seen.add("log"); }
        };
        // No subclass falls back to visitResponse: each one reaches its own method, in list order.
        for (Response r : Arrays.asList(new Response(), new MobileInfoResponse(), new SendResponse(true, null, null, "0", null, "d1"),
                new SusRequestResponse(), new LogRequestResponse())) {
            r.accept(visitor);
        }
        assertEquals(Arrays.asList("response", "mobileInfo", "send:d1", "sus", "log"), seen);
    }
}
