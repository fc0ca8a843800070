/*
 * Builds the dialogs that open a file in another app, and launches saved default choices. openFile
 * first tries openWithSavedApp, which looks up a stored package and class for the file and starts
 * that activity directly. If nothing is found or the launch fails, it falls back to
 * createDefaultOpenDialog, which guesses a MIME type from the name and lists the matching
 * activities. From there the user can pick an app, tick remember to store it, or switch to
 * createOpenAsDialog to force a type. setAsDefault is shared state: RememberChoiceListener writes
 * it and LaunchActivityListener reads it.
 */
package com.valdaza.file.manager.actions;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.file.manager.filelist.FileItem;
import com.valdaza.file.manager.thumbnail.MimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OpenWithDialogs {
  Context context;
  private int theme;
  private Resources resources;
  /**
   * Reset to false each time createOpenWithDialog builds a dialog, so a tick from an earlier
   * dialog does not carry over.
   */
  boolean setAsDefault;

  public OpenWithDialogs(Context context) {
    this.context = context;
    resources = context.getResources();
    this.theme = CustomDialog.defaultTheme;
  }

  /**
   * Rows are built in a fixed order (text, image, audio, video, zip, apk, script) because
   * OpenAsItemListener picks the apk and script rows by index 5 and 6. Inserting or reordering
   * rows changes which rows get that special handling.
   */
  public Dialog createOpenAsDialog(final FileItem file) {
    List<ListItem> items = new ArrayList<ListItem>();

    ListItem item = new ListItem();
    item.title = context.getString(ResourceIds.text_file);
    item.icon = resources.getDrawable(DrawableResources.fb_txt);
    item.tag = "text/*";
    items.add(item);

    item = new ListItem();
    item.title = context.getString(ResourceIds.image_file);
    item.icon = resources.getDrawable(DrawableResources.fb_image);
    item.tag = "image/*";
    items.add(item);

    item = new ListItem();
    item.title = context.getString(ResourceIds.music_file);
    item.icon = resources.getDrawable(DrawableResources.fb_audio);
    item.tag = "audio/*";
    items.add(item);

    item = new ListItem();
    item.title = context.getString(ResourceIds.video_file);
    item.icon = resources.getDrawable(DrawableResources.fb_video);
    item.tag = "video/*";
    items.add(item);

    item = new ListItem();
    item.title = context.getString(ResourceIds.zip_file);
    item.icon = resources.getDrawable(DrawableResources.fb_zip);
    item.tag = "application/*";
    items.add(item);

    item = new ListItem();
    item.title = context.getString(ResourceIds.apk_file);
    item.icon = resources.getDrawable(DrawableResources.sym_def_app_icon);
    // The apk and script tags are never read as MIME types, because their indices are handled
    // before the tag is used.
    item.tag = "application/*";
    items.add(item);

    item = new ListItem();
    item.title = context.getString(ResourceIds.script_file);
    item.icon = resources.getDrawable(DrawableResources.fb_script);
    item.tag = "application/*";
    items.add(item);

    return new DialogBuilder(context, theme)
        .setIconDrawable(file.getIcon())
        .setTitle(ResourceIds.tb_open_as)
        .setItems(items, new OpenAsItemListener(this, file, items))
        .setNegativeButton(ResourceIds.db_cancel, new CancelListener(this))
        .build();
  }

  /**
   * A null mimetype means no type was known. The dialog then shows a body message and no app rows,
   * and rememberDesc stays null. Otherwise the view Intent is resolved through PackageManager, and
   * each matching activity becomes a row.
   */
  public Dialog createOpenWithDialog(FileItem file, String mimetype) {
    String body = null;
    List<ListItem> items = new ArrayList<ListItem>();
    String rememberDesc = null;
    setAsDefault = false;

    if (mimetype != null){
      rememberDesc = context.getString(ResourceIds.cb_set_default_app);
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setDataAndType(Uri.fromFile(new File(file.getPath())), mimetype);
      PackageManager pm = context.getPackageManager();
      // Flags of 0 put no MATCH_DEFAULT_ONLY restriction on the query.
      List<ResolveInfo> activityList = pm.queryIntentActivities(intent, 0);
      for (ResolveInfo ri : activityList) {
          String label = ri.loadLabel(pm).toString();
          Drawable icon = ri.loadIcon(pm);
          ListItem item = new ListItem(icon, label);
          // All rows share this one Intent; LaunchActivityListener sets its target class just
          // before starting it.
          item.tag = new Object[] {intent, ri.activityInfo.packageName, ri.activityInfo.name};
          items.add(item);
      }
    } else {
      body = context.getString(ResourceIds.dm_no_activity_for_file);
    }

    // The positive button is labelled cancel and only dismisses. The negative button, labelled
    // open as, switches to the type picker.
    return new DialogBuilder(context, theme)
    .setIconDrawable(file.getIcon())
    .setTitle(file.getName())
    .setBody(body)
    .setItems(items, new LaunchActivityListener(this, items, file))
    .setCheckBox(rememberDesc, false, new RememberChoiceListener(this))
    .setPositiveButton(ResourceIds.db_cancel, new DismissListener(this))
    .setNegativeButton(ResourceIds.tb_open_as, new OpenAsListener(this, file))
    .build();
  }

  public Dialog createDefaultOpenDialog(FileItem file) {
    // If MimeUtils yields null for the name, this produces the no-activity form of the dialog.
    return createOpenWithDialog(file, MimeUtils.getMimeType(file.getName()));
  }

  /**
   * A saved app takes priority; the chooser appears only when openWithSavedApp returns false.
   */
  public void openFile(FileItem file) {
    if (!openWithSavedApp(file)) {
      createDefaultOpenDialog(file).show();
    }
  }

  /**
   * Returns true only when a saved activity was found and started. It queries by file.getKey() and
   * reads the package from column 1 and the class from column 2 of the first row. Any
   * SQLException, ActivityNotFoundException or other exception is logged and turns the result
   * false, so openFile then shows the chooser.
   */
  public boolean openWithSavedApp(FileItem file) {
    boolean result = true;
    SavedOpenWithDatabase database = null;
    try {
      database = new SavedOpenWithDatabase(context);
      database.open(false);
      Cursor cursor = database.query(file.getKey());
      try {
        // A null or empty cursor means there is no saved choice; the result becomes false without
        // any error.
        if (cursor != null && cursor.getCount() > 0) {
          cursor.moveToFirst();
          String pkg = cursor.getString(1);
          String cls = cursor.getString(2);
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setDataAndType(
              Uri.fromFile(new File(file.getPath())),
              MimeUtils.getMimeType(file.getName()));
          intent.setClassName(pkg, cls);
          context.startActivity(intent);
        } else {
          result = false;
        }
      } finally {
        // The cursor is closed even when starting the activity throws.
        if (cursor != null) {
          cursor.close();
        }
      }
    } catch (SQLException e) {
      Log.e("FileActions", "Failed to fetch " + file.getKey() + " from database", e);
      result = false;
    } catch (ActivityNotFoundException e) {
      Log.e("FileActions", "Context for " + file.getKey() + " was not found", e);
      result = false;
    } catch (Exception e) {
      Log.e("FileActions", "Failed launching saved Context for " + file.getKey(), e);
      result = false;
    }
    // A failure while closing is only logged and keeps the result
    try {
      if (database != null) {
        database.close();
      }
    } catch (SQLException e) {
      Log.e("FileActions", "Failed to fetch " + file.getKey() + " from database", e);
    } catch (ActivityNotFoundException e) {
      Log.e("FileActions", "Context for " + file.getKey() + " was not found", e);
    } catch (Exception e) {
      Log.e("FileActions", "Failed launching saved Context for " + file.getKey(), e);
    }
    return result;
  }
}
