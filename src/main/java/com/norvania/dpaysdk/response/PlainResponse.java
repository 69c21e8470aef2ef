/*
 * No parsing is added, so the decoded body is dropped and getResult alone is meaningful.
 */
package com.norvania.dpaysdk.response;

public final class PlainResponse extends BaseResponse {

	public PlainResponse(final ResponseFrame frame) {
		super(frame);
	}
}
