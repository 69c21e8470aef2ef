/*
 * Key-exchange request: sends an unencrypted envelope with the RSA modulus and the encrypted key
 * and IV from config, plus a data field holding the common and device fields, DES-encrypted and
 * Base64-encoded separately.
 */
package com.norvania.dpaysdk.net.request;

import android.util.Base64;
import android.util.Log;

import com.norvania.dpaysdk.crypto.DesCipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 */
public final class KeyRequest extends BaseRequest {

	public KeyRequest() {
		this.type = BaseRequest.REQUEST_TYPE_KEY;
	}

	@Override
	protected final String serialize(JSONObject json) {
		try {
			json.put("publickey", config.getRsaModulus());
			json.put("sign", config.getEncryptedKey());
			json.put("interference", config.getEncryptedIv());
			// super.buildCommonParams() bypasses this class's empty override to get the full
			// common fields for the inner payload.
			JSONObject req = super.buildCommonParams();
			req.put("app_key", config.getAppKey());
			req.put("imsi", deviceInfo.getImsi());
			req.put("country",deviceInfo.getCountry());
			req.put("language",deviceInfo.getLanguage());
			byte[] encrypted = DesCipher.encrypt(req.toString().getBytes());
			json.put("data", new String(Base64.encode(encrypted, Base64.NO_WRAP)));
		} catch (JSONException ex) {
			Log.e(TAG,ex.toString());
		} catch (Exception ex) {
			Log.e(TAG,ex.toString());
		}
		return super.serialize(json);
	}

	@Override
	protected final JSONObject buildCommonParams() {
		// Empty so the outer envelope carries none of the common fields in plain text.
		return new JSONObject();
	}

	@Override
	protected final byte getEncryptType() {
		return ENCRYPT_RAW;
	}
}
