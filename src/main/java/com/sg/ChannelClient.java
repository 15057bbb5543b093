/*
 * Sends one HTTP GET at a time to a gateway URL, putting the caller's request content in the query
 * string, and reports the outcome through the Request's success or fail callback. sendRequest
 * checks the device check and the shared sending flag, builds an HttpRequest, and passes it to
 * sendHttpRequest. sendHttpRequest opens the connection on the calling thread and runs it on a
 * shared cached thread pool. The response is wrapped in HttpClientResponse and handed to a
 * listener that clears the sending flag before dispatching. After close shuts the pool down, new
 * submissions are rejected and reach the caller as fail(-1).
 */
package com.sg;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 渠道http客户端
 */
public class ChannelClient {
	/**
	 * Veto hook: when check returns false, sendRequest does nothing.
	 */
	public interface NetDeviceCheck{
		boolean check();
	}
	/**
	 * The default check returns true, so only the sending flag gates requests until setDeviceCheck
	 * replaces it.
	 */
	private static NetDeviceCheck deviceCheck = new NetDeviceCheck() {
		public boolean check() {
			return true;
		}
	};
	public static void setDeviceCheck(NetDeviceCheck deviceCheck) {
		ChannelClient.deviceCheck = deviceCheck;
	}
	/**
	 * The request is dropped silently, with neither callback called, when the device check fails
	 * or another request is still in flight. Content goes into the URL, not a body, and timeout is
	 * used in milliseconds for both connect and read.
	 */
	public static void sendRequest(final Request request,String gateUrl,int timeout){
		if(deviceCheck.check() && !sending){
			sending = true;
			HttpRequest httpRequest = new HttpRequest();
			httpRequest.setTimeOut(timeout);
			httpRequest.setUrl(gateUrl);
			httpRequest.setContent(request.getContent());
			httpRequest.setHeader("User-Agent", "SG");
			sendHttpRequest(httpRequest, new HttpResponseListener() {
				
				@Override
				public void handleHttpResponse(HttpClientResponse httpResponse) {
					// Cleared before calling back, so the callback itself may start the next
					// request.
					sending = false;
					int code = httpResponse.getCode();
					if(code == 200){
						// If success throws, the request also gets fail with code 200, so a caller
						// can see both callbacks.
						try {
							String s = httpResponse.getResultAsString();
							request.success(s);
						} catch (Exception e) {
							e.printStackTrace();
							request.fail(code);
						}
					}
					else{
						request.fail(code);
					}
				}
				
				@Override
				public void failed(Throwable t) {
					sending = false;
					// Transport failures, such as a missing URL or a connection error, are
					// reported with code -1.
					request.fail(-1);
					t.printStackTrace();
				}
			});
		}
	}
	/**
	 * Shared by all threads with no locking; set on send and cleared by whichever listener method
	 * runs.
	 */
	private static boolean sending =false;
	private ChannelClient(){
		
	}
	private static final ExecutorService executorService = Executors.newCachedThreadPool();
	static public void close () {
		executorService.shutdown();
	}
	/**
	 * Everything before submit runs on the caller's thread, so URL or setup errors call failed
	 * before sendRequest returns.
	 */
	private static void sendHttpRequest (final HttpRequest httpRequest, final HttpResponseListener httpResponseListener) {
		if (httpRequest.getUrl() == null) {
			httpResponseListener.failed(new RuntimeException("can't process a HTTP request without URL set"));
			return;
		}
		try {
			String content = "";
			String value = httpRequest.getContent();
			if (value != null && !"".equals(value)) {
				content = "?" + value;
			}
			URL url = new URL(httpRequest.getUrl() + content);
			
			System.out.println(url);
			final HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			connection.setRequestMethod("GET");

			Map<String, String> headers = httpRequest.getHeaders();
			for (Map.Entry<String, String> entry : headers.entrySet())
				connection.addRequestProperty(entry.getKey(), entry.getValue());

			// A timeout of 0, the HttpRequest default, means HttpURLConnection waits indefinitely.
			connection.setConnectTimeout(httpRequest.getTimeOut());
			connection.setReadTimeout(httpRequest.getTimeOut());

			executorService.submit(new Runnable() {
				public void run () {
					try {
						connection.connect();
						HttpClientResponse clientResponse = new HttpClientResponse(connection);
						httpResponseListener.handleHttpResponse(clientResponse);
					} catch (Exception e) {
						httpResponseListener.failed(e);
						return;
					} finally {
						// Runs only after the listener returns, so the body must be read inside
						// handleHttpResponse.
						connection.disconnect();
					}
				}
			});

		} catch (Exception e) {
			httpResponseListener.failed(e);
			return;
		}
	}
	/**
	 * Mutable holder for one request's URL, query content, headers and timeout; headers keep one
	 * value per name, so a repeated setHeader replaces the earlier value.
	 */
	private static class HttpRequest {
		public HttpRequest() {}
		private String url;
		private String content;
		private Map<String, String> headers = new HashMap();
		private int timeOut = 0;

		public void setUrl(String url) {
			this.url = url;
		}
		
		public void setHeader(String name, String value) {
			headers.put(name, value);
		}
		
		public void setContent(String content) {
			this.content = content;
		}

		public void setTimeOut(int timeOut) {
			this.timeOut = timeOut;
		}
		
		public int getTimeOut() {
			return timeOut;
		}

		public String getUrl() {
			return this.url;
		}

		public String getContent() {
			return this.content;
		}

		public Map<String, String> getHeaders() {
			return headers;
		}
	} 
	private static class HttpClientResponse {
		private HttpURLConnection connection;
		private InputStream inputStream;
		private int code;
		
		/**
		 * getInputStream throws for error statuses, so the error stream is used instead; if
		 * reading the status fails, the code becomes 500.
		 */
		public HttpClientResponse(HttpURLConnection connection) throws IOException {
			this.connection = connection;
			try {
				this.inputStream = connection.getInputStream();
			} catch (IOException e) {
				this.inputStream = connection.getErrorStream();
			}
			try {
				this.code = connection.getResponseCode();
			} catch (IOException e) {
				code = 500;
			}
		}

		/**
		 * Reads the stream as UTF-8 line by line and joins lines without separators, so a body of
		 * a and b on two lines yields ab. Content-Length only pre-sizes the builder, and -1 when
		 * unknown falls back to the default size. Any IOException returns an empty string, and the
		 * reader is closed either way.
		 */
		public String getResultAsString() {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(this.inputStream, "UTF-8"));
				StringBuilder builder;
				int approxStringLength = this.connection.getContentLength();
				if (approxStringLength > 0)
					builder = new StringBuilder(approxStringLength);
				else
					builder = new StringBuilder();
				String s;
				while ((s = reader.readLine()) != null) {
					builder.append(s);
				}
				return builder.toString();
			} catch (IOException e) {
				return "";
			} finally {
				closeQuietly(reader);
			}
		}

		public int getCode() {
			return this.code;
		}
	} 
	private interface HttpResponseListener {
		void handleHttpResponse(HttpClientResponse httpResponse);
		void failed(Throwable t);
	}
	
	
	/**
	 * Caller-supplied unit of work whose content becomes the query string; for each accepted send,
	 * success or fail runs, and fail also follows if success throws.
	 */
	public static abstract class Request {
		private String content;
		public Request(String content){
			this.content = content;
		}
		public String getContent() {
			return content;
		}
		public abstract void success(String response) throws Exception;
		public abstract void fail(int code);
		
	}
	/**
	 * Closes c when it is non-null and ignores any IOException from close.
	 */
	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
	/**
	 * Demo entry point; the server host and port come from the sg.server system property, with a
	 * fallback default.
	 */
	public static void main(String[] args) {
		ChannelClient.sendRequest(new Request("atmkpcr2_3.0.0_1") {
			
			@Override
			public void success(String response) throws Exception {
				System.out.println(response);
			}
			
			@Override
			public void fail(int code) {
				System.out.println(code);
			}
		}, "http://" + System.getProperty("sg.server", "switch.gamequery.example:8080") + "/WebTest/GameQuery", 10000);
		
	}

}
