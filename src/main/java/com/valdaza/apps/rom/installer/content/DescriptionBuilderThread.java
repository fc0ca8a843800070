/*
 * Builds the HTML body of a ROM entry's info dialog off the UI thread, then posts
 * ShowDescriptionDialogRunnable to dismiss the progress dialog and show the text. The text gathers
 * the entry's version text and its mirror URL. It also adds the file's upload date and size, read
 * from the headers of a request to that mirror. Numbered links follow for grouped sources and for
 * addon sources. Any network failure only drops the date and size, so the dialog still appears.
 */
package com.valdaza.apps.rom.installer.content;

import android.text.format.DateFormat;

import java.net.HttpURLConnection;
import java.net.URL;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.rom.installer.manifests.types.ManifestGroup;
import com.valdaza.apps.rom.installer.manifests.types.MirrorSource;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestEntry;
import com.valdaza.apps.util.files.FileUtils;

class DescriptionBuilderThread extends Thread {
  final RomDetailsContent content;
  private final RomManifestEntry entry;
  private final CustomDialog progressDialog;

  DescriptionBuilderThread(RomDetailsContent content, RomManifestEntry entry, CustomDialog progressDialog) {
    this.content = content;
    this.entry = entry;
    this.progressDialog = progressDialog;
  }

  public void run() {
    StringBuilder html = new StringBuilder();
    String mirrorUrl = this.entry.getMirror();
    html.append("<font color=\"#0099CC\"><big>Description:</big></font><br>");
    // Newlines in the version text become <br> because the whole string is rendered as HTML.
    html.append("<small>" + this.entry.version.replaceAll("\n", "<br>") + "</small><br><br>");
    // The URL section is left out for mirrors whose address contains that host name.
    if (!mirrorUrl.contains("carbonrom.org")) {
      html.append("<font color=\"#0099CC\"><big>URL:</big></font><br>");
      html.append("<small>" + mirrorUrl + "</small><br><br>");
    }
    HttpURLConnection connection = null;
    try {
      // This setting is static and applies to every HttpURLConnection, so the headers read below
      // come from the link's final location.
      HttpURLConnection.setFollowRedirects(true);
      connection = (HttpURLConnection) new URL(mirrorUrl).openConnection();
      // Reading header fields opens the connection. getLastModified gives 0 when the header is
      // absent, and getContentLength gives -1 when the length is unknown, which the size check
      // then treats as too small.
      long lastModified = connection.getLastModified();
      long contentLength = connection.getContentLength();
      // Upload date and size are left out when the response is 1 KB or less.
      if (contentLength <= 1024L)
        throw new Exception("");
      // The date and time follow the device's locale settings: a long date followed by a time.
      String uploadDate = DateFormat.getLongDateFormat(this.content.getContext()).format(Long.valueOf(lastModified)) + " " + DateFormat.getTimeFormat(this.content.context).format(Long.valueOf(lastModified));
      String fileSize = FileUtils.formatFileSize(contentLength);
      html.append("<font color=\"#0099CC\"><big>Upload Date:</big></font><br><small>" + uploadDate + "</small><br><br>");
      html.append("<font color=\"#0099CC\"><big>File Size:</big></font><br><small>" + fileSize + "</small><br><br>");
    } catch (Exception e) {
    } finally {
      // Disconnect runs on both the success and the failure path and releases the connection.
      if (connection != null)
        connection.disconnect();
    }
    if ((this.entry.getGroups() != null) && (!this.entry.getGroups().isEmpty())) {
      html.append("<font color=\"#0099CC\"><big>ROM Choices:</big></font><br>");
      for (ManifestGroup group : this.entry.getGroups()) {
        html.append("Name: " + group.name + "<br>");
        for (int i = 0; i < group.sources.size(); i++) {
          MirrorSource source = (MirrorSource) group.sources.get(i);
          // "1 + i" is added as numbers before the string concatenation, so index 0 prints "1) ".
          // Each link points at the source's mirror, and its visible text is the source's baseUrl.
          html.append(1 + i + ") <a" + " href=\"" + source.getMirror() + "\">" + source.baseUrl + "</a>" + "<br>");
        }
        html.append("<br>");
      }
      html.append("<br>");
    }
    if ((this.entry.getSources() != null) && (!this.entry.getSources().isEmpty())) {
      html.append("<font color=\"#0099CC\"><big>ROM Addons:</big></font><br>");
      for (int j = 0; j < this.entry.getSources().size(); j++) {
        MirrorSource source = (MirrorSource) this.entry.getSources().get(j);
        html.append(1 + j + ") <a" + " href=\"" + source.getMirror() + "\">" + source.baseUrl + "</a>" + "<br>");
      }
      html.append("<br>");
    }
    // The finished builder is handed to the UI thread, and this thread does not touch it
    // afterwards.
    this.content.post(new ShowDescriptionDialogRunnable(this, this.progressDialog, this.entry, html));
  }
}
