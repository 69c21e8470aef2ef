/*
 * Request to bind an e-mail address to an account, sending the user name, password and address
 * under the keys uname, upwd and email.
 */
package com.norvania.dpaysdk.net.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 */
public final class BindMailRequest extends BaseRequest {

	private String username;
	private String password;
	private String email;

	public BindMailRequest(String username, String password, String email) {
		this.username = username;
		this.password = password;
		this.email = email;
		this.type = BaseRequest.REQUEST_TYPE_BIND_EMAIL;
	}

	/**
	 * A null field leaves its key out, because JSONObject.put with a null value removes the key.
	 */
	@Override
	protected final String serialize(JSONObject json) {
		try {
			json.put("uname", username);
			json.put("upwd", password);
			json.put("email", email);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return super.serialize(json);
	}

}
