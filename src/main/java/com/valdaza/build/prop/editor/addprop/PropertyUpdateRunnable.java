/*
 * Finishes a save on the editor's handler thread: it closes the wait dialog, reports the new name
 * and value, then offers a reboot.
 */
package com.valdaza.build.prop.editor.addprop;

import com.valdaza.build.prop.editor.model.PropertyItem;

class PropertyUpdateRunnable implements Runnable {

    final PropertySetThread thread;

    private final PropertyItem property;
    private final String name;
    private final String value;

    PropertyUpdateRunnable(PropertySetThread thread, PropertyItem property, String name, String value) {
        this.thread = thread;
        this.property = property;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        if (thread.editor.progressDialog != null) {
            thread.editor.progressDialog.dismiss();
        }
        // The listener runs before the prompt, so the list is updated before the reboot question
        // appears.
        if (thread.editor.listener != null) {
            thread.editor.listener.onPropertySet(property, name, value);
        }
        // The default false means the prompt is shown; either prompt button can store true to stop
        // it.
        if (!thread.editor.prefs.getBoolean("bp_never_prompt_reboot", false)) {
            thread.editor.promptReboot();
        }
    }
}
