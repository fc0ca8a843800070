/*
 * Receives the result of recording a view of a developer site. onCreate casts the created object
 * to the library's View entity and hands it to onAdded, which does nothing, like onError.
 */
package com.valdaza.apps.rom.installer.content;

import com.socialize.entity.SocializeObject;
import com.socialize.entity.View;
import com.socialize.error.SocializeException;
import com.socialize.listener.view.ViewAddListener;

class ViewAddedListener extends ViewAddListener {

    final RomListFragment owner;

    ViewAddedListener(RomListFragment owner) {
        this.owner = owner;
    }

    public void onAdded(View view) {
    }

    @Override
    public void onCreate(SocializeObject object) {
        onAdded((View) object);
    }

    @Override
    public void onError(SocializeException e) {
    }
}
