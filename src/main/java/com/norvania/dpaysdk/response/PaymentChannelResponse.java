/*
 * Builds the payment-channel list from the decoded body, storing each element of the list array in
 * an ExchangeInfo. Fields are copied across as they stand: paymentid into rank, paymenttype into
 * rate, payname into fromName and payimage into toName, so readers of channels must use those
 * field names. Non-success gives an empty list; an empty body leaves it null.
 */
package com.norvania.dpaysdk.response;

import java.util.ArrayList;

import com.norvania.dpaysdk.entity.ExchangeInfo;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取支持的支付通道列表接口返回值
 *
 */
public final class PaymentChannelResponse extends BaseResponse {

	int total;
	ArrayList<ExchangeInfo> channels;

	public PaymentChannelResponse(final ResponseFrame frame) {
		super(frame);
	}

	public final ArrayList<ExchangeInfo> getChannels() {
		return this.channels;
	}

	@Override
	final void parseResult(final String result) {
		this.channels = new ArrayList<ExchangeInfo>();

		try {
			if (this.header.result != ResultCode.SUCCESS) {
				return;
			}

			final JSONObject json = new JSONObject(result);
			this.total = JsonUtils.getInt(json, "total");

			final JSONArray jsonArray = json.getJSONArray("list");
			final int length = jsonArray.length();

			JSONObject jo;
			ExchangeInfo ci;

			for (int i = 0; i < length; ++i) {
				jo = jsonArray.getJSONObject(i);
				ci = new ExchangeInfo();

				ci.rank = JsonUtils.getInt(jo, "paymentid");

				ci.rate = JsonUtils.getInt(jo, "paymenttype");

				ci.fromName = JsonUtils.getString(jo, "payname", "");

				ci.toName = JsonUtils.getString(jo, "payimage", "");

				this.channels.add(ci);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
