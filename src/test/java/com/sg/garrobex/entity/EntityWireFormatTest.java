package com.sg.garrobex.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/**
 * The wire format: a server entity (com.sg.db.entity) written with toString is read back by its
 * client twin of this package, and bad fields are refused.
 */
public class EntityWireFormatTest {

	@Test
	public void clientTwinReadsServerEntityText() throws Exception {
		// Whole seconds, since the wire format carries no milliseconds.
		Date sent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2015-03-04 05:06:07");
		com.sg.db.entity.UserMailView serverMail = new com.sg.db.entity.UserMailView();
		// 5000000000 is past the int range, so the id must travel as a long.
		serverMail.setIncrementId(5000000000L);
		serverMail.setTitle("Welcome");
		serverMail.setSendDate(sent);
		serverMail.setSender(42);
		serverMail.setState((byte) 1);
		serverMail.setType((byte) 2);
		UserMailView mail = new UserMailView(serverMail.toString());
		assertEquals(5000000000L, mail.getIncrementId());
		assertEquals("Welcome", mail.getTitle());
		assertEquals(sent, mail.getSendDate());
		assertEquals(42, mail.getSender());
		assertEquals(1, mail.getState());
		// An award that was never set reads back as "[]".
		assertEquals("[]", mail.getAward());
		assertEquals(2, mail.getType());

		// A new player's vitalityTime is null and travels as the text "null".
		com.sg.db.entity.UserData serverData = new com.sg.db.entity.UserData();
		serverData.setUserId(7);
		serverData.setName("pilot");
		serverData.setTeamerId((byte) 3);
		serverData.setGold(1500);
		serverData.setVitality((short) 300);
		UserData data = new UserData(serverData.toString());
		assertEquals(7, data.getUserId());
		assertEquals("pilot", data.getName());
		assertEquals(3, data.getTeamerId());
		assertEquals(1500, data.getGold());
		assertEquals(300, data.getVitality());
		// depotLimit is never set here; 50 is the entity's default as it travels.
		assertEquals(50, data.getDepotLimit());
		assertNull(data.getVitalityTime());

		// User* entities leave userId out; the client twin starts at the next field.
		com.sg.db.entity.UserVip serverVip = new com.sg.db.entity.UserVip();
		serverVip.setUserId(7);
		serverVip.setVipLevel((byte) 4);
		serverVip.setVipExp(900);
		serverVip.setMonthlyCard(sent);
		UserVip vip = new UserVip(serverVip.toString());
		assertEquals(4, vip.getVipLevel());
		assertEquals(900, vip.getVipExp());
		assertEquals(sent, vip.getMonthlyCard());
	}

	@Test(expected = NumberFormatException.class)
	public void badNumberIsRefused() {
		// Fields are split on "$"; "4x" is not a number.
		new UserVip("4x$0$900$null");
	}

	@Test
	public void badDateIsRefused() {
		try {
			// Slashes do not match the wire date format; the ParseException comes wrapped in an
			// IllegalArgumentException.
			new UserVip("4$0$900$2015/03/04 05:06:07");
			fail();
		} catch (IllegalArgumentException e) {
			// The cause is checked so that only a date failure passes, not some other
			// IllegalArgumentException.
			assertTrue(e.getCause() instanceof ParseException);
		}
	}
}
