package com.zerog.ia.installer.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * What a merge module run by an installer calls, over RMI, to tell the
 * installer what it is doing.
 */
public interface MessageReceiverRmi extends Remote
{
	public void receiveMessage( String responseMessage ) throws RemoteException;
}
