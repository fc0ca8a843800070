/*
 * Lists the actions a script menu item can carry as its tag; ScriptMenuListener switches on these
 * values.
 */
package com.valdaza.scripter.actions;

public enum ScriptAction {
    Run_Script, Delete_Script, Rename_Script, Edit_Script, Set_Script_At_Boot, Share_Script, Export_Script
}
