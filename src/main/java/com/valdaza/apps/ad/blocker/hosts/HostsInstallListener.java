/*
 * Callbacks for a hosts install: a single final message, a final list of non-fatal errors, or one
 * error.
 */
package com.valdaza.apps.ad.blocker.hosts;

import java.util.List;

public interface HostsInstallListener
{

    public abstract void onComplete(String s);

    public abstract void onCompleteWithErrors(List<String> list);

    public abstract void onError(String s);
}
