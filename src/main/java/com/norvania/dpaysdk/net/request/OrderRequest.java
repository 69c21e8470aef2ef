/*
 * Order request: creates an order number from config at construction and sends it with the payment
 * channel and a plist array of goods id and quantity pairs; callers read the number back through
 * getOrderId().
 */
package com.norvania.dpaysdk.net.request;

import java.util.ArrayList;

import com.norvania.dpaysdk.entity.GoodsSummary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 */
public final class OrderRequest extends BaseRequest {

	// 订单号
	private String orderId;
	// 支付渠道
	private String channel = config.getChannel();
	// 购物车条目
	private ArrayList<GoodsSummary> items;

	public OrderRequest(ArrayList<GoodsSummary> items) {
		this.items = items;
		// The order id is fixed at construction, so encoding the same request twice sends the same
		// id.
		orderId = config.createPaymentNo();
		this.type = REQUEST_TYPE_ORDER;
	}

	@Override
	protected final String serialize(JSONObject json) {
		try {
			json.put("order_id", orderId);
			json.put("channel", channel);
			JSONArray array = new JSONArray();
			for (GoodsSummary g : items) {
				JSONObject g_json = new JSONObject();
				g_json.put("pid", g.goodsId);
				g_json.put("num", g.amount);
				array.put(g_json);
			}
			json.put("plist", array);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return super.serialize(json);
	}

	public final String getOrderId() {
		return orderId;
	}
}
