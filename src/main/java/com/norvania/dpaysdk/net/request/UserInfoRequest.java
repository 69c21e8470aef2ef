package com.norvania.dpaysdk.net.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 */
public final class UserInfoRequest extends BaseRequest {

	private int uin;

	public UserInfoRequest(int uin){
		this.uin = uin;
		this.type = REQUEST_TYPE_USER_INFO;
	}
	
	@Override
	protected final String serialize(JSONObject json) {
		try {
			json.put("uin", uin);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return super.serialize(json);
	}
	
}
