/*
 * Sends one request frame to the server as a POST and turns the reply into a ResponseFrame. A
 * binary header is written first, then the encoded body. A normal reply is parsed as a full frame;
 * if reading it throws IOException, the error stream is parsed body-only with the request frame
 * passed along. The method never returns null: any failure becomes OTHER_ERROR when the network is
 * up, or NET_ERROR when it is down. userAgent is static and shared by every call.
 */
package com.norvania.dpaysdk.net;

import com.norvania.dpaysdk.DPayManager;
import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.net.request.BaseRequest;
import com.norvania.dpaysdk.response.ResponseFrame;
import com.norvania.dpaysdk.util.NetworkUtils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpUtil {

	/**
	 * send request to host, return the response message
	 */
	public static ResponseFrame request(final URL url, final BaseRequest frame) {
		ResponseFrame responseFrame = null;
		try {
			// https connections keep the platform's certificate and host name checks
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			if (userAgent != null) {
				urlConnection.setRequestProperty("User-Agent", userAgent);
			}
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("connection", "close");

			// write data to server
			byte[] data = frame.encode();
			DataOutputStream out = new DataOutputStream(urlConnection.getOutputStream());
			// DataOutputStream writes big-endian, and the field order is fixed: short sequence,
			// int body length, short version, short type, device id bytes in the platform charset
			// with no length prefix, one encryptType byte, the header bytes, then the body. The
			// server reads them in this order.
			out.writeShort(frame.sequence);
			out.writeInt(data.length);
			out.writeShort(frame.version);
			out.writeShort(frame.type);
			out.write(DPayManager.getInstance().getDeviceId().getBytes());
			out.writeByte(frame.encryptType);
			out.write(frame.header);
			out.write(data);
			out.flush();
			out.close();

			// getOutputStream has already opened the connection, so this call has no further
			// effect.
			urlConnection.connect();
			InputStream in;
			try {
				in = urlConnection.getInputStream();
				if (in != null) {
					DataInputStream dataIn = new DataInputStream(in);
					responseFrame = ResponseFrame.parseFrame(dataIn);
				}
			} catch (IOException e) {
				e.printStackTrace();
				in = urlConnection.getErrorStream();
				if (in != null) {
					DataInputStream dataIn = new DataInputStream(in);
					responseFrame = ResponseFrame.parseBodyOnly(dataIn, frame);
				}
			}
			// The stream is closed only when one was obtained; an exception before this point
			// skips the close.
			if (in != null) {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This covers thrown exceptions, missing streams and a parser that returns null.
		if (responseFrame == null) {
			if (NetworkUtils.isNetworkAvailable(DPaySdk.getAppContext())) {
				responseFrame = new ResponseFrame(ResultCode.OTHER_ERROR, "");
			} else {
				responseFrame = new ResponseFrame(ResultCode.NET_ERROR, "");
			}
		}
		return responseFrame;
	}

	/**
	 * When this is null, no User-Agent header is set explicitly.
	 */
	public static String userAgent;

	/**
	 * Appends '\n' after every line, the last one included, so "a\r\nb" gives "a\nb\n", and an
	 * empty reader gives "".
	 */
	public static String readAll(BufferedReader in) throws IOException {
		StringBuilder sb = new StringBuilder();
		String line;
		while ((line = in.readLine()) != null) {
			sb.append(line).append('\n');
		}
		return sb.toString();
	}
}
