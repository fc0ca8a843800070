/*
 * Background thread that downloads a news item as JSON and hands it to a handler for display, once
 * for each distinct id. It checks connectivity, picks the news file by the running package name,
 * and compares the item's id with the one stored in default preferences. It then writes the HTML
 * body to the app's files directory and posts a NewsDialogTask to the handler.
 */
package com.valdaza.apps.rom.toolbox.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.download.util.DownloadUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFetchThread extends Thread {

	private final Handler handler;
	private final Context context;

	public NewsFetchThread(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		Looper.prepare();

		if (DownloadUtils.isOnline(context)) {
			// Fetch news
			String pkgName = context.getPackageName();
			String url = "https://";
			if (pkgName.equals("com.valdaza.liberty.toolbox"))
				url = url.concat("apps.example/romtoolbox/misc/rtl_news.js");
			else
				url = url.concat("apps.example/romtoolbox/misc/rtp_news.js");

			String json = DownloadUtils.downloadString(url);
			try {
				final SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(context);
				JSONObject obj = new JSONObject(json);
				String newsId = obj.getString("id");
				String lastId = prefs.getString("news_id", "");
				// Every field is read before the new id is stored. An item missing any key throws
				// JSONException, is logged, and stays unseen for the next run.
				if (!lastId.equals(newsId)) {
					boolean cancelable = obj.getBoolean("cancelable");
					String title = obj.getString("title");
					String news = obj.getString("news");
					String posBtn = obj.getString("pos_btn");
					String negBtn = obj.getString("neg_btn");
					String posBtnUrl = obj.getString("pos_btn_url");
					String negBtnUrl = obj.getString("neg_btn_url");

					SharedPreferences.Editor e = prefs.edit();
					e.putString("news_id", newsId);
					e.commit();
					File dir = context.getFilesDir();
					dir.mkdirs();
					final File file = new File(dir, "news.html");
					// The dialog is posted only if the body was saved; the id is already
					// committed, so a failed save is not retried.
					if (DownloadUtils.saveToFile(news, file.getPath())) {
						handler.post(new NewsDialogTask(this, context, cancelable,
								title, file, posBtn, negBtn, posBtnUrl,
								negBtnUrl));
					}
				}
			} catch (JSONException e) {
				Log.e("RomToolboxHelper", "Failed reading news", e);
			}
		}
	}
}
