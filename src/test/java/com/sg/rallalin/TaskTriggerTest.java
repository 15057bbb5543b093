package com.sg.rallalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.sg.dortaZo.SyncTimer;
import com.sg.welteTec.RequestUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

/**
 * Task triggers run at their time, and the shipped double-drop event switches the dynamic values.
 */
public class TaskTriggerTest {

	@Test
	public void aTriggerRunsAtItsTimeAndRepeatsEveryPeriod() throws Exception {
		// With due 400 ms ahead and a 300 ms period, runs fall at due, due + 300 and due + 600.
		// Sleeping until due + 800 leaves room for at least two.
		final long due = System.currentTimeMillis() + 400;
		final List<Long> runs = new CopyOnWriteArrayList<Long>();
		TaskTrigger trigger = new TaskTrigger();
		// This filter ignores the parsed time and returns due; the string only has to parse.
		trigger.setTime("0:0:0");
		trigger.setRepeat(true);
		trigger.setDateFilters(new TaskTrigger.TimeFilter() {
			public Date getDate(int[] time) {
				return new Date(due);
			}

			public long getPeriod() {
				return 300;
			}
		});
		trigger.setRunnables(Arrays.<Runnable>asList(() -> runs.add(System.currentTimeMillis())));
		SyncTimer timer = trigger.start();
		Thread.sleep(due + 800 - System.currentTimeMillis());
		timer.stop();
		assertTrue(runs.size() >= 2);
		// Timing gives lower bounds only: a run may come late, never early.
		assertTrue(runs.get(0) >= due);
		assertTrue(runs.get(1) >= due + 300);
	}

	@Test
	public void theShippedDoubleDropEventSwitchesOnAt20AndOffAt22() {
		// TaskManager reads the shipped tasks through Gdx.files, which is null when no game is
		// running.
		Gdx.files = new Lwjgl3Files();
		List<TaskTrigger> triggers = TaskManager.getTask(2002).getTriggers();
		Calendar on = Calendar.getInstance();
		on.setTime(triggers.get(0).getDate());
		assertEquals(20, on.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, on.get(Calendar.MINUTE));
		assertTrue(triggers.get(0).isRepeat());

		// The triggers are run directly rather than waiting for 20:00 and 22:00.
		triggers.get(0).run();
		assertEquals("1,1,1", dynamicValues());
		triggers.get(1).run();
		assertEquals("0,0,0", dynamicValues());
	}

	private static String dynamicValues() {
		return RequestUtil.getDynamicStory() + "," + RequestUtil.getDynamicBoss() + "," + RequestUtil.getDynamicEndless();
	}
}
