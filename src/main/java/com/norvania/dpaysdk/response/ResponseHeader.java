/*
 * Holds the fields of the binary reply header in the order ResponseFrame reads them; the 19-byte
 * padding array is allocated here so that readFully fills it in place.
 */
package com.norvania.dpaysdk.response;

import com.norvania.dpaysdk.net.ResultCode;

final class ResponseHeader {
	short random;
	int length;
	byte entryType;
	public ResultCode result;
	short interfaceIndex;
	byte[] padding;

	public ResponseHeader() {
		padding = new byte[19];
	}

	@Override
	public final String toString() {
		return "random=" + random
				+ " length=" + length
				+ " entype=" + entryType
				+ " result=" + result
				+ " interfaceIndex=" + interfaceIndex;
	}
}
