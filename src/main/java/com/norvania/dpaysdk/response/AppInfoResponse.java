/*
 * Builds one AppInfo from the decoded JSON body of the app-info reply, but only when the header
 * reports SUCCESS. BaseResponse calls parseResult from its own constructor, so appInfo is either
 * set or left null by the time the response exists. It stays null for a non-success result, an
 * empty body or JSON that fails to parse.
 */
package com.norvania.dpaysdk.response;

import com.norvania.dpaysdk.entity.AppInfo;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取应用信息接口返回值
 *
 */
public final class AppInfoResponse extends BaseResponse {
	private AppInfo appInfo;

	public AppInfoResponse(final ResponseFrame frame) {
		super(frame);
	}

	public final AppInfo getAppInfo() {
		return this.appInfo;
	}

	@Override
	final void parseResult(final String result) {
		try {
			if (this.header.result != ResultCode.SUCCESS) {
				return;
			}

			final JSONObject json = new JSONObject(result);
			// String reads pass an empty-string default; currency_proportion passes 0, so a
			// missing ratio reads as 0, not 1.
			final int appId = JsonUtils.getInt(json, "app_id");
			final String appName = JsonUtils.getString(json, "app_name", "");
			final String versionName = JsonUtils.getString(json, "version_name", "");
			final String smallIcon = JsonUtils.getString(json, "small_icon", "");
			final String bigIcon = JsonUtils.getString(json, "big_icon", "");
			final String copyright = JsonUtils.getString(json, "app_copyright", "");
			
			final int currencyType = JsonUtils.getInt(json, "currency_type");
			final String currencyName = JsonUtils.getString(json, "currency_name", "");
			final String currencyUnit = JsonUtils.getString(json, "currency_unit", "");
			final float currencyRatio = JsonUtils
					.getFloat(json, "currency_proportion", 0);

			// The object is built only after every read has succeeded, so a JSONException midway
			// leaves appInfo null rather than half-filled.
			this.appInfo = new AppInfo(appId, appName, versionName, smallIcon, bigIcon, copyright, currencyType,
					currencyName, currencyUnit, currencyRatio);
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
