/*
 * Callback that receives the names of hosts files deleted as outdated.
 */
package com.valdaza.apps.ad.blocker.hosts;

import java.util.List;

public interface UpdateListener {
	public void onHostsUpdated(List<String> updated);
}
