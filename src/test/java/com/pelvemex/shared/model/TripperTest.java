/*
 * Tests the TripperPro visitor hierarchy. It checks which visit method each tripper's accept calls
 * and how TripperClassifier folds content types into visitContent. It also covers the type names
 * and numbers in TripperProUtils and a few value helpers on ActionPro, SerializedTripperPro and
 * MMSAttachmentPro. Visits are observed through a dynamic proxy, so no visitor is written by hand,
 * and giving the proxy narrower visitor interfaces shows the more specific methods some trippers
 * call.
 */
package com.pelvemex.shared.model;

import com.pelvemex.shared.model.tripper.*;
import com.pelvemex.shared.model.tripper.cdc.CDCTripperProVisitor;
import com.pelvemex.shared.model.tripper.cdc.STKPro;
import com.pelvemex.shared.model.tripper.common.MobileInfoRequest;
import com.pelvemex.shared.model.tripper.mms.MMSAttachmentPro;
import com.pelvemex.shared.model.tripper.mms.MMSAttachmentTypePro;
import com.pelvemex.shared.model.tripper.product.ProductSMS;
import com.pelvemex.shared.model.tripper.product.ProductWapPush;
import com.pelvemex.shared.model.tripper.registering.AsynchronousAttempt;
import com.pelvemex.shared.model.tripper.registering.AsynchronousAttemptResponse;
import com.pelvemex.shared.model.tripper.registering.RegisteringTripperProVisitor;
import com.pelvemex.shared.model.tripper.registering.SynchronousAttempt;
import com.pelvemex.shared.model.tripper.saca.*;
import com.pelvemex.shared.sp.ServicePriceManager.SendingType;
import com.pelvemex.shared.util.KeyValue;
import com.pelvemex.shared.util.TripperProUtils;
import org.junit.Test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.*;

import static org.junit.Assert.*;

public class TripperTest {

    /** The name of the visitor method that the tripper's accept calls. */
    static String visitOf(TripperPro tripper, Class<?>... visitorTypes) {
        // A one-element array lets the anonymous handler record the call, since a captured local
        // must be final.
        final String[] called = new String[1];
        // The proxy implements every given interface and returns null for any call, so each visit
        // method just records its name; if accept made several calls, the last one would win.
        Object visitor = Proxy.newProxyInstance(TripperTest.class.getClassLoader(), visitorTypes, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                called[0] = method.getName();
                return null;
            }
        });
        // The cast succeeds only if one of visitorTypes is TripperProVisitor or extends it.
        tripper.accept((TripperProVisitor) visitor);
        return called[0];
    }

    @Test
    public void eachTripperReachesItsOwnVisit() {
        // Each row pairs a tripper with its expected method. Most reach their own visit, while STK
        // and the attempt types fall back to visitGenericTripperPro for a plain TripperProVisitor.
        Object[][] cases = {
                {new SMSPro("hola"), "visitSMS"}, {new MMSPro(), "visitMMS"}, {new ActionPro(), "visitAction"},
                {new RechargePro(), "visitRecharge"}, {new ChargePro(), "visitCharge"},
                {new WapPushPro("http://x", "t"), "visitWapPush"}, {new RingtonePro("ota"), "visitRingtone"},
                {new VoiceSMSPro("f", "t"), "visitVoiceSMS"}, {new DRMKeyPro("k"), "visitDRM"},
                {new PinValidation("1234"), "visitPinValidation"}, {new SusRequest(), "visitSusRequest"},
                {new MobileInfoRequest("569"), "visitMobileInfoRequest"}, {new LogRequest(), "visitLogRequest"},
                {new SMSSaca("t", 3), "visitSMSSaca"}, {new WapPushSaca("l", "t", 3), "visitWapPushSaca"},
                {new ProductSMS("t"), "visitProductSms"}, {new ProductWapPush("l", "t"), "visitProductWapPush"},
                {new STKPro("c"), "visitGenericTripperPro"}, {new SynchronousAttempt(), "visitGenericTripperPro"},
                {new AsynchronousAttempt(), "visitGenericTripperPro"},
                {new AsynchronousAttemptResponse(), "visitGenericTripperPro"}};
        for (Object[] c : cases) {
            TripperPro tripper = (TripperPro) c[0];
            // The class name is the assertion message, so a failure names the tripper.
            assertEquals(tripper.getClass().getSimpleName(), c[1], visitOf(tripper, TripperProVisitor.class));
            // Each tripper also goes through TripperAdapter, which must take all of them without
            // throwing.
            tripper.accept(new TripperAdapter());
        }
        // Once the proxy also implements CDCTripperProVisitor or RegisteringTripperProVisitor, the
        // same trippers reach their specific methods, so their accept chooses by the visitor's
        // type.
        assertEquals("visitSTK", visitOf(new STKPro("c"), TripperProVisitor.class, CDCTripperProVisitor.class));
        assertEquals("visitSynchronousAttempt", visitOf(new SynchronousAttempt(), RegisteringTripperProVisitor.class));
        assertEquals("visitAsynchronousAttempt", visitOf(new AsynchronousAttempt(), RegisteringTripperProVisitor.class));
        assertEquals("visitAsynchronousAttemptResponse",
                visitOf(new AsynchronousAttemptResponse(), RegisteringTripperProVisitor.class));
        // WapPushSaca is priced as WAPPUSH, like WapPushPro.
        assertEquals(SendingType.WAPPUSH, new WapPushSaca("l", "t", 1).getSendingType());
    }

    @Test
    public void classifierSeparatesContentFromCharge() {
        final List<String> seen = new ArrayList<String>();
        // Records charge, content, generic and MMS visits and ignores the other visit methods it
        // has to implement.
        TripperClassifier classifier = new TripperClassifier() {
            public void visitCharge(ChargePro charge) { seen.add("charge"); }
            public void visitContent(TripperPro content) { seen.add("content:" + content.getClass().getSimpleName()); }
            public void visitGenericTripperPro(TripperPro tripperPro) { seen.add("generic"); }
            public void visitMMS(MMSPro mms) { seen.add("mms"); }
            public void visitPinValidation(PinValidation pinValidation) { }
            public void visitSusRequest(SusRequest susRequest) { }
            public void visitMobileInfoRequest(MobileInfoRequest mobileTypeRequest) { }
            public void visitLogRequest(LogRequest tripper) { }
            public void visitSMSSaca(SMSSaca tripper) { }
            public void visitWapPushSaca(WapPushSaca tripper) { }
            public void visitProductSms(ProductSMS tripper) { }
            public void visitProductWapPush(ProductWapPush tripper) { }
        };
        // Each content tripper reaches visitContent with its own class, while ChargePro and MMSPro
        // keep their own methods; the order follows the input list.
        for (TripperPro t : Arrays.asList(new SMSPro("a"), new ActionPro(), new RechargePro(), new WapPushPro("l", "t"),
                new RingtonePro("o"), new VoiceSMSPro("f", "t"), new DRMKeyPro("k"), new ChargePro(), new MMSPro())) {
            t.accept(classifier);
        }
        assertEquals(Arrays.asList("content:SMSPro", "content:ActionPro", "content:RechargePro", "content:WapPushPro",
                "content:RingtonePro", "content:VoiceSMSPro", "content:DRMKeyPro", "charge", "mms"), seen);
    }

    @Test
    public void typeNamesAndNumbers() {
        // Each tripper class maps to a name and a number, e.g. SMSPro to "sms", WapPushPro to 8
        // and STKPro to 18.
        assertEquals("sms", TripperProUtils.getTripperProStringType(new SMSPro("x")));
        assertEquals(8, TripperProUtils.getTripperProIntegerType(new WapPushPro("l", "t")));
        assertEquals(18, TripperProUtils.getTripperProIntegerType(new STKPro()));
        // ProductSMS extends SMSPro but gets null, because lookup uses the exact class and does
        // not walk up to superclasses.
        assertNull("lookup is by exact class", TripperProUtils.getTripperProMapType(new ProductSMS("x")));
        // Putting every number into a set and comparing sizes checks that no two classes share a
        // number.
        Set<Integer> numbers = new HashSet<Integer>();
        for (Class type : TripperProUtils.typesMap.keySet()) {
            numbers.add(TripperProUtils.typesMap.get(type).getSecond());
        }
        assertEquals(TripperProUtils.typesMap.size(), numbers.size());
    }

    @Test
    public void actionArgumentsSerializedTypeAndAttachments() {
        // Arguments join as key:value separated by commas; with none the result is the empty
        // string.
        assertEquals("a:1,b:2", new ActionPro(ActionTypePro.GENERIC,
                Arrays.asList(new KeyValue("a", "1"), new KeyValue("b", "2"))).getExtendedArguments());
        assertEquals("", new ActionPro().getExtendedArguments());
        // The type is read from the @class field of the JSON, not from the SendingType.
        assertEquals("x.SMSPro", new SerializedTripperPro("{\"@class\":\"x.SMSPro\",\"text\":\"hi\"}", SendingType.SMS)
                .getTripperProType());

        // A text attachment defaults to black, printed as #000000, and to the medium font size.
        MMSAttachmentPro text = MMSAttachmentPro.getText("hola");
        assertEquals(MMSAttachmentTypePro.TEXT, text.getType());
        assertEquals("#000000", MMSAttachmentPro.getHTMLHEXString(text.getFontColor()));
        assertEquals(MMSAttachmentPro.TEXT_SIZE_MEDIUM, text.getFontSize());
        MMSAttachmentPro image = MMSAttachmentPro.getImage("/tmp/a.png");
        assertEquals(MMSAttachmentTypePro.IMAGE, image.getType());
        assertEquals("/tmp/a.png", image.getFileName());
        // An image attachment defaults to 60 seconds of display time.
        assertEquals(60, image.getDisplayDurationInSeconds());
        // getSmil builds an attachment of type SMIL.
        assertEquals(MMSAttachmentTypePro.SMIL, MMSAttachmentPro.getSmil("s").getType());
    }
}
