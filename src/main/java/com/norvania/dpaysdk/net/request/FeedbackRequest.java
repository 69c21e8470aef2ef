/*
 * Feedback request: sends the user's uin with the feedback text and contact alongside the common
 * fields, DES-encrypted by default.
 */
package com.norvania.dpaysdk.net.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 */
public final class FeedbackRequest extends BaseRequest {

	private int uin;
	private String content;
	private String contact;

	public FeedbackRequest(int uin, String content, String contact) {
		this.uin = uin;
		this.content = content;
		this.contact = contact;
		this.type = REQUEST_TYPE_FEEDBACK;
	}

	@Override
	protected final String serialize(JSONObject json) {
		try {
			// uin goes as a JSON number; a null content or contact leaves that key out, since
			// JSONObject.put with a null value removes the key.
			json.put("uin", uin);
			json.put("content", content);
			json.put("contact", contact);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return super.serialize(json);
	}
}
