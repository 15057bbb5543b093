package com.sg.dortaZo;

public abstract class ServerConsole {
	
	public abstract void commandParse(String command);
	public abstract void shutdown();
	
	public ServerConsole() {
		// The reader thread starts during construction, so commandParse can run before the
		// subclass constructor has finished.
		new Thread("Thread_ServerConsole") {
			final byte[] bytes = new byte[1024];
			@Override
			public void run() {
				try {
					while(true){
						int nByte = System.in.read(bytes);
						// Each read is treated as one line ending in a line break; shorter reads
						// hold no command.
						if(nByte < 0)break;
						if(nByte < 2)continue;
						// drop the trailing line break ("\n" or "\r\n")
						String command = new String(bytes, 0, nByte).trim();
						// Any of these words, in any case, calls shutdown() and ends the reader
						// thread.
						if(command.equalsIgnoreCase("shutdown")
								|| command.equalsIgnoreCase("close")
								|| command.equalsIgnoreCase("exit")
								|| command.equalsIgnoreCase("quit")){
							shutdown();
							break;
						}
						commandParse(command);
					}
				} catch (Exception e) {
					SLog.error(ServerConsole.class , "[run]", e);
				}
			}
		}.start();
	}
	
}
