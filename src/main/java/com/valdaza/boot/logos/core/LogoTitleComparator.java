/*
 * Orders logo maps by their title, ignoring case, so "apple" sorts before "Banana"; a map without
 * a title throws NullPointerException.
 */
package com.valdaza.boot.logos.core;

import java.util.Comparator;
import java.util.HashMap;

class LogoTitleComparator implements Comparator<HashMap<String, String>> {

    @Override
    public int compare(final HashMap<String, String> hash1, final HashMap<String, String> hash2) {
        return hash1.get("title").toLowerCase().compareTo(hash2.get("title").toLowerCase());
    }

}
