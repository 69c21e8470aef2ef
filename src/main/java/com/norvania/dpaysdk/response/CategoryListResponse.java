/*
 * Builds the goods-category list from the decoded body, turning each element of the list array
 * into a GoodsCategory with id, name, image and description. parseResult first replaces categories
 * with a fresh empty list, so a non-success result yields an empty list. An empty body skips
 * parseResult and leaves the list null.
 */
package com.norvania.dpaysdk.response;

import java.util.ArrayList;

import com.norvania.dpaysdk.entity.GoodsCategory;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取道具分类列表接口返回值实体类
 *
 */
public final class CategoryListResponse extends BaseResponse {

	int total;
	private ArrayList<GoodsCategory> categories;

	public CategoryListResponse(final ResponseFrame frame) {
		super(frame);
	}

	public final ArrayList<GoodsCategory> getCategories() {
		return this.categories;
	}

	@Override
	final void parseResult(final String result) {
		this.categories = new ArrayList<GoodsCategory>();

		try {
			if (this.header.result != ResultCode.SUCCESS) {
				return;
			}

			final JSONObject json = new JSONObject(result);
			this.total = JsonUtils.getInt(json, "total");

			final JSONArray jsonArray = json.getJSONArray("list");
			final int length = jsonArray.length();

			JSONObject jo;
			GoodsCategory ci;

			// Entries are appended in array order; a JSONException on one element stops the loop
			// but keeps the entries already added.
			for (int i = 0; i < length; ++i) {
				jo = jsonArray.getJSONObject(i);
				ci = new GoodsCategory();

				ci.id = JsonUtils.getInt(jo, "pcid");

				ci.name = JsonUtils.getString(jo, "pcname", "");

				ci.image = JsonUtils.getString(jo, "pcimage", "");

				ci.description = JsonUtils.getString(jo, "pcdesc", "");

				this.categories.add(ci);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
