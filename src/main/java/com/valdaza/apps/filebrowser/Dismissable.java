/*
 * Gives code a way to close the picker's host without knowing its type.
 */
package com.valdaza.apps.filebrowser;

public interface Dismissable {

  void dismiss();
}
