/*
 * Reads uname from the decoded body of a SUCCESS reply into userName; any other result, an empty
 * body or JSON that fails to parse leaves it null.
 */
package com.norvania.dpaysdk.response;

import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserNameResponse extends BaseResponse {
	
	String userName;
	
	public UserNameResponse(final ResponseFrame frame) {
		super(frame);
	}
	
	public final String getUserName() {
		return this.userName;
	}
	
	@Override
	final void parseResult(final String result) {
		try {
			if (this.header.result != ResultCode.SUCCESS) {
				return;
			}

			final JSONObject json = new JSONObject(result);
			this.userName = JsonUtils.getString(json, "uname", "");

		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
