package com.valdaza.font.manager.browser;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.ViewGroup;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.file.manager.FileManagerConstants;
import com.valdaza.file.manager.actions2.ToolbarState;
import com.valdaza.file.manager.filelist.FileBrowser;
import com.valdaza.file.manager.filelist.FileItem;
import com.valdaza.file.manager.filelist.OnItemClickListener;
import com.valdaza.font.manager.actions.FontAction;
import com.valdaza.font.manager.actions.FontActionDialog;
import com.valdaza.font.manager.model.FontInfo;

/**
 * A controller class to load the font browser.
 */
public class FontBrowserController {

  /**
   * Null until show() runs. FontInfoListener reads it, so long clicks rely on show() having been
   * called.
   */
  FileBrowser browser;
  Activity activity;
  private ViewGroup container;
  private OnItemClickListener itemClickListener = new FontItemClickListener(this);

  public FontBrowserController(Activity activity, ViewGroup container) {
    this.activity = activity;
    this.container = container;
  }

  /**
   * Shows a dialog with the preview, install and send actions for a font file.
   *
   * @param typeface the typeface for the font.
   * @param fileItem the file item for the font.
   */
  final void showPreview(Typeface typeface, FileItem fileItem) {
    // Builds a FontInfo from the file alone, with no installed or favorite state.
    FontInfo font = new FontInfo();
    font.setName(fileItem.getName());
    font.setPath(fileItem.getPath());
    font.setTypeface(typeface);
    FontAction[] actions = new FontAction[]{FontAction.Preview, FontAction.Install,
        FontAction.Send};
    FontActionDialog dialog = new FontActionDialog(activity, font, actions);
    dialog.setListener(new FontActionHandler(this));
    dialog.show();
  }

  /**
   * Shows a dialog to the user indicating that this file is not a font.
   *
   * @param fileItem the item representing the file.
   */
  final void showInvalidFontDialog(FileItem fileItem) {
    // Open hands the file to another app; OK only closes the dialog.
    new DialogBuilder(activity)
        .setTitle(fileItem.getName())
        .setIconDrawable(fileItem.getIcon())
        .setBody(activity.getString(ResourceIds.dm_invalid_font))
        .setNegativeButton(ResourceIds.open, new OpenWithListener(this, fileItem))
        .setPositiveButton(ResourceIds.db_ok, new DismissDialogListener(this))
        .show();
  }

  /**
   * Shows the font browser.
   */
  public void show() {
    // Each call replaces the browser with a new instance on the same container.
    browser = new FileBrowser(activity, container);
    browser.setToolbarState(ToolbarState.BTM_TOOLBAR, FileManagerConstants.FONT_TOOLBAR_ITEMS);
    // File taps go through the path-change listener, which tries to load each file as a font.
    browser.setPathChangeListener(itemClickListener);
    browser.setActionListener(new FontInfoListener(this));
    browser.setViewMode(FileManagerConstants.FONT_VIEW_MODE);
  }

  public FileBrowser getBrowser() {
    return browser;
  }
}
