/*
 * Stand-in for the AIDL interface of the ClockworkMod ROM Manager app's recovery script builder
 * (another app's API): the members its callers use.
 */
package com.koushikdutta.rommanager.api;

import android.os.IInterface;
import android.os.RemoteException;

public interface IClockworkRecoveryScriptBuilder extends IInterface {

    void backup() throws RemoteException;

    void backupWithPath(String path) throws RemoteException;

    void format(String partition) throws RemoteException;

    void installZip(String path) throws RemoteException;

    void runProgram(String program, String[] args) throws RemoteException;

    void restore(String path, boolean boot, boolean system, boolean data, boolean cache, boolean sdext) throws RemoteException;

    void runScript() throws RemoteException;
}
