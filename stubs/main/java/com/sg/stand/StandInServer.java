// Stand-in for the game's remote servers, which are not part of this program: the config server (NetUtil.urlConfig),
// the check server (urlCheck), the game server (urlGame) and the channel query server of com.sg.ChannelClient.
// One plain HTTP server on 127.0.0.1 answers in the wire protocol that com.sg.garrobex.HttpClient and the client
// request classes parse: GET /?<URL-safe Base64 of "Name#arg#...">, HTTP status = ResponseState code, 200 body =
// fields joined by '#'. Sign-in, friends, mail, rankings, activation codes and the
// black market's and endless shop's goods are answered by StandInGame from the
// local server's session of the player; the other answers are plain, carrying the request's own values where the
// client shows them; an entity of the player's own records is sent as null (the client keeps its own). The notice
// download holds a plain notice.txt. No order is ever paid. Run alone: java com.sg.stand.StandInServer [port]
package com.sg.stand;

import com.sg.jalriro.db.cache.SessionManager;
import com.sg.zalteZo.ServerLogic;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.ResponseState;
import com.sg.zalteZo.request.StringUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StandInServer implements HttpHandler {

	/** ChannelClient.main's query path; the body answered is the query itself. */
	private static final String CHANNEL_PATH = "/WebTest/GameQuery";
	/** The config file named in the Config answer: an empty zip. */
	private static final String FILE_PATH = "/daydayup.zip";
	/** The notice file named in the Config answer: a zip of notice.txt (pages split by %翻页%, parts by %分割线%). */
	private static final String NOTICE_PATH = "/daydayup_notice.zip";
	private static final String NOTICE = "欢迎来到游戏！%分割线%每天凌晨3点更新任务和签到。%翻页%好友每天可互赠体力，体力邮件请及时领取。";
	/** The current version: the base version code ZSSTART gives NetUtil, and NetUtil's base version name. */
	private static final int VERSION_CODE = 7000;
	private static final String VERSION_NAME = "v1.1.0";

	private final HttpServer server;
	private final String address;
	private final byte[] file;
	private final byte[] notice;
	private final ServerLogic game = StandInGame.logic();
	private final String md5;
	private final AtomicLong sessions = new AtomicLong();
	private final AtomicLong orders = new AtomicLong();

	private StandInServer(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		address = "127.0.0.1:" + server.getAddress().getPort();
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		new ZipOutputStream(zip).close();
		file = zip.toByteArray();
		zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			out.putNextEntry(new ZipEntry("notice.txt"));
			out.write(NOTICE.getBytes("UTF-8"));
		}
		notice = zip.toByteArray();
		md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(file)));
		server.createContext("/", this);
	}

	/** Starts the stand-in on 127.0.0.1:port (0 picks a free port). */
	public static StandInServer start(int port) throws Exception {
		StandInServer s = new StandInServer(port);
		s.server.start();
		return s;
	}

	/** host:port without scheme, the form NetUtil's addresses and the sg.server setting take. */
	public String getAddress() {
		return address;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 13300);
		System.out.println("stand-in server on " + s.getAddress() + " (run the game with -Dsg.server=" + s.getAddress() + ")");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		if (CHANNEL_PATH.equals(path)) {
			reply(exchange, 200, String.valueOf(query).getBytes("UTF-8"));
		} else if (FILE_PATH.equals(path)) {
			reply(exchange, 200, file);
		} else if (NOTICE_PATH.equals(path)) {
			reply(exchange, 200, notice);
		} else {
			String request;
			try {
				request = new String(Base64.getUrlDecoder().decode(query), "UTF-8");
			} catch (RuntimeException e) {
				reply(exchange, ResponseState.BASE64_ERROR.getCode(), null);
				return;
			}
			String[] a = request.split("#");
			int code = 200;
			String body = null;
			if (game.getRequest(a[0]) != null) {
				HandleResult result = game.parseRequest(request);
				code = result.getResponseState().getCode();
				body = code == ResponseState.OK.getCode() ? result.getResponse() : null;
				if (body != null)
					StandInGame.keep(SessionManager.getSession(Long.parseLong(a[1])));
			} else if ("ReceiveOrder".equals(a[0]) || "BuyDiamond".equals(a[0])) {
				// Never paid.
				code = ResponseState.PAY_FAILED.getCode();
			} else {
				try {
					body = answer(a);
					if (body == null)
						code = ResponseState.REQUEST_COMMAND_ERROR.getCode();
				} catch (RuntimeException e) {
					code = ResponseState.DO_REQUEST_ERROR.getCode();
				}
			}
			reply(exchange, code, body == null ? null : body.getBytes("UTF-8"));
		}
	}

	/** The 200 body for a request, or null for a request this stand-in does not know. */
	private String answer(String[] a) {
		String[] none = new String[0];
		switch (a[0]) {
		case "Config":
			String url = "http://" + address;
			return StringUtil.build(VERSION_CODE, VERSION_NAME, url + FILE_PATH, md5, address, 0, VERSION_NAME, url + NOTICE_PATH);
		case "ServerNotice":
			return StringUtil.build("none");
		case "Verify":
			return StringUtil.build(address, sessions.incrementAndGet(), "{\"channelId\":" + a[1] + ",\"token\":\"" + a[2] + "\"}");
		case "VerifyMi":
		case "DesktopVerify":
			return StringUtil.build(address, sessions.incrementAndGet());
		case "SignIn25":
			return StringUtil.build((Object) none);
		case "ReplacePhoto":
			// UserDataExtend: photo, athleticsGold.
			return a[2] + "$0";
		case "CancelOrder":
			return "";
		case "CreateOrder":
			long order = orders.incrementAndGet();
			return StringUtil.build("http://" + address + "/pay/" + order, order);
		default:
			return null;
		}
	}

	private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		if (body != null)
			out.write(body);
		out.close();
	}
}
