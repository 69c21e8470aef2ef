/*
 * Category list request that always asks for page 1 with limit 0; neither field has a setter, so
 * these are the values sent.
 */
package com.norvania.dpaysdk.net.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 */
public final class CategoryListRequest extends BaseRequest {

	private int page = 1;
	private int limit = 0;

	public CategoryListRequest() {
		this.type = REQUEST_TYPE_CATEGORY_LIST;
	}

	@Override
	protected final String serialize(JSONObject json) {
		try {
			json.put("page", page);
			json.put("limit", limit);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return super.serialize(json);
	}
}
