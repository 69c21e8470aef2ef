/*
 * Reads an order's details from the decoded body. On SUCCESS it takes the amount, uin, status and
 * balance totals, plus one GoodsSummary per pinfo entry; on GOODS_NOT_EXIST or GOODS_PURCHASED it
 * takes only the error_pid string. orderId does not come from the body: the caller supplies it,
 * and it is stored after BaseResponse has already parsed.
 */
package com.norvania.dpaysdk.response;

import java.util.ArrayList;

import com.norvania.dpaysdk.entity.GoodsSummary;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取订单详情返回值
 
 */
public final class OrderDetailResponse extends BaseResponse {
	private String orderId;
	private int status;
	private float amount;
	private ArrayList<GoodsSummary> items;

	private float consumeTotal;
	private float rechargeTotal;
	private float presentTotal;
	private String errorPid;
	private int uin;

	/**
	 * super(frame) has already run parseResult by this point, so orderId is still null during
	 * parsing and must not be used there.
	 */
	public OrderDetailResponse(final ResponseFrame frame, final String orderId) {
		super(frame);
		this.orderId = orderId;
	}

	public final float getAmount() {
		return this.amount;
	}

	@Override
	final void parseResult(final String result) {
		// Reset before any branch, so every parsed error result returns an empty items list.
		this.items = new ArrayList<GoodsSummary>();

		try {
			JSONObject json;
			
			if (this.header.result == ResultCode.SUCCESS) {
				json = new JSONObject(result);
				
				this.amount = JsonUtils.getFloat(json, "amount", 0);
				this.uin = JsonUtils.getInt(json, "uin");
				this.status = JsonUtils.getInt(json, "status");

				this.consumeTotal = JsonUtils.getFloat(json, "consume_total", 0);
				this.rechargeTotal = JsonUtils.getFloat(json, "recharge_total", 0);
				this.presentTotal = JsonUtils.getFloat(json, "present_total", 0);

				final JSONArray jar = json.getJSONArray("pinfo");
				final int length = jar.length();
				JSONObject jo;
				GoodsSummary gs;

				for (int i = 0; i < length; ++i) {
					jo = jar.getJSONObject(i);
					gs = new GoodsSummary();

					gs.goodsId = JsonUtils.getInt(jo, "pid");

					// The entry's num goes into GoodsSummary.amount, separate from the order-level
					// float amount above.
					gs.amount = JsonUtils.getInt(jo, "num");

					this.items.add(gs);
				}
				// Returning here keeps the error branch below from re-reading a success body.
				return;
			}
			// Any other result leaves every parsed field at its default and errorPid null.
			if (this.header.result == ResultCode.GOODS_NOT_EXIST
					|| this.header.result == ResultCode.GOODS_PURCHASED) {
				json = new JSONObject(result);
				this.errorPid = JsonUtils.getString(json, "error_pid", "");
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}

	public final ArrayList<GoodsSummary> getItems() {
		return this.items;
	}

	public final int getStatus() {
		return this.status;
	}

	public final String getOrderId() {
		return this.orderId;
	}

	public final float getConsumeTotal() {
		return this.consumeTotal;
	}

	public final float getRechargeTotal() {
		return this.rechargeTotal;
	}

	public final float getPresentTotal() {
		return this.presentTotal;
	}

	public final String getErrorPid() {
		return this.errorPid;
	}
}
