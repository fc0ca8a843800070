/*
 * Holds one Drive file reference per cloud service, plus one for backup.
 */
package com.valdaza.apps.app.manager.cloud;

import com.valdaza.apps.gdrive.DriveFile;

public class CloudClients {

    public DriveFile dropbox;
    public DriveFile googleDrive;
    public DriveFile box;
    public DriveFile backup;

}
