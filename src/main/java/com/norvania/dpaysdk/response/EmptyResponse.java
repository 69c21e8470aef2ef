/*
 * Adds no parsing of its own, so only the header result from getResult carries information.
 */
package com.norvania.dpaysdk.response;

public final class EmptyResponse extends BaseResponse {

	public EmptyResponse(final ResponseFrame frame) {
		super(frame);
	}
}
