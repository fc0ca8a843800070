/*
 * Stand-in for the Box Android Library v1 sign-in screen. Sign-in is plain: it answers at once with
 * result 1 (signed in) and a stand-in AUTH_TOKEN, as the library's screen did after the web login.
 */
package com.box.androidlib.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BoxAuthentication extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(1, new Intent().putExtra("AUTH_TOKEN", "standin-box-token"));
        finish();
    }
}
