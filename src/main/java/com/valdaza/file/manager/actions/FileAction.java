package com.valdaza.file.manager.actions;

/**
 * The actions offered for a file: rows of the long-press menu, and the pending action of the
 * paste/cancel button bar in RootBrowser.
 */
public enum FileAction {
	Open_Dir, Open_With, Copy, Move, Rename, Delete, Send, Bookmark, Extract, Set_Permissions,
	Set_Ownership, Properties, Create_Shortcut, Archive, Copy_Multiple, Move_Multiple
}
