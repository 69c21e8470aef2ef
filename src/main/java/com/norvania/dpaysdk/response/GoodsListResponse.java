/*
 * Turns each element of the list array in the goods-list body into a DPayGoods, only when the
 * header reports SUCCESS. goods is reset to an empty list before the result check, so a
 * non-success result gives an empty list. An empty body skips parseResult, which leaves goods
 * null.
 */
package com.norvania.dpaysdk.response;

import com.norvania.dpaysdk.entity.DPayGoods;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取应用道具列表接口返回值
 *
 */
public final class GoodsListResponse extends BaseResponse {
	int total;
	ArrayList<DPayGoods> goods;

	public GoodsListResponse(final ResponseFrame frame) {
		super(frame);
	}

	public final ArrayList<DPayGoods> getGoods() {
		return this.goods;
	}

	@Override
	final void parseResult(final String result) {
		this.goods = new ArrayList<DPayGoods>();

		try {
			if (this.header.result != ResultCode.SUCCESS) {
				return;
			}

			final JSONObject json = new JSONObject(result);
			this.total = JsonUtils.getInt(json, "total");
			// getJSONArray throws when list is absent, which ends parsing with goods still empty.
			final JSONArray jsonArray = json.getJSONArray("list");
			final int length = jsonArray.length();

			JSONObject jo;

			DPayGoods goods;

			for (int i = 0; i < length; ++i) {
				jo = jsonArray.getJSONObject(i);
				goods = new DPayGoods();

				goods.id = JsonUtils.getInt(jo, "pid");
				goods.name = JsonUtils.getString(jo, "pname", "");
				goods.type = JsonUtils.getInt(jo, "ptype");
				goods.categoryId = JsonUtils.getInt(jo, "pcid");
				goods.categoryName = JsonUtils.getString(jo, "pcname", "");
				goods.image = JsonUtils.getString(jo, "pimage", "");
				goods.description = JsonUtils.getString(jo, "pdesc", "");
				// Both prices pass 0 as the default, so a missing promotion price cannot be told
				// apart from a zero one.
				goods.price = JsonUtils.getFloat(jo, "price", 0);
				goods.promotionPrice = JsonUtils.getFloat(jo, "ppromotionprice", 0);
				goods.unit = JsonUtils.getString(jo, "puint", "");
				goods.local = JsonUtils.getInt(jo, "plocalhost");

				// The loop's local variable goods shadows the field, so the field has to be
				// reached through this.
				this.goods.add(goods);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
