/*
 * Message list request that sends the caller's page and limit, plus a list type, under the keys
 * type, page and limit.
 */
package com.norvania.dpaysdk.net.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 */
public final class MessageListRequest extends BaseRequest {

	/**
	 * Fixed at 1, because no constructor argument or setter changes it.
	 */
	private int listType = 1;
	private int page;
	private int limit;

	public MessageListRequest(int page, int limit) {
		this.page = page;
		this.limit = limit;
		this.type = REQUEST_TYPE_MESSAGE_LIST;
	}

	@Override
	protected final String serialize(JSONObject json) {
		try {
			json.put("type", listType);
			json.put("page", page);
			json.put("limit", limit);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return super.serialize(json);
	}

}
