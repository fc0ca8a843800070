/*
 * Groups one DriveFile per storage location for the same app; each field stays null until it is
 * assigned.
 */
package com.valdaza.apps.app.manager.cloud;

import com.valdaza.apps.drive.DriveFile;

public final class CloudAppInfoSet {

	public DriveFile localInfo;
	public DriveFile dropboxInfo;
	public DriveFile boxInfo;
	public DriveFile driveInfo;
}
