package com.sg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sg.db.MariaDb;
import com.sg.db.entity.UserBoss;
import com.sg.db.entity.UserBossPattern;
import com.sg.db.util.SQLExecutor;
import com.sg.dortaZo.console.ConsoleService;
import com.sg.jalriro.db.cache.SessionManager;

import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.rmi.Naming;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The README's example server as its operator uses it: commands typed on its console and sent to
 * its RMI console, on user 1's rows in MariaDB.
 */
public class ExampleServerTest {
	private static final int USER = ExampleServer.USER_ID;
	private static InputStream stdin;
	private static PipedOutputStream console;
	private static PipedInputStream typed;
	private static SQLExecutor executor;

	@BeforeClass
	public static void start() throws Exception {
		executor = MariaDb.connect(USER);
		UserBoss boss = new UserBoss();
		boss.setUserId(USER);
		boss.setFreeCount((short) 3);
		UserBossPattern pattern = new UserBossPattern();
		pattern.setUserId(USER);
		pattern.setSuccessCount(4);
		// The rows are written before main so that the server loads them when it starts.
		executor.updateEntity(boss, pattern);

		stdin = System.in;
		console = new PipedOutputStream();
		typed = new PipedInputStream(console);
		// Swapped before main so that the server's console reads the pipe instead of the real
		// stdin.
		System.setIn(typed);
		// main must return once the server is started, or the class setup never goes on.
		ExampleServer.main(new String[0]);
	}

	@AfterClass
	public static void restore() {
		System.setIn(stdin);
		executor.close();
	}

	/** Types the line, and waits until the console has read it. */
	private static void type(String line) throws Exception {
		console.write((line + "\n").getBytes());
		console.flush();
		// An empty pipe means the console has read the line, not that it has acted on it, so the
		// tests wait again for the effect.
		waitFor(() -> typed.available() == 0);
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		// On timeout waitFor just returns; the assertion after it reports the failure.
		long end = System.currentTimeMillis() + 10000;
		while (!done.call() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
	}

	private static String sendOverRmi(String command) throws Exception {
		return ((ConsoleService) Naming.lookup("rmi://127.0.0.1:6666/console")).parse(command);
	}

	private static UserBoss bossInSession() {
		return SessionManager.getSession(USER).getEntity(UserBoss.class);
	}

	@Test
	public void theUsersRowsAreLoadedAndATypedChangeIsSyncedToMariaDb() throws Exception {
		Map<?, ?> patterns = (Map<?, ?>) SessionManager.getSession(USER).getEntity(UserBossPattern.class);
		// The patterns map is keyed by byte, so the key must be (byte) 1; an int 1 would find
		// nothing.
		assertEquals(4, ((UserBossPattern) patterns.get((byte) 1)).getSuccessCount());

		type("boss 7");
		// The write to MariaDB may lag the command, so the row is polled.
		waitFor(() -> executor.selectOne(UserBoss.class, USER).getFreeCount() == 7);
		assertEquals(7, executor.selectOne(UserBoss.class, USER).getFreeCount());
	}

	@Test
	public void aCommandSentOverRmiIsAnswered() throws Exception {
		// All tests share one server and user; each one sets freeCount itself before checking it.
		assertEquals("user 1 freeCount=5", sendOverRmi("boss 5"));
		assertEquals(5, bossInSession().getFreeCount());
	}

	@Test
	public void badCommandsAreAnsweredAndBothConsolesGoOn() throws Exception {
		assertEquals("unknown command: fly", sendOverRmi("fly"));
		assertTrue(sendOverRmi("boss x").startsWith("error: java.lang.NumberFormatException"));
		// The bad line is typed first; reading 8 afterwards proves that the console kept reading.
		type("boss y");
		type("boss 8");
		waitFor(() -> bossInSession().getFreeCount() == 8);
		assertEquals(8, bossInSession().getFreeCount());
		assertEquals("user 1 freeCount=8", sendOverRmi("show"));
	}
}
