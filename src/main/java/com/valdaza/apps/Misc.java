/*
 * Declares an empty final class with no fields or methods.
 */
package com.valdaza.apps;

public final class Misc {
}
