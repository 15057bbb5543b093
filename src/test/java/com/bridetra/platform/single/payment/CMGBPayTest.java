package com.bridetra.platform.single.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.cmgame.billing.api.GameInterface;

import com.bridetra.platform.single.control.EventType;
import com.bridetra.platform.single.control.ViewType;
import com.bridetra.platform.single.manager.SdkController;
import com.bridetra.platform.single.manager.SdkManager;
import com.bridetra.platform.single.order.PayOrder;
import com.bridetra.platform.single.ui.DKPayActivity;
import com.bridetra.platform.single.view.channel.InitParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SDK's caller starts a pay; the pay view sends a China Mobile billing event to PayController. */
@RunWith(RobolectricTestRunner.class)
public class CMGBPayTest {
	private final List<String> responses = new ArrayList<String>();
	private DKPayActivity activity;
	private PayController controller;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume before the controller uses
		// it.
		activity = Robolectric.buildActivity(DKPayActivity.class).setup().get();
		controller = new PayController();
		SdkManager.getInstance().setController(new SdkController(activity, controller));
		// Every code the caller receives is collected, so the assertions also prove that exactly
		// one arrives.
		controller.startPay(1, responses::add);
	}

	@After
	public void tearDown() {
		// Puts the billing result back to 2, so a test that chose 1 does not carry it into the
		// next test.
		GameInterface.setTestResult(2);
	}

	private void billChinaMobile() {
		PayOrder order = new PayOrder(activity);
		order.setPrice("2.00");
		order.setProductId("TOOL1");
		Intent intent = new Intent();
		intent.putExtra("order", order);
		intent.putExtra("channel_view_value", new InitParams());
		controller.dispatchEvent(ViewType.VT_PayMainBaseView, EventType.ET_GOCMGBView, intent, 0);
	}

	@Test
	public void unpaidBillingReachesCallerAsFailure() {
		billChinaMobile();
		// Without setTestResult(1), the caller gets 3011 exactly once, and the pay page closes.
		assertEquals(Arrays.asList("3011"), responses);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void paidBillingReachesCallerAsSuccess() {
		GameInterface.setTestResult(1);
		billChinaMobile();
		// With result 1, the caller gets 3010 exactly once, and the pay page closes as well.
		assertEquals(Arrays.asList("3010"), responses);
		assertTrue(activity.isFinishing());
	}
}
