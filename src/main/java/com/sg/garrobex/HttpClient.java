/*
 * Sends each client request either to an in-process ServerLogic or to a remote server over HTTP
 * GET, then feeds the reply back into the request object. init() must run before sendRequest(). It
 * loads the server configuration, the static data cache and the user session, and it builds the
 * ServerLogic whose request names decide the route. Local requests are answered on the calling
 * thread and then the session is saved. Remote ones run on a thread pool, and their results are
 * handed to the libGDX render thread. Both paths parse a reply through doOK(), which can also push
 * entity updates to handlers registered through registUpdateEntity().
 */
package com.sg.garrobex;

import com.badlogic.gdx.Gdx;
import com.sg.garrobex.entity.Entity;
import com.sg.garrobex.request.ClientBaseRequest;
import com.sg.garrobex.request.HttpFailedHandle;
import com.sg.raltaVo.DataRefreshManager;
import com.sg.zalteZo.ServerLogic;
import com.sg.zalteZo.request.BaseRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.dortaZo.config.impl.ServerConfig;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 就是用来做请求的
 * 
 * 
 */
public class HttpClient {
	/** socket 发送超时 */
	private static int clientTimeout = 1000;
	/**
	 * Built in init() from the configured requests; any request name it knows is handled locally.
	 */
	private static ServerLogic logic;
	/**
	 * These last three fields hold the most recent network request, its URL and timeout, so
	 * retryRequest() can resend it unchanged.
	 */
	private static String clientUrl;
	private static HttpFailedHandle failedHandle;
	private static HttpSuccessHandle successHandle;
	private static ClientBaseRequest clientBaseRequest;

	public static void init(int userId) {
		HttpClient.userId = userId;

		try {
			ServerConfig.load("serverConfig.xml");

			DataRefreshManager.load();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Map<?, ?> map = (Map<?, ?>) Util.loadObjectAsAsset("/static.dat");
		DataManager.setSystemCache(map);

		// A saved session for this user is used first; the bundled role.dat is the fallback when
		// none loads.
		UserSession session = (UserSession) Util.loadObject("role" + userId
				+ ".sav");

		if (session == null)
			session = (UserSession) Util.loadObjectAsAsset("/role.dat");

		SessionManager.setSession(session);

		logic = new ServerLogic(ServerConfig.getRequests());
	}

	/**
	 * Allows one network request in flight: while set, further network requests are dropped rather
	 * than queued, local requests are unaffected, and both listener callbacks clear it.
	 */
	private static boolean sending = false;

	private static int userId;

	/**
	 * 设置网络是否开启状况监测
	 * 
	 * @param deviceCheck
	 */
	public static void setDeviceCheck(NetDeviceCheck deviceCheck) {
		HttpClient.deviceCheck = deviceCheck;
	}

	/**
	 * 设置统一网络失败处理
	 * 
	 * @param failedHandle
	 */
	public static void setFailedHandle(HttpFailedHandle failedHandle) {
		HttpClient.failedHandle = failedHandle;
	}

	/**
	 * 设置统一成功回调处理
	 * 
	 * @param successHandle
	 */
	public static void setSuccessHandle(HttpSuccessHandle successHandle) {
		HttpClient.successHandle = successHandle;
	}

	/**
	 * Only requests that went through send() are stored, so a local request is never retried here.
	 */
	public static void retryRequest() {
		if (clientBaseRequest == null) {
			System.err.println("request is null ");
			return;
		}
		sendRequest(clientBaseRequest, clientUrl, clientTimeout);
	}

	public static void sendRequest(final ClientBaseRequest request, String url,
			int timeout) {
		BaseRequest serverRequest = logic.getRequest(request.getName());
		if (serverRequest != null) {
			// 需要本地处理
			System.out.println("-----------------------------本地请求："
					+ request.getName());
			resolveLocalRequest(serverRequest, request);
			// The session is saved after every local request, whether it succeeded or failed.
			Util.saveObject("role" + userId + ".sav",
					SessionManager.getSession(userId));
		} else {
			System.out.println("-----------------------------联网请求："
					+ request.getName());
			// 需要向服务器请求数据
			if (deviceCheck.check()) {
				if (sending)
					return;
				send(request, url, timeout);
			}
		}

	}

	private static void send(final ClientBaseRequest request, String url,
			int timeout) {
		sending = true;
		HttpClient.clientBaseRequest = request;
		HttpClient.clientUrl = url;
		HttpClient.clientTimeout = timeout;
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.setTimeOut(timeout);

		// The caller passes host and path without a scheme.
		httpRequest.setUrl("http://" + url);
		String enconde = Util.encode(request.toRequest());
		httpRequest.setContent(enconde);
		httpRequest.setHeader("User-Agent", "SG");

		// The answer comes on a worker thread; it is handled on the game's render thread (postRunnable),
		// where the handlers build views and textures, as the local requests' are.
		sendHttpRequest(httpRequest, new HttpResponseListener() {

			@Override
			public void handleHttpResponse(HttpClientResponse httpResponse) {
				sending = false;
				final int code = httpResponse.getCode();
				// The body is read here on the worker thread because sendHttpRequest() disconnects
				// as soon as this method returns; a status other than OK leaves s null and reports
				// the HTTP code as the failure.
				final String s = ResponseState.OK.equals(ResponseState.get(code)) ? httpResponse.getResultAsString() : null;
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						if (s == null) {
							request.failed(code, failedHandle);
							return;
						}
						try {
							doOK(s, request);
						} catch (Exception e) {
							e.printStackTrace();
							System.err.println("httpResponse : " + s);
							request.failed(code, failedHandle);
						}
					}
				});
			}

			@Override
			public void failed(final Throwable t) {
				sending = false;
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						request.failed(ResponseState.UNKNOWN_ERROR.getCode(),
								failedHandle);
						t.printStackTrace();
					}
				});
			}
		});
	}

	private static void doOK(String responseString,
			final ClientBaseRequest request) throws Exception {
		// A reply "A~B=x#C=y" gives "A" to parseResponse() and "B=x#C=y" to resolve(); without a
		// '~' only the first part is used.
		String[] result = responseString.split("~");
		request.parseResponse(result[0]);
		if (result.length > 1) {
			resolve(result[1]);
		}
		// Reached only when parsing and every update succeed; an exception skips it and the caller
		// reports failure instead.
		if (successHandle != null)
			successHandle.run(request);
	}

	private static void resolveLocalRequest(BaseRequest serverRequest,
			ClientBaseRequest request) {
		try {
			// The ServerLogic gets the raw toRequest() string, whereas the network path encodes it
			// first.
			HandleResult result = logic.parseRequest(request.toRequest());
			ResponseState state = result.getResponseState();
			if (ResponseState.OK.equals(state)) {
				doOK(result.getResponse(), request);
			} else {
				request.failed(state.getCode(), failedHandle);
			}
			System.out.println(state);
		} catch (Exception e) {
			request.failed(ResponseState.UNKNOWN_ERROR.getCode(), failedHandle);
			e.printStackTrace();
		}
	}

	/**
	 * Both maps are keyed by an entity class's simple name; registering the same name again
	 * replaces the handler and constructor.
	 */
	private static Map<String, UpdateEntity> updates = new HashMap<String, UpdateEntity>();
	private static Map<String, Constructor> constructors = new HashMap<String, Constructor>();

	private HttpClient() {
	}

	public interface UpdateEntity<T extends Entity> {
		public void update(T t);
	}

	/**
	 * The class needs a public constructor taking a String; otherwise the error is printed and
	 * nothing is registered.
	 */
	public static <T extends Entity> void registUpdateEntity(Class<T> t,
			UpdateEntity<T> entity) {
		try {
			Constructor<T> constructor = t.getConstructor(String.class);
			String key = t.getSimpleName();
			constructors.put(key, constructor);
			updates.put(key, entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each '#'-separated piece has the form "Name=text"; pieces whose name has no handler are
	 * skipped, and the rest build an entity from the text and pass it to the handler.
	 */
	private static void resolve(String extraData) throws Exception {
		String[] datas = extraData.split("#");
		for (String s : datas) {
			String[] data = s.split("=");

			UpdateEntity updateEntity = updates.get(data[0]);
			if (updateEntity != null) {
				updates.get(data[0]).update(
						(Entity) constructors.get(data[0]).newInstance(data[1]));
			}
		}
	}

	/**
	 * Runs each connection; after close(), submits are rejected, and sendHttpRequest() reports
	 * that through failed().
	 */
	private static final ExecutorService executorService = Executors
			.newCachedThreadPool();

	public static void close() {
		executorService.shutdown();
	};

	static private class HttpRequest {
		private String url;
		private String content;
		private Map<String, String> headers;
		/**
		 * For HttpURLConnection 0 means no timeout; send() always sets it from the caller's value.
		 */
		private int timeOut = 0;

		public HttpRequest() {
			headers = new HashMap<String, String>();
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setHeader(String name, String value) {
			headers.put(name, value);
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setTimeOut(int time) {
			this.timeOut = time;
		}

		public int getTimeOut() {
			return timeOut;
		}

		public String getUrl() {
			return url;
		}

		public String getContent() {
			return content;
		}

		public Map<String, String> getHeaders() {
			return headers;
		}
	}

	static private class HttpClientResponse {
		private int code;
		private InputStream inputStream;
		private HttpURLConnection connection;

		public HttpClientResponse(HttpURLConnection connection)
				throws IOException {
			this.connection = connection;
			try {
				// getInputStream() throws for error statuses, so the error stream is read instead;
				// a response code that can't be read becomes UNKNOWN_ERROR.
				inputStream = connection.getInputStream();
			} catch (IOException e) {
				this.inputStream = connection.getErrorStream();
			}
			try {
				this.code = connection.getResponseCode();
			} catch (IOException e) {
				this.code = ResponseState.UNKNOWN_ERROR.getCode();
			}
		}

		public String getResultAsString() {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(inputStream,
						"UTF-8"));

				// Only a capacity hint; it is -1 when the server sends no length.
				int approxStringLength = connection.getContentLength();
				StringBuilder b;
				if (approxStringLength > 0)
					b = new StringBuilder(approxStringLength);
				else
					b = new StringBuilder();

				String line;
				// readLine() strips line endings, so a multi-line body is joined with no
				// separators.
				while ((line = reader.readLine()) != null)
					b.append(line);
				return b.toString();
			} catch (IOException e) {
				// A read error yields an empty string, which the caller then treats as a normal OK
				// body.
				return "";
			} finally {
				closeQuietly(reader);
			}
		}

		public int getCode() {
			return code;
		}

		public String getHeader(String name) {
			return connection.getHeaderField(name);
		}

		public Map<String, List<String>> getHeaders() {
			return connection.getHeaderFields();
		}
	}

	private interface HttpResponseListener {
		public void handleHttpResponse(HttpClientResponse httpResponse);

		public void failed(Throwable t);
	}

	private static void sendHttpRequest(final HttpRequest httpRequest,
			final HttpResponseListener httpResponseListener) {

		if (httpRequest.getUrl() == null) {
			httpResponseListener.failed(new RuntimeException(
					"can't process a HTTP request without URL set"));
			return;
		}

		try {

			String queryString = "";
			String value = httpRequest.getContent();
			// The encoded content travels as the query string of the GET; empty content adds no
			// '?'.
			if (value != null && !"".equals(value))
				queryString = "?" + value;

			URL url = new URL(httpRequest.getUrl() + queryString);
			final HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();

			connection.setRequestMethod("GET");

			for (Map.Entry<String, String> header : httpRequest.getHeaders()
					.entrySet()) {
				connection.addRequestProperty(header.getKey(),
						header.getValue());
			}

			connection.setConnectTimeout(httpRequest.getTimeOut());
			connection.setReadTimeout(httpRequest.getTimeOut());

			// Connecting, reading and the listener all run on a pool thread, before the finally
			// disconnects.
			executorService.submit(new Runnable() {
				public void run() {
					try {
						connection.connect();
						HttpClientResponse clientResponse = new HttpClientResponse(
								connection);
						httpResponseListener.handleHttpResponse(clientResponse);
					} catch (final Exception e) {
						httpResponseListener.failed(e);
					} finally {
						connection.disconnect();
					}
				}
			});

		} catch (Exception e) {
			// Errors building the URL or connection, or a rejected submit, reach failed() on the
			// calling thread.
			httpResponseListener.failed(e);
		}
	}

	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	// 是否可以进行网络请求
	private static NetDeviceCheck deviceCheck = new NetDeviceCheck() {
		// By default every network request is allowed; setDeviceCheck() replaces this check.
		@Override
		public boolean check() {
			return true;
		}
	};

	// 网络设备检测
	public interface NetDeviceCheck {
		/**
		 * 是否可以恣意进行网络请求
		 * 
		 * @return true 可进行 false 不可进行
		 */
		public boolean check();
	}

	/**
	 * Called after every successful reply, local or remote, once the response and entity updates
	 * are applied.
	 */
	public interface HttpSuccessHandle {
		public void run(ClientBaseRequest request);
	}
}
