/*
 * Reason codes stored in Response.detail. OK is one value among many, and success is recorded
 * separately in wasSuccessful, so the two are set independently.
 */
package com.pelvemex.shared.model.response;

public enum ResponseDetail
{
	OK,
    BAD,
	EXPIRED,
    BLACK_LIST,
    INVALID_MSISDN,
    MOBIPROF_UNAVAILABLE,
    NOT_IN_STE_LIST,
	RESERVE_ERROR_NOT_FUNDS,
    ROAMING,
    SERVICE_UNAVAILABLE,
    UNSUPPORTED_MEDIA_TYPE,
    UNKNOWN,
	CHARGE_ERROR,
    UNREGISTERED_MSISDN,
    NOT_ENOUGH_FUNDS,
    OPERATOR_ERROR,
	DUPLICATED_CHARGE,
	FILTERED_CHARGE,
    FUND,
    GIVE
}
