package com.norvania.dpaysdk.response;

import com.norvania.dpaysdk.entity.StringPair;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取版本信息接口返回值
 *
 */
public final class VersionResponse extends BaseResponse {
	/**
	 * Stays null when the result code is not success or the body fails to parse.
	 */
	private StringPair versionInfo;

	public VersionResponse(final ResponseFrame frame) {
		super(frame);
	}

	public final StringPair getVersionInfo() {
		return this.versionInfo;
	}

	@Override
	final void parseResult(final String result) {
		try {
			if (this.header.result != ResultCode.SUCCESS) {
				return;
			}

			final JSONObject json = new JSONObject(result);
			// A missing key yields an empty string, so the pair is still built.
			final String version = JsonUtils.getString(json, "version", "");
			final String copyright = JsonUtils.getString(json, "copyright", "");

			this.versionInfo = new StringPair(version, copyright);

		} catch (final JSONException e) {
			// Malformed JSON is only printed, so getVersionInfo then returns null.
			e.printStackTrace();
		}
	}
}
