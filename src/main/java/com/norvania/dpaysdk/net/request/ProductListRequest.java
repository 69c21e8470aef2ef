/*
 * Product page request: sends product type, category id and page number, with the page size fixed
 * at 20 items.
 */
package com.norvania.dpaysdk.net.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 */
public final class ProductListRequest extends BaseRequest {
	private String ptype;// 商品类型
	private int pcid;// 分类ID
	private int page;// 请求页码
	private int limit;// 一页返回商品数量
	
	public ProductListRequest(String ptype, int pcid, int page) {
		this.ptype = ptype;
		this.pcid = pcid;
		this.page = page;
		// Only this constructor sets limit, so callers cannot change the page size without editing
		// here.
		this.limit = 20;
		this.type = REQUEST_TYPE_PRODUCT_LIST;
	}

	@Override
	protected final String serialize(JSONObject json) {
		try {
			json.put("ptype", ptype);
			json.put("pcid", pcid);
			json.put("page", page);
			json.put("limit", limit);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return super.serialize(json);
	}
}
