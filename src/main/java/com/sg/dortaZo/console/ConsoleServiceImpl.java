package com.sg.dortaZo.console;

import com.sg.dortaZo.Service;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * The RMI console that RmiServer binds (serverConfig's rmi class): each command goes to the
 * running Service, and its answer, or the error it raised, goes back to the caller.
 */
public class ConsoleServiceImpl extends UnicastRemoteObject implements ConsoleService {

	private static final long serialVersionUID = 1L;

	/**
	 * Exporting happens in the UnicastRemoteObject constructor, which is why this one declares
	 * RemoteException.
	 */
	public ConsoleServiceImpl() throws RemoteException {
	}

	@Override
	public String parse(String input) throws RemoteException {
		return Service.answer(input);
	}
}
