/*
 * Wraps an HttpURLConnection whose request has already been sent. The constructor captures the
 * body stream and the status code once, so callers read them later without touching the
 * connection. getResultAsString drains that stream as UTF-8 text and then closes it, so the body
 * can only be read on the first call.
 */
package com.sg.renmeto;

import com.sg.zalteZo.request.ResponseState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

/**
 * HTTP连接响应对象。
 */
public class HttpClientResponse {
	
	private InputStream inputStream;
	private HttpURLConnection connection;
	private int code;

	public HttpClientResponse(HttpURLConnection connection)
			throws IOException {
		this.connection = connection;

		// On an error status, getInputStream throws, so the error body is kept instead; it may be
		// null when the server sent none.
		try {
			this.inputStream = connection.getInputStream();
		} catch (IOException e) {
			this.inputStream = connection.getErrorStream();
		}
		
		try {
			this.code = connection.getResponseCode();
		}catch (IOException e) {
			this.code = ResponseState.UNKNOWN_ERROR.getCode();
		}
	}

	/**
	 * 获取结果集字符串（UTF-8解码）
	 * 
	 * @return 字符串结果集
	 */
	public String getResultAsString() {
		BufferedReader reader = null;

		try {
			if (inputStream == null) {
				return "";
			}
			reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			StringBuilder b;
			// The byte count only presizes the builder; when the length is unknown, -1 falls back
			// to the default capacity.
			int approxStringLength = connection.getContentLength();
			if (approxStringLength > 0) {
				b = new StringBuilder(approxStringLength);
			} else {
				b = new StringBuilder();
			}

			String line;
			// readLine drops line terminators, so a multi-line body comes back joined with no
			// newlines.
			while ((line = reader.readLine()) != null) {
				b.append(line);
			}
			return b.toString();
		} catch (IOException e) {
			return "";
		}finally{
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}

	}

	/**
	 * 获取响应码
	 * 
	 * @return 响应码
	 */
	public int getCode() {
		return code;
	}


}
