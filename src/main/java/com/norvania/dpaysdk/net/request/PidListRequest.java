/*
 * Requests goods by id: the ids are joined into one comma-separated string sent as pid.
 */
package com.norvania.dpaysdk.net.request;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 */
public final class PidListRequest extends BaseRequest {

	// 商品id列表
	private String pids;

	public PidListRequest(ArrayList<Integer> goodsIds) {
		// goodsIds must hold at least one id, since get(0) runs unguarded; e.g. [3, 7, 9] becomes
		// "3,7,9".
		pids = "" + goodsIds.get(0);
		int size = goodsIds.size();
		for (int i = 1; i < size; i++) {
			pids += "," + goodsIds.get(i);
		}
		this.type = REQUEST_TYPE_PID_LIST;
	}

	@Override
	protected final String serialize(JSONObject json) {
		try {
			json.put("pid", pids);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return super.serialize(json);
	}

}
