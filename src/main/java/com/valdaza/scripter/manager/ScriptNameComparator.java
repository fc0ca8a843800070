/*
 * Orders scripts by name, ignoring case: "beta" and "Alpha" compare as "alpha" before "beta". An
 * order of "DESC" reverses this, and any other value sorts ascending; non-Script arguments fail
 * the cast in compare.
 */
package com.valdaza.scripter.manager;

import java.util.Comparator;

import com.valdaza.scripter.model.Script;

class ScriptNameComparator implements Comparator {

	String order;
	final ScriptListController controller;

	public ScriptNameComparator(ScriptListController controller, String order) {
		this.controller = controller;
		this.order = order;
	}

	public int compareNames(Script obj1, Script obj2) {
		String name1 = obj1.getName().toLowerCase();
		String name2 = obj2.getName().toLowerCase();
		if ("DESC".equals(order))
			return name2.compareTo(name1);
		return name1.compareTo(name2);
	}

	public int compare(Object obj1, Object obj2) {
		Script script1 = (Script) obj1;
		Script script2 = (Script) obj2;

		return compareNames(script1, script2);
	}
}
