/*
 * Holds the metadata of one Drive file, filled from the map the Drive helper class returns.
 */
package com.valdaza.apps.gdrive;

import java.util.HashMap;

public class DriveFile {
  
  public String fileId;
  public String downloadUrl;
  public long size;
  public String title;
  public String description;
  public String iconLink;
  public long createdDate;
  public long modifiedDate;
  public String kind;
  public String mimeType;
  
  public DriveFile() {}
  public DriveFile(HashMap<String, Object> data) {
    fileId = (String) data.get("file_id");
    downloadUrl = (String) data.get("download_url");
    // size, created_date and modified_date are unboxed from Long, so a missing key throws
    // NullPointerException and a value of another type throws ClassCastException; the String
    // fields simply stay null when absent.
    size = (Long) data.get("size");
    title = (String) data.get("title");
    description = (String) data.get("description");
    iconLink = (String) data.get("icon_link");
    createdDate = (Long) data.get("created_date");
    modifiedDate = (Long) data.get("modified_date");
    kind = (String) data.get("kind");
    mimeType = (String) data.get("mime_type");
  }
}
