package com.sg;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.sg.stand.StandInServer;

import org.junit.Test;

/** ChannelClient.main against the stand-in server that the setting sg.server names. */
public class ChannelClientTest {

	@Test
	public void mainPrintsTheAnswerToItsQuery() throws Exception {
		// Port 0 lets the system pick a free port.
		StandInServer server = StandInServer.start(0);
		try {
			assertEquals("atmkpcr2_3.0.0_1", lastLinePrinted(server.getAddress()));
		} finally {
			server.stop();
		}
	}

	@Test
	public void serverAwayPrintsMinusOne() throws Exception {
		StandInServer away = StandInServer.start(0);
		// Stopped at once, so nothing listens at its address.
		away.stop();
		assertEquals("-1", lastLinePrinted(away.getAddress()));
	}

	/** Runs main with the setting pointing at address; it prints the URL, then the answer or the failure code. */
	private static String lastLinePrinted(String address) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setProperty("sg.server", address);
		// Autoflush passes each line to printed as soon as it is written.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			ChannelClient.main(new String[0]);
			// Polls up to 200 × 10 ms, about 2 s, for the second line, since the answer may be
			// printed after main returns.
			for (int i = 0; i < 200 && printed.toString("UTF-8").split("\n").length < 2; i++) {
				Thread.sleep(10);
			}
		} finally {
			// Restored even when main fails, so later tests see neither the capture nor the
			// setting.
			System.setOut(out);
			System.clearProperty("sg.server");
		}
		String[] lines = printed.toString("UTF-8").split("\n");
		// trim drops a "\r" left by "\r\n" line ends.
		return lines[lines.length - 1].trim();
	}
}
