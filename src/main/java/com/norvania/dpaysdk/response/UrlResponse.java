/*
 * Keeps the url from the decoded body of a SUCCESS reply; any other result or a parse failure
 * leaves it null.
 */
package com.norvania.dpaysdk.response;

import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class UrlResponse extends BaseResponse {
	private String url;

	public UrlResponse(final ResponseFrame frame) {
		super(frame);
	}

	public final String getUrl() {
		return this.url;
	}

	@Override
	final void parseResult(final String result) {
		try {
			if (this.header.result == ResultCode.SUCCESS) {
				final JSONObject json = new JSONObject(result);
				this.url = JsonUtils.getString(json, "url", "");
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
