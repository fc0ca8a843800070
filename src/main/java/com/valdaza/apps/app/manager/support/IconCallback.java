/*
 * Marker interface with no methods, so it adds no contract.
 */
package com.valdaza.apps.app.manager.support;

public interface IconCallback {

}
