/*
 * Remote contract: one string-in, string-out call reachable over RMI.
 */
package com.sg.dortaZo.console;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ConsoleService extends Remote{
	public  String parse(String input)throws RemoteException;
}
