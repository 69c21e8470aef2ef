/*
 * Base of every response type. It copies the frame's header, decodes the body according to the
 * header's entryType and passes the resulting text to parseResult, which subclasses override to
 * fill their own fields. All of this runs inside the constructor, so a response is fully parsed
 * once built, and getResult only reads the stored header.
 */
package com.norvania.dpaysdk.response;

import android.text.TextUtils;
import android.util.Base64;

import com.norvania.dpaysdk.crypto.DesCipher;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.util.GzipUtils;

import java.io.IOException;

public class BaseResponse {
	ResponseHeader header;
	String rawBody;

	/**
	 * parseResult runs before subclass field initializers and constructor bodies, so fields it
	 * sets must carry no initializer, or the parsed value would be overwritten. An empty decoded
	 * body skips parseResult entirely, which leaves list getters null rather than empty.
	 */
	public BaseResponse(final ResponseFrame responseFrame) {
		this.header = responseFrame.header;

		try {
			final String result = decodeBody(responseFrame);
			if (!TextUtils.isEmpty(result))
				this.parseResult(result);

			// For OTHER_ERROR the undecoded body is kept in rawBody; if decoding threw, control
			// never reaches this line.
			if (this.header.result == ResultCode.OTHER_ERROR) {
				this.rawBody = responseFrame.body;
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	private static String decodeBody(final ResponseFrame responseFrame) {
		byte[] body = new byte[0];
		final String encodeBody = responseFrame.body;

		if (!TextUtils.isEmpty(encodeBody)) {
			try {
				body = Base64.decode(encodeBody, Base64.NO_WRAP);

				// entry type 1: compressed, 2: encrypted, 3: encrypted and compressed
				switch (responseFrame.header.entryType) {
				case 1:
					try {
						body = GzipUtils.decompress(body);
					} catch (final IOException e) {
						e.printStackTrace();
					}
					break;
				case 2:
					try {
						body = DesCipher.decrypt(body);
					} catch (final Exception e) {
						e.printStackTrace();
					}
					break;
				case 3:
					try {
						body = GzipUtils.decompress(DesCipher.decrypt(body));
					} catch (final IOException e) {
						e.printStackTrace();
					} catch (final Exception e) {
						e.printStackTrace();
					}
					break;
				}
			} catch (final Exception e) {
				throw e;
			}
		}

		return new String(body);
	}

	void parseResult(final String result) {
	}

	public final ResultCode getResult() {
		return this.header.result;
	}
}
