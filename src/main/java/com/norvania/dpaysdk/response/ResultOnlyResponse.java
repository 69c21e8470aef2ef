/*
 * Carries no fields of its own, so callers get only the header result.
 */
package com.norvania.dpaysdk.response;

public final class ResultOnlyResponse extends BaseResponse {
	
	public ResultOnlyResponse(final ResponseFrame frame) {
		super(frame);
	}
}
