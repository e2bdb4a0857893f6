/*
 * Maps each supported message model class to a string tag and an integer code, and resolves a
 * TripperPro instance to those values. The lookup uses the object's exact runtime class, and both
 * typed accessors go through getTripperProMapType, so all three methods share the one static
 * table.
 */
package com.pelvemex.shared.util;

import com.pelvemex.shared.model.tripper.ActionPro;
import com.pelvemex.shared.model.tripper.ChargePro;
import com.pelvemex.shared.model.tripper.DRMKeyPro;
import com.pelvemex.shared.model.tripper.MMSPro;
import com.pelvemex.shared.model.tripper.RechargePro;
import com.pelvemex.shared.model.tripper.RingtonePro;
import com.pelvemex.shared.model.tripper.SMSPro;
import com.pelvemex.shared.model.tripper.TripperPro;
import com.pelvemex.shared.model.tripper.VoiceSMSPro;
import com.pelvemex.shared.model.tripper.WapPushPro;
import com.pelvemex.shared.model.tripper.cdc.STKPro;
import com.pelvemex.shared.model.tripper.common.MobileInfoRequest;
import com.pelvemex.shared.model.tripper.registering.AsynchronousAttempt;
import com.pelvemex.shared.model.tripper.registering.AsynchronousAttemptResponse;
import com.pelvemex.shared.model.tripper.registering.SynchronousAttempt;
import com.pelvemex.shared.model.tripper.saca.LogRequest;
import com.pelvemex.shared.model.tripper.saca.PinValidation;
import com.pelvemex.shared.model.tripper.saca.SMSSaca;
import com.pelvemex.shared.model.tripper.saca.SusRequest;
import com.pelvemex.shared.model.tripper.saca.WapPushSaca;

import java.util.HashMap;
import java.util.Map;

public class TripperProUtils {

    /**
     * Double-brace initialization creates an anonymous HashMap subclass whose instance initializer
     * fills it: nineteen distinct classes map to codes 0 through 18, with each code and tag used
     * once. The map is public, so entries added elsewhere are seen by every lookup here.
     */
    public static final Map<Class, Pair<String, Integer>> typesMap = new HashMap<Class, Pair<String, Integer>>() {{
        put(ActionPro.class, new Pair<>("action", 0));
        put(ChargePro.class, new Pair<>("charge", 1));
        put(DRMKeyPro.class, new Pair<>("drmkey", 2));
        put(MMSPro.class, new Pair<>("mms", 3));
        put(RechargePro.class, new Pair<>("recharge", 4));
        put(RingtonePro.class, new Pair<>("ringtone", 5));
        put(SMSPro.class, new Pair<>("sms", 6));
        put(VoiceSMSPro.class, new Pair<>("voicesms", 7));
        put(WapPushPro.class, new Pair<>("wapspush", 8));
        put(MobileInfoRequest.class, new Pair<>("mobileinforequest", 9));
        put(LogRequest.class, new Pair<>("logrequest", 10));
        put(PinValidation.class, new Pair<>("pinvalidation", 11));
        put(SusRequest.class, new Pair<>("susrequest", 12));
        put(SMSSaca.class, new Pair<>("smssaca", 13));
        put(WapPushSaca.class, new Pair<>("wappushsaca", 14));
        put(SynchronousAttempt.class, new Pair<>("synchronouseattempt", 15));
        put(AsynchronousAttemptResponse.class, new Pair<>("asynchronousattemptresponse", 16));
        put(AsynchronousAttempt.class, new Pair<>("asynchronousattempt", 17));
        put(STKPro.class, new Pair<>("stk", 18));
    }};

    /**
     * Keys are matched by exact class through getClass, not instanceof, so a subclass of a listed
     * type, or any unlisted type, yields null. A null argument throws NullPointerException.
     */
    public static Pair<String, Integer> getTripperProMapType(TripperPro tripperPro) {
        return typesMap.get(tripperPro.getClass());
    }

    public static int getTripperProIntegerType(TripperPro tripperPro) {
        // For example, an SMSPro yields 6. When the lookup returns null, calling getSecond on it
        // throws NullPointerException.
        return getTripperProMapType(tripperPro).getSecond();
    }

    public static String getTripperProStringType(TripperPro tripperPro) {
        // Returns the tag from the same pair, for example "sms" for an SMSPro. An unmapped class
        // throws NullPointerException here too.
        return getTripperProMapType(tripperPro).getFirst();
    }
}
