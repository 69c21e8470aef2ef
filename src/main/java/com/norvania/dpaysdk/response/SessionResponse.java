/*
 * Reads the session reply: on SUCCESS the sessionid, on INVALIDATE_PUBLIC_KEY the publickey sent
 * in its place. Any other result leaves both fields null, and a single response never sets both.
 */
package com.norvania.dpaysdk.response;

import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionResponse extends BaseResponse {
	String sessionId;
	String publicKey;

	public SessionResponse(final ResponseFrame frame) {
		super(frame);
	}

	public final String getSessionId() {
		return this.sessionId;
	}

	@Override
	final void parseResult(final String result) {
		try {
			if (this.header.result == ResultCode.SUCCESS) {
				final JSONObject json = new JSONObject(result);
				this.sessionId = JsonUtils.getString(json, "sessionid", "");
			}
			else if (this.header.result == ResultCode.INVALIDATE_PUBLIC_KEY) {
				final JSONObject json = new JSONObject(result);
				this.publicKey = JsonUtils.getString(json, "publickey", "");
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}

	public final String getPublicKey() {
		return this.publicKey;
	}
}
