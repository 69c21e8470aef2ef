/*
 * Builds the special-offer goods list, one DPayGoods per element of the list array, carrying only
 * id, name, image, price and promotion price. Its keys are image and prices rather than the pimage
 * and price keys of the goods list. The list is emptied before the SUCCESS check and stays null on
 * an empty body.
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
 * 获取优惠道具列表返回值
 *
 */
public final class SpecialGoodsResponse extends BaseResponse {

	private ArrayList<DPayGoods> goods;
	int total;

	public SpecialGoodsResponse(final ResponseFrame frame) {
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

			final JSONArray jsonArray = json.getJSONArray("list");
			final int length = jsonArray.length();

			JSONObject jo;
			DPayGoods gi;

			for (int i = 0; i < length; ++i) {
				jo = jsonArray.getJSONObject(i);
				gi = new DPayGoods();

				gi.id = JsonUtils.getInt(jo, "pid");

				gi.name = JsonUtils.getString(jo, "pname", "");

				gi.image = JsonUtils.getString(jo, "image", "");

				gi.price = JsonUtils.getFloat(jo, "prices", 0);

				// special defaults to -1, not 0, so an absent special price stays distinct from a
				// real zero.
				gi.promotionPrice = JsonUtils.getFloat(jo, "special", -1);

				this.goods.add(gi);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
