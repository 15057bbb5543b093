/*
 * A Runnable that, when run, logs its three values and passes each non-negative one to the
 * matching RequestUtil dynamic setter. A negative value, such as the default -1, leaves that
 * setting untouched.
 */
package com.sg.ixneRix.taskTriggerImpl;

import com.sg.welteTec.RequestUtil;

public class CtrlActivityTrigger implements Runnable{
private int story=-1;
private int boss=-1;
private int endless=-1;
	public CtrlActivityTrigger(int story,int boss,int endless) {
this.story=story;
this.boss=boss;
this.endless=endless;
	}
	@Override
	public void run() {
		System.out.println("CtrlActivityTrigger.run()"+story+" "+boss+" "+endless);
		if(story>=0)
			RequestUtil.setDynamicStory(story);
		if(boss>=0)
			RequestUtil.setDynamicBoss(boss);
		if(endless>=0)
			RequestUtil.setDynamicEndless(endless);
		
	}

}
