// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.util;

import java.util.UUID;

public class IdGenerator {
	public static String generateRequestId() {
		return UUID.randomUUID().toString();
	}
}
