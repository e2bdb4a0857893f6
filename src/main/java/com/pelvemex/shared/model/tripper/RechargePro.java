/*
 * A RECHARGE-type tripper that describes a recharge by its kind, mobile type, amount band and
 * amount. It is dispatched to visitRecharge, and TripperClassifier counts it as content.
 */
package com.pelvemex.shared.model.tripper;

import com.pelvemex.shared.model.MobileTypePro;
import com.pelvemex.shared.sp.ServicePriceManager;

public class RechargePro implements TripperPro {

    private static final long serialVersionUID = 1L;
 
    private RechargeTypePro rechargeType;
    private MobileTypePro mobileType;
    private AmountTypePro amountType;
    /**
     * Kept as a String, so no numeric parsing or range check happens in this class.
     */
    private String amount;

    /**
     * Every field stays null when this constructor is used.
     */
    public RechargePro() {
    }

    public RechargePro(RechargeTypePro rechargeType, MobileTypePro mobileType, AmountTypePro amountType, String amount) {
        this.rechargeType = rechargeType;
        this.mobileType = mobileType;
        this.amountType = amountType;
        this.amount = amount;
    }

    @Override
    public ServicePriceManager.SendingType getSendingType() {
        return ServicePriceManager.SendingType.RECHARGE;
    }    
    
    public RechargeTypePro getRechargeType() {
        return rechargeType;
    }

    public MobileTypePro getMobileType() {
        return mobileType;
    }

    public AmountTypePro getAmountType() {
        return amountType;
    }

    public String getAmount() {
        return amount;
    }

    @Override
    public void accept(TripperProVisitor visitor) {
        visitor.visitRecharge(this);
    }

    @Override
    public String toString() {
        return "RechargePro{" +
                "rechargeType=" + rechargeType +
                ", mobileType=" + mobileType +
                ", amountType=" + amountType +
                ", amount='" + amount + '\'' +
                '}';
    }

    /**
     * The two recharge kinds that the rechargeType field can take.
     */
    public enum RechargeTypePro {
        POS,
        ONLINE
    }
 
    /**
     * The two amount bands. This class does not tie them to the amount string; both are stored
     * exactly as given.
     */
    public enum AmountTypePro {
        HIGH,
        LOW
    }
 
}
