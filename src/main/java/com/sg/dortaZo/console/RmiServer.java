package com.sg.dortaZo.console;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;

public class RmiServer{
	private Remote remote;
	
	private String id;
	private int port;
	private String host;	
	private String remoteClass;
	public RmiServer(String id, String host, int port,String remoteClass) {
		this.id=id;
		this.port=port;
		this.host=host;
		this.remoteClass=remoteClass;
	}
	public void start(){
		try {
			// The remote's stub points its callers at the configured host.
			System.setProperty("java.rmi.server.hostname", host);
			LocateRegistry.createRegistry(port);
			// The named class needs an accessible no-argument constructor and must implement
			// Remote, or the cast below fails and the catch only logs it.
			Class<?> c = Class.forName(remoteClass);
			remote=(Remote) c.newInstance();
			Naming.rebind(getUrl(), remote);
			System.out.println("Rmi Server Rebind : "+getUrl());
		} catch (Exception e) {
			System.err.println("Rmi Server Start failed!");
			e.printStackTrace();
		} 
	}
	private String getUrl(){
		return "rmi://"+host+":"+port+"/"+id;
	}

	public void close(){
		try {
			UnicastRemoteObject.unexportObject(remote, true);
			System.out.println("Rmi Server Closed");
		} catch (Exception e) {
			System.err.println("Rmi Server Close Failed : ");
		}
	}
}
