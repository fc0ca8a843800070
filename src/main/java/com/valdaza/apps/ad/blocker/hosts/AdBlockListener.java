/*
 * Empty interface with no methods; AdBlockSettings keeps one instance of it in a static field.
 */
package com.valdaza.apps.ad.blocker.hosts;

public interface AdBlockListener {
}
