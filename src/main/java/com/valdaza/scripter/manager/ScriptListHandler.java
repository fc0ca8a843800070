/*
 * Handles the loader thread's message 0 on the controller's thread. The adapter gets a fresh copy
 * of the loaded list, and the list view gets the adapter and click listener. Then the empty state
 * is updated and both lists are sorted.
 */
package com.valdaza.scripter.manager;

import android.os.Handler;
import android.os.Message;

import com.valdaza.scripter.model.Script;

import java.util.ArrayList;
import java.util.List;

class ScriptListHandler extends Handler {
	final ScriptListController controller;

	ScriptListHandler(ScriptListController controller) {
		this.controller = controller;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			List<Script> scripts = new ArrayList<Script>();
			scripts.addAll(controller.scripts);
			controller.adapter.setScripts(scripts);
			controller.listView.setAdapter(controller.adapter);
			controller.listView.setOnItemClickListener(controller.itemClickListener);
			controller.setEmptyState(controller.scripts.isEmpty());
			controller.sortLists();
			break;
		}
	}
}
