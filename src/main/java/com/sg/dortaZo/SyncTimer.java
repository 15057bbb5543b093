/*
 * Runs a subclass's run method on its own thread at fixed-rate times. init is called first, and
 * the first run is due delay ms after construction, then every period ms. stop sets a flag under
 * the object's monitor and wakes the waiting thread. The thread then runs once more if uploadTask
 * is set, calls close and ends. A period of 0 gives a single run followed by close.
 */
package com.sg.dortaZo;

public abstract class SyncTimer {


	long nextExecutionTime;

	Thread thread;
	private boolean stop;

	
	public SyncTimer(long delay, long period, final boolean uploadTask) {
		// Runs before the subclass's field initializers, so init may touch only state that those
		// initializers will not reset.
		init();
		nextExecutionTime = System.currentTimeMillis() + delay;
		
		thread = new Thread("Thread_"+getClass().getSimpleName()) {
			@Override
			public void run() {
				while(true){
					while(!stop)
					synchronized (SyncTimer.this) {
						long t = System.currentTimeMillis();
						long time = SyncTimer.this.nextExecutionTime;
						if (t >= time) {
							// Advances from the scheduled time rather than from now, so runs that
							// fall late catch up. For example, next at 1000 with period 500,
							// checked at 1800, becomes 1500, which is already due, so run fires
							// again at once.
							SyncTimer.this.nextExecutionTime += period;
							try {
								SyncTimer.this.run();
							} catch (Exception e) {
								SLog.error(SyncTimer.class , " Run Error !!! : ",e);
							}
							
							// a period of 0 means a one-shot task
							if (period == 0) {
								close();
								return;
							}
						} else {
							try {
								// wait releases the monitor, which lets stop take the lock and
								// notify before the time is up.
								SyncTimer.this.wait(time - t);

							} catch (InterruptedException e) {
								SLog.error(SyncTimer.class , "wait : ", e);
							}
						}
					}

					if(uploadTask){
						try {
							SyncTimer.this.run();
						} catch (Exception e) {
							SLog.error(SyncTimer.class , " Close Error !!! : ",e);
						}
					}
					
					SyncTimer.this.close();
					
					System.gc();
					
					break;
				}
			}
		};
		
		thread.start();
	}
	
	public boolean isAlive(){
		return thread.isAlive();
	}
	
	public void stop(){
		synchronized (SyncTimer.this) {
			stop = true;
			SyncTimer.this.notify();
		}
	}

	public abstract void close();

	public abstract void init();

	public abstract void run() throws Exception;

}
