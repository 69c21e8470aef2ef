/*
 * Pairs a reply header with its body text and offers three ways to build one: reading a binary
 * header from a stream, reading only a body, or taking a result and content directly. BaseResponse
 * subclasses receive the finished frame and decode its body.
 */
package com.norvania.dpaysdk.response;

import com.norvania.dpaysdk.net.HttpUtil;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.net.request.BaseRequest;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 接口返回包信息类
 *
 */
public final class ResponseFrame {
	ResponseHeader header;
	String body;

	private ResponseFrame() {
	}

	public ResponseFrame(final ResultCode result, final String content) {
		this.header = new ResponseHeader();
		this.header.result = result;
		this.body = content;
	}

	/**
	 * Reads the header big-endian as 2+4+1+4+2 bytes plus 19 padding bytes, 32 in all, and takes
	 * the rest of the stream as the body. An IOException keeps whatever was read but forces the
	 * result to OTHER_ERROR.
	 */
	public static ResponseFrame parseFrame(final DataInputStream dis) {
		final ResponseFrame frame = new ResponseFrame();

		try {
			frame.header = new ResponseHeader();
			frame.header.random = dis.readShort();
			frame.header.length = dis.readInt();
			frame.header.entryType = dis.readByte();
			frame.header.result = ResultCode.fromCode(dis.readInt());
			frame.header.interfaceIndex = dis.readShort();
			dis.readFully(frame.header.padding);

			final BufferedReader reader = new BufferedReader(
					new InputStreamReader(dis), 512);

			frame.body = HttpUtil.readAll(reader);
		} catch (final IOException e) {
			e.printStackTrace();
			frame.header.result = ResultCode.OTHER_ERROR;
		}

		return frame;
	}

	/**
	 * The result is always OTHER_ERROR and entryType 0, so BaseResponse only Base64-decodes the
	 * body and keeps it in rawBody.
	 */
	public static ResponseFrame parseBodyOnly(final DataInputStream dis,
			final BaseRequest request) {
		final ResponseFrame frame = new ResponseFrame();

		try {
			frame.header = new ResponseHeader();
			frame.header.entryType = 0;
			frame.header.interfaceIndex = request.type;
			frame.header.result = ResultCode.OTHER_ERROR;

			final BufferedReader reader = new BufferedReader(
					new InputStreamReader(dis), 512);
			frame.body = HttpUtil.readAll(reader);
		} catch (final IOException e) {
			e.printStackTrace();
		}

		return frame;
	}
}
