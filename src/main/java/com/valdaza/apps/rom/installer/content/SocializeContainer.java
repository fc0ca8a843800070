/*
 * Finds the watch, like and comment buttons and count labels in a content panel when it is
 * constructed. loadEntity builds and stores an entity from the given key, calls refreshStats when
 * initialized is false, then passes the key and a callback to c_2.a. refreshStats passes the
 * stored entity to l_2.a, so it relies on loadEntity having already set it.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jrummyapps.installer.R;
import com.socialize.c_2;
import com.socialize.l_2;

public class SocializeContainer extends ContentPanel {

    private boolean initialized;
    private com.socialize.g.b entity;

    private LinearLayout watchButton;
    private LinearLayout likeButton;
    private LinearLayout commentButton;
    private TextView likeCount;
    private TextView watchCount;
    private TextView commentCount;

    public SocializeContainer(Context context, View parent) {
        super(context, parent);

        watchButton = (LinearLayout) findView(R.id.ll_socialize_watch);
        likeButton = (LinearLayout) findView(R.id.ll_socialize_like);
        commentButton = (LinearLayout) findView(R.id.ll_socialize_comment);
        likeCount = (TextView) findView(R.id.ll_socialize_like_count);
        watchCount = (TextView) findView(R.id.tv_socialize_watch_count);
        commentCount = (TextView) findView(R.id.ll_socialize_comment_count);
    }

    public void loadEntity(String key, String name) {
        // The key is passed for both arguments; the name parameter is only logged.
        entity = com.socialize.g.b.a(
                key, key);

        // Runs after entity is assigned, so refreshStats sees the entity just built.
        if (!initialized) {
            refreshStats();
        }

        Log.i("SocializeContainer", "Loading " + key + " - " + name);
        c_2.a(getActivity(), key, new com.socialize.n.b.a_2() {
            @Override
            public void a(com.socialize.h.b result) {
            }
        });
    }

    /**
     * Before the first loadEntity call, entity is still null here.
     */
    public void refreshStats() {
        l_2.a(getActivity(), entity, new com.socialize.n.e.a_2() {
            @Override
            public void a(com.socialize.h.b result) {
            }
        });
    }
}
