package com.valdaza.apps.rom.toolbox.cross_promo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.valdaza.apps.rom.toolbox.cross_promo.models.RootAppInfo;
import com.valdaza.apps.rom.toolbox.utils.Intents;
import com.valdaza.liberty.toolbox.R;
import com.valdaza.remoteconfig.RemoteConfig;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * "More apps": lists the apps named in the remote config; a row's download button opens the app
 * or its store page.
 */
public class CrossPromoActivity extends Activity implements AppListAdapter.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cross_promo);
        AppListAdapter adapter = new AppListAdapter(this);
        adapter.setAppInfos(readApps(RemoteConfig.getCrossPromoAppsJson()));
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
    }

    static ArrayList<RootAppInfo> readApps(String json) {
        ArrayList<RootAppInfo> apps = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                apps.add(new RootAppInfo(array.getJSONObject(i)));
            }
        } catch (JSONException | NullPointerException e) {
            Log.e("CrossPromoActivity", "Failed reading the promoted apps", e);
        }
        return apps;
    }

    @Override
    public void onClick(RootAppInfo appInfo) {
        Intents.openAppOrMarket(this, appInfo.getPackageName());
    }
}
