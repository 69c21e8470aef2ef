/*
 * Base of every SDK request: encode() takes the common app and device fields, lets the subclass's
 * serialize add its own and return the JSON text, encrypts that text by the scheme
 * getEncryptType() picks, then Base64-encodes it. Subclasses set type in their constructors;
 * config and deviceInfo are shared singletons read on each encode.
 */
package com.norvania.dpaysdk.net.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Base64;

import com.norvania.dpaysdk.DPayManager;
import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.DeviceInfo;
import com.norvania.dpaysdk.crypto.DesCipher;
import com.norvania.dpaysdk.crypto.RsaCipher;
import com.norvania.dpaysdk.util.GzipUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 */
public abstract class BaseRequest {

	public static final String TAG = BaseRequest.class.getSimpleName();
	public static final short REQUEST_TYPE_KEY = 1;
	public static final short REQUEST_TYPE_LOGIN = 2;
	public static final short REQUEST_TYPE_REGISTER = 3;
	public static final short REQUEST_TYPE_TOPUP = 6;
	public static final short REQUEST_TYPE_TOPUP_QUERY = 7;
	public static final short REQUEST_TYPE_CATEGORY_LIST = 8;
	public static final short REQUEST_TYPE_PRODUCT_LIST = 9;
	public static final short REQUEST_TYPE_PID_LIST = 13;
	public static final short REQUEST_TYPE_FEEDBACK = 15;
	public static final short REQUEST_TYPE_LOGOUT = 16;
	public static final short REQUEST_TYPE_RETRIEVE_PASSWORD = 17;
	public static final short REQUEST_TYPE_PAYMENT_CHANNELS = 18;
	public static final short REQUEST_TYPE_USER_NAME = 19;
	public static final short REQUEST_TYPE_BIND_EMAIL = 20;
	public static final short REQUEST_TYPE_APP_INFO = 23;
	public static final short REQUEST_TYPE_VERSION = 24;
	public static final short REQUEST_TYPE_BALANCE = 27;
	public static final short REQUEST_TYPE_URL = 28;
	public static final short REQUEST_TYPE_MESSAGE_LIST = 14;
	public static final short REQUEST_TYPE_CHANGE_PASSWORD = 5;
	public static final short REQUEST_TYPE_ORDER = 12;

	/**
	 * encrypt() has no case for ENCRYPT_RAW, so a raw request sends the plain JSON bytes unchanged
	 * before Base64.
	 */
	public static final byte ENCRYPT_RAW = 0;
	public static final byte ENCRYPT_GZIP = 1;
	public static final byte ENCRYPT_DES = 2;
	public static final byte ENCRYPT_HYBRID = 3;
	public static final byte ENCRYPT_RSA = 4;

	public short type;

	public byte encryptType = ENCRYPT_RAW;

	public byte[] header = new byte[21];

	public short sequence;

	public short version;

	/**
	 * Set before any subclass field initializer runs, so OrderRequest and RechargeRequest can call
	 * config in their own initializers.
	 */
	protected DPayManager config = DPayManager.getInstance();
	protected DeviceInfo deviceInfo = DeviceInfo.getInstance();

	public BaseRequest() {
		// Calls the override during construction; the overrides shown return constants and touch
		// no subclass fields, so this works.
		this.encryptType = getEncryptType();
		// Math.random() is below 1, so the value spans 0..32766; e.g. 0.5 gives 16383.5, cast down
		// to 16383.
		this.sequence = (short) (Math.random() * Short.MAX_VALUE);
		this.version = 2;
	}

	/**
	 * 编码发送Request到AP
	 */
	public final byte[] encode() {
		// Common params come first so subclass fields are added to that same object; NO_WRAP keeps
		// the Base64 on one line.
		String json = serialize(buildCommonParams());
		byte[] params = encrypt(json);
		return Base64.encode(params, Base64.NO_WRAP);
	}

	private byte[] encrypt(String json) {
		byte[] result = json.getBytes();
		// The scheme comes from getEncryptType(), so changing the public encryptType field does
		// not change how the request is encoded.
		switch (getEncryptType()) {
		case ENCRYPT_GZIP:
			try {
				result = GzipUtils.compress(result);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			break;
		case ENCRYPT_DES:
			try {
				result = DesCipher.encrypt(result);
			} catch (Exception ex) {
				ex.printStackTrace();
				// DES, hybrid and RSA failures surface from encode() as an unchecked
				// IllegalStateException.
				throw new IllegalStateException(ex);
			}
			break;
		case ENCRYPT_HYBRID:
			try {
				// Compression runs before DES, so the ciphertext covers the gzip bytes rather than
				// the JSON text.
				result = DesCipher.encrypt(GzipUtils.compress(result));
			} catch (IOException ex) {
				ex.printStackTrace();
				throw new IllegalStateException(ex);
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new IllegalStateException(ex);
			}
			break;
		case ENCRYPT_RSA:
			try {
				result = RsaCipher.encryptWithKey(result,
						config.getRsaModulus(), "10001");
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new IllegalStateException(ex);
			}
			break;
		}
		return result;
	}

	protected String serialize(JSONObject json) {
		return json.toString();
	}

	protected JSONObject buildCommonParams() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			// These top-level fields go into every request except KeyRequest, whose override
			// returns an empty object and nests them inside its encrypted data.
			json.put("appid", config.getAppId());
			json.put("IMEI", deviceInfo.getImei());
			json.put("os", 1);
			json.put("model", Build.MODEL);
			json.put("version", Build.VERSION.RELEASE);
			// 1 when the active network is Wi-Fi, otherwise 2
			ConnectivityManager manager = (ConnectivityManager) DPaySdk.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			// No ConnectivityManager or no active network also counts as 2.
			json.put("network",
					manager != null && manager.getActiveNetworkInfo() != null
					&& manager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2);
		} catch (JSONException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return json;
	}

	protected byte getEncryptType() {
		// Default for every request shown except KeyRequest, which sends ENCRYPT_RAW.
		return ENCRYPT_DES;
	}
}
