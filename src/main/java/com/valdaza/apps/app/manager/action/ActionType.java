package com.valdaza.apps.app.manager.action;

/**
 * A list of all the different types of actions that can be performed.
 */
public enum ActionType {
	
    /**
     * Names are written to the database and broadcast through toString(), so renaming a constant
     * changes recorded data.
     */
    Freeze,
    Defrost, 
    Backup, 
    Uninstall, 
    Clear_Data, 
    Clear_Cache, 
    Move_To_External_Storage,
    Move_To_Internal_Storage, 
    Convert_To_System_App, 
    Convert_To_User_App, 
    Kill,
    Force_Close,
    Fix_Permissions, 
    Link_To_Google_Play, 
    Break_Google_Play_Link,
    Install_Apk,
    Restore, 
    Delete_Backup,
    Zipalign,
    Upload_To_Box,
    Force_Auto_Update
    
}
