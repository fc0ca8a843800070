/*
 * Callback that receives the stored code of the recovery chosen in the dialog.
 */
package com.valdaza.apps.rom.installer.recovery2;

public interface RecoveryPickListener {
	public void onRecoveryPicked(String rmCode);
}
