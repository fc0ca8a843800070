/*
 * A TableHandler subclass that only adds the bookmarks label resource.
 */
package com.valdaza.apps.app.manager.backup.restore;

import com.valdaza.apps.ResourceIds;

public class BookmarksHandler extends TableHandler {
	public static final int labelRes = ResourceIds.bookmarks;
}
