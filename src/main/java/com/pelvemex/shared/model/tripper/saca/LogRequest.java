/*
 * Carries a query for logged transactions: a date range, a transaction type, a status filter, a
 * product id and a short code. The values are set only through the constructors and read back
 * through getters. accept passes the object to the visitor's visitLogRequest, so the visitor
 * decides how it is handled. The sending type is always EXT_ACTION.
 */
package com.pelvemex.shared.model.tripper.saca;

import com.pelvemex.shared.model.tripper.TripperPro;
import com.pelvemex.shared.model.tripper.TripperProVisitor;
import com.pelvemex.shared.sp.ServicePriceManager;

import java.util.Calendar;

public class LogRequest implements TripperPro{

	private static final long serialVersionUID = 1L;
	
	public enum TransactionType {MO,MT,DB}
	public enum StatusType {ALL, SUCCESS, FAIL}
	
	private Calendar startDate;

	private Calendar endDate;
	
	private TransactionType transactionType;
	
	private StatusType statusType;
	
	private int productId;
	
	private String shortCode;
	
	/**
	 * Leaves every field null or zero.
	 */
	public LogRequest() {
		
	}

	/**
	 * Sets the status filter to ALL, so a request built this way covers every status.
	 */
	public LogRequest(Calendar startDate, Calendar endDate, TransactionType transactionType, int productId, String shortCode) {
		this(startDate, endDate, transactionType, StatusType.ALL, productId, shortCode);
	}
	
	/**
	 * Stores the caller's Calendar objects, not copies, so later changes to them show through the
	 * getters.
	 */
	public LogRequest(Calendar startDate, Calendar endDate, TransactionType transactionType, StatusType statusType, int productId, String shortCode) {
		this.startDate = startDate;
		this.endDate = endDate;
		this.transactionType = transactionType;
		this.statusType = statusType;
		this.productId = productId;
		this.shortCode = shortCode;
	}

	public Calendar getStartDate() {
		return startDate;
	}

	public Calendar getEndDate() {
		return endDate;
	}
	
	public TransactionType getTransactionType() {
		return transactionType;
	}

	public StatusType getStatusType() {
		return statusType;
	}

	public int getProductId() {
		return productId;
	}

	public String getShortCode() {
		return shortCode;
	}

	@Override
	public ServicePriceManager.SendingType getSendingType() {
		return ServicePriceManager.SendingType.EXT_ACTION;
	}

	@Override
	public void accept(TripperProVisitor visitor) {
		visitor.visitLogRequest(this);
	}
	
	@Override
	public String toString() {
		return "LogRequest{" +
				"startDate=" + startDate +
				", endDate=" + endDate +
				", transactionType=" + transactionType +
				", statusType=" + statusType +
				", productId=" + productId +
				", shortCode='" + shortCode + '\'' +
				'}';
	}
}
