/*
 * Builds the user's message list from the decoded body, one MessageInfo per element of the list
 * array, holding its id, title and content. messages is replaced with an empty list before the
 * SUCCESS check, so error results give an empty list. An empty body skips parsing and leaves it
 * null.
 */
package com.norvania.dpaysdk.response;

import java.util.ArrayList;

import com.norvania.dpaysdk.entity.MessageInfo;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户留言列表接口返回值
 * 
 * 
 */
public final class MessageListResponse extends BaseResponse {
	int total;
	private ArrayList<MessageInfo> messages;

	public MessageListResponse(final ResponseFrame frame) {
		super(frame);
	}

	public final ArrayList<MessageInfo> getMessages() {
		return this.messages;
	}

	@Override
	final void parseResult(final String result) {
		this.messages = new ArrayList<MessageInfo>();

		try {
			if (this.header.result != ResultCode.SUCCESS) {
				return;
			}

			final JSONObject json = new JSONObject(result);
			this.total = JsonUtils.getInt(json, "total");

			final JSONArray jsonArray = json.getJSONArray("list");
			final int length = jsonArray.length();

			JSONObject jo;
			MessageInfo mi;

			// Order follows the array; if one element fails to parse, the loop stops and the
			// entries added before it are kept.
			for (int i = 0; i < length; ++i) {
				jo = jsonArray.getJSONObject(i);
				mi = new MessageInfo();

				mi.id = JsonUtils.getInt(jo, "mes_id");

				mi.title = JsonUtils.getString(jo, "mes_title", "");

				mi.content = JsonUtils.getString(jo, "mes_content", "");

				this.messages.add(mi);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
