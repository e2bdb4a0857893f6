/*
 * Looks up per-operator service-price settings in a properties file and parses each matching value
 * into a ServicePriceInfo. getInfo and getInfoRec build a property key from the operator's id, the
 * sending type's config string and either a service/price pair or an id, then read it through
 * getConfig. getConfig keeps one shared Properties object and rereads the file only when the last
 * successful load is at least ten seconds old. The presence of a sibling key ending in ".sales"
 * sets the sales flag, and the ServicePriceInfo constructor splits the value into channel,
 * strategy, args and sub service prices.
 */
package com.pelvemex.shared.sp;

import com.movix.shared.Operador;
import com.pelvemex.shared.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServicePriceManager {

    private static final Logger logger = LoggerFactory.getLogger(ServicePriceManager.class);

    /**
     * Several constants share a config string: WAPPUSH, RINGTONE and DRMKEY all use "sms", so they
     * read the same property keys as SMS.
     */
    public static enum SendingType {

        BILL("bill"), 
        SMS("sms"), 
        MMS("mms"), 
        WAPPUSH("sms"), 
        VOICESMS("vsms"), 
        RINGTONE("sms"), 
        DRMKEY("sms"), 
        ACTION("action"), 
        RECHARGE("recharge"), 
        EXT_ACTION("extaction"),
        STK("stk");

        private String configType;

        private SendingType(String configType) {
            this.configType = configType;
        }

        public String getConfigType() {
            return configType;
        }

        /**
         * Scans values() in declaration order, so "sms" resolves to SMS rather than WAPPUSH,
         * RINGTONE or DRMKEY.
         */
        public static SendingType getByConfigType(String st) {
            for (SendingType sendingType : values()) {
                if (sendingType.getConfigType().equals(st)) {
                    return sendingType;
                }
            }
            // Any string matching no constant, including null, ends here with an unchecked
            // exception.
            throw new RuntimeException("unknown configType: " + st);
        }
    }

    /**
     * Informacion de un ServicePrice
     *
     */
    public static class ServicePriceInfo {

        /**
         * Strategy names are compared exactly and case-sensitively against the second field of the
         * detail string. NONE is the default when that field is absent.
         */
        private static final String STRAT_NONE = "NONE";
        private static final String STRAT_ASC = "ASCENDENTE";
        private static final String STRAT_DESC = "DESCENDENTE";
        private static final String STRAT_HYDRA = "HYDRACOBRUS";
        private static final String STRAT_DEBT = "DEBT";
        /**
         * Starts as an empty list and is replaced only when a strategy other than NONE is followed
         * by a third field.
         */
        private List<ServicePrice> subs;
        private String type;
        private String channel;
        private String strategy;
        private String args;
        private boolean notifySales;

        /**
         * Parses detail as "channel[;args]" or "channel;strategy;rest". For example,
         * "ch;ASCENDENTE;a/1,b/2" gives channel "ch", strategy ASCENDENTE, two subs and null args.
         * "ch;x=1" gives args "x=1" with strategy NONE. A null detail leaves channel and args
         * null.
         */
        public ServicePriceInfo(String type, String detail, boolean sales) {
            this.type = type;
            this.notifySales = sales;
            this.channel = null;
            this.args = null;
            this.strategy = STRAT_NONE;
            this.subs = new ArrayList<ServicePrice>();
            if (detail != null) {
                int i = detail.indexOf(";");
                // A leading ';' gives i == 0, which is treated like no separator: the whole detail
                // becomes the channel and nothing else is parsed.
                channel = i > 0 ? detail.substring(0, i) : detail;
                if (i > 0) {
                    int j = detail.indexOf(";", i + 1);
                    // With only two fields, the second is args and the strategy stays NONE.
                    if (j < 0) {
                        args = detail.substring(i + 1);
                    } else {
                        strategy = detail.substring(i + 1, j);
                        if (strategy.equals(STRAT_NONE)) {
                            // For NONE, the third field is kept verbatim as args and subs stays
                            // empty.
                            args = detail.substring(j + 1);
                        } else if(strategy.equals(STRAT_DEBT)) {
                            
                            // For DEBT, the third field is a '|'-separated list of id:servicePrice
                            // pairs. Only the part after the first ':' is kept, so
                            // "10034:envioSMSClaroEC/0" adds "envioSMSClaroEC/0".
                            final String semicolonSeparatedStrategies = detail.substring(j + 1);
                            
                            if (semicolonSeparatedStrategies != null) {
                                StringTokenizer orgTokens = new StringTokenizer(semicolonSeparatedStrategies, "|");
                                subs = new ArrayList<ServicePrice>(orgTokens.countTokens());
                                while (orgTokens.hasMoreTokens()) {
                                    String oneOrgSP = orgTokens.nextToken();
                                    logger.trace(oneOrgSP);
                                    if(oneOrgSP==null || oneOrgSP.length()<=0)continue;
                                    
                                    //10034:envioSMSClaroEC/0|6234:mp_ClaroEC_5199_cobro_ASC/0
                                    subs.add(new ServicePrice(oneOrgSP.split(":")[1]));
                                    
                                }
                            }
                            
                        } else {
                            
                            // ASC, DESC, HYDRA and any unrecognised strategy all treat the third
                            // field as a comma-separated list of service prices.
                            final String commaSeparatedSPs = detail.substring(j + 1);
                            
                            if (commaSeparatedSPs != null) {
                                // split keeps empty middle entries, for example "a/1,,b/2", and
                                // these are skipped below.
                                final String sps[] = commaSeparatedSPs.split(",");
                                subs = new ArrayList<ServicePrice>(sps.length);
                                for (String sub : sps) {
                                    if(sub==null || sub.length()<=0)continue;
                                    subs.add(new ServicePrice(sub));
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * A strategy such as "ascendente" matches none of these predicates but has still been
         * parsed as a comma list.
         */
        public boolean isAsc() {
            return strategy != null && strategy.equals(STRAT_ASC);
        }

        public boolean isDesc() {
            return strategy != null && strategy.equals(STRAT_DESC);
        }

        public boolean isHydra() {
            return strategy != null && strategy.equals(STRAT_HYDRA);
        }

        /**
         * estrategia de debitamiento de deuda.
         */
        public boolean isDebt() {
            return strategy != null && strategy.equals(STRAT_DEBT);
        }

        public boolean isCharge() {
            return type != null && type.equals(SendingType.BILL.getConfigType());
        }

        /**
         * Because the type is the shared config string, info fetched for WAPPUSH, RINGTONE or
         * DRMKEY also reports content.
         */
        public boolean isContent() {
            return type != null && (type.equals(SendingType.SMS.getConfigType()) || type.equals(SendingType.MMS.getConfigType()));
        }

        public boolean notifySales() {
            return notifySales;
        }

        public String getChannel() {
            return channel;
        }

        public String getArgs() {
            return args;
        }

        public List<ServicePrice> getSubs() {
            return subs;
        }

        @Override
        public String toString() {
            return "ServicePriceInfo{" + "subs=" + subs + ", type='" + type + '\'' + ", channel='" + channel + '\'' + ", strategy='" + strategy + '\'' + ", args='" + args + '\'' + ", sales=" + notifySales + '}';
        }
    }

    /**
     * Obtiene informacion del servicePriceInfo.
     */
    public static ServicePriceInfo getInfo(Operador operator, ServicePrice sp, SendingType st) {
        Properties p = getConfig();
        // For example, with operator id 5, SendingType.SMS, service "x" and price "0", the key is
        // "5.sms.x/0".
        String key = operator.getIdBD() + "." + st.getConfigType() + "." + sp.getService() + "/" + sp.getPrice();
        final String value = p.getProperty(key);
        if (value != null) {
            // Only the presence of the ".sales" key matters; its value is ignored.
            return new ServicePriceInfo(st.getConfigType(), value, (p.getProperty(key + ".sales") != null));
        }
        // No entry for the key yields null, so callers must handle a missing configuration.
        return null;
    }

    public static ServicePriceInfo getInfoRec(Operador operator, String igId, SendingType st) {
        Properties p = getConfig();
        // Recurring keys upper-case the type, so for BILL the key ends in "/BILL". The stored type
        // below stays lower-case, so isCharge and isContent still match.
        String key = operator.getIdBD() + ".rec." + igId + "/" + st.getConfigType().toUpperCase();
        final String value = p.getProperty(key);
        if (value != null) {
            return new ServicePriceInfo(st.getConfigType(), value, (p.getProperty(key + ".sales") != null));
        }
        return null;
    }
    /**
     * Shared cache and its load time are read and written only inside the synchronized getConfig.
     * A lastLoad of zero forces a read on the first call.
     */
    private static Properties properties;
    private static long lastLoad = 0;

    private static synchronized Properties getConfig()
    {
        // Within ten seconds of the last successful load, the cached object is returned without
        // touching the file.
        if (System.currentTimeMillis() - lastLoad < TimeUnit.SECONDS.toMillis(10)) {
          return properties;
        }
        try {
            LogUtil.debug(logger, "reading sp's");

            try (final FileInputStream in = new FileInputStream( new File( "/srv/produccion/data/sp/sp.properties"))) {
                // Each reload builds a fresh Properties, so keys removed from the file disappear
                // on the next read.
                properties = new Properties();
                properties.load(in);
            }

            // Stamped only after a successful load, so a failed read is retried on the very next
            // call.
            lastLoad = System.currentTimeMillis();

            LogUtil.debug(logger, "ok");
        } catch (Exception e) {
            logger.error("error", e);
            // Any failure, such as a missing file or a read error, is logged and rethrown
            // unchecked, so getInfo and getInfoRec fail rather than return null.
            throw new RuntimeException(e);
        }
        return properties;

    }

    /**
     * Prints lookups for sample service prices across several operators, reading the same
     * configuration file. Each line shows either the parsed info or null when no key matches.
     */
    public static void main(String[] args) {
        System.out.println(getInfo(Operador.CLARO_SALVADOR, new ServicePrice("brdcast_ClaroSV_5035333/0"), SendingType.SMS));
        System.out.println(getInfo(Operador.CLARO_SALVADOR, new ServicePrice("envioSMSClaroSV/0"), SendingType.SMS));
        System.out.println(getInfo(Operador.CLARO_SALVADOR, new ServicePrice("envioSMSClaroSV_Masivo/0.15"), SendingType.SMS));
        System.out.println(getInfo(Operador.CLARO_SALVADOR, new ServicePrice("broadcast_ClaroSV_5037333_MMS/0"), SendingType.MMS));
        System.out.println(getInfo(Operador.CLARO_SALVADOR, new ServicePrice("mp_ClaroSV_5333_cobro_ASC/0.10"), SendingType.BILL));
        System.out.println(getInfo(Operador.CLARO_SALVADOR, new ServicePrice("mp_ClaroSV_5333_cobro_ASC/0.30"), SendingType.BILL));
        System.out.println("");
        System.out.println(getInfo(Operador.CLARO_SALVADOR, new ServicePrice("sperror1/0.17"), SendingType.BILL));
        System.out.println(getInfo(Operador.CLARO_SALVADOR, new ServicePrice("sperror2/0.17"), SendingType.BILL));
        System.out.println(getInfo(Operador.CLARO_SALVADOR, new ServicePrice("sperror3/0.18"), SendingType.BILL));
        System.out.println(getInfo(Operador.CLARO_SALVADOR, new ServicePrice("sperror4/0.18"), SendingType.BILL));
        System.out.println(getInfo(Operador.CLARO_SALVADOR, new ServicePrice("sperror6/0.15"), SendingType.SMS));
        System.out.println(""); 
        System.out.println(getInfo(Operador.CLARO_SALVADOR, new ServicePrice("envioSMSClaroSV_Masivo/0.15"), SendingType.SMS));
        System.out.println(getInfo(Operador.CLARO_SALVADOR, new ServicePrice("mp_ClaroSV_5333_cobro_ASC/0.10"), SendingType.BILL));
        System.out.println(getInfo(Operador.CLARO_SALVADOR, new ServicePrice("sus3_ClaroSV_7333_cobro_ASC/0.18"), SendingType.BILL));
        
        System.out.println("--------------------------");
        System.out.println(getInfo(Operador.MOVISTAR_PERU, new ServicePrice("testMovistarPeru/500"), SendingType.BILL));
        System.out.println(getInfo(Operador.MOVISTAR_PERU, new ServicePrice("testSusMovistarPeru1/100"), SendingType.BILL));
        System.out.println(getInfo(Operador.MOVISTAR_ECUADOR, new ServicePrice("testMovistarEcuador/500"), SendingType.BILL));
        System.out.println(getInfo(Operador.MOVISTAR_ECUADOR, new ServicePrice("testSusMovistarEcuador1/100"), SendingType.BILL));
    }
}
