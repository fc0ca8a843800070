/*
 * Holds the hosts file header, built once by HostsTemplate when this class is first initialised
 * and reused by every install.
 */
package com.valdaza.apps.ad.blocker.hosts;

public final class DefaultHosts {
	public static final String header = HostsTemplate.buildHostsHeader();
}
