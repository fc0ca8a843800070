package com.jrummyapps.android.io.files;

import java.io.File;

/**
 * A file on the device's own storage.
 */
public class LocalFile extends File {

  public LocalFile(String path) {
    super(path);
  }

  public LocalFile(File file) {
    super(file.getPath());
  }

  @Override
  public LocalFile[] listFiles() {
    String[] names = list();
    if (names == null) {
      return null;
    }
    LocalFile[] files = new LocalFile[names.length];
    for (int i = 0; i < names.length; i++) {
      files[i] = new LocalFile(new File(this, names[i]));
    }
    return files;
  }
}
