package com.jrummyapps.android.io.files;

import com.valdaza.apps.root.shell.Shell;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A file on the device's own storage: a {@link File} that also knows its permissions, owner and
 * link target. Folders this process can't list (unreadable, or a device path only the root shell
 * sees) are listed, and files it can't stat are read, through the root shell.
 */
public class LocalFile extends File {

  public final String path;
  public final String filename;
  private String permissions, uidName, gidName;
  private char type; // the root shell's type character ('d', '-', 'l', ...), set when only it can stat the file
  private long size, modified;

  public LocalFile(String path) {
    super(path);
    this.path = getAbsolutePath();
    this.filename = getName();
  }

  public LocalFile(File file) {
    this(file.getPath());
  }

  public LocalFile(String parent, String child) {
    this(new File(parent, child).getPath());
  }

  @Override
  public LocalFile[] listFiles() {
    String[] names = list();
    if (names == null) {
      Shell.CommandResult result = Shell.su.run("ls -a " + quote(path));
      if (result.success() && result.stdout != null) {
        List<String> found = new ArrayList<>();
        for (String name : result.stdout.split("\n")) {
          if (!name.isEmpty() && !name.equals(".") && !name.equals("..")) found.add(name);
        }
        names = found.toArray(new String[0]);
      }
    }
    if (names == null) return null;
    LocalFile[] files = new LocalFile[names.length];
    for (int i = 0; i < names.length; i++) {
      files[i] = new LocalFile(path, names[i]);
    }
    return files;
  }

  /** The 9-character ls-style permissions, for example "rwxr-x--x" or "rwsr-xr-t". */
  public String getPermissions() {
    readAttributes();
    return permissions;
  }

  public String getUidName() {
    readAttributes();
    return uidName;
  }

  public String getGidName() {
    readAttributes();
    return gidName;
  }

  @Override
  public boolean isDirectory() {
    readAttributes();
    return type == 0 ? super.isDirectory() : type == 'd';
  }

  @Override
  public long length() {
    readAttributes();
    return type == 0 ? super.length() : size;
  }

  @Override
  public long lastModified() {
    readAttributes();
    return type == 0 ? super.lastModified() : modified;
  }

  public boolean isSymbolicLink() {
    return Files.isSymbolicLink(toPath());
  }

  /** The file the link points to, or this file when it is no link. */
  public File readlink() {
    try {
      Path target = Files.readSymbolicLink(toPath());
      return target.isAbsolute() ? target.toFile() : new File(getParentFile(), target.toString());
    } catch (IOException | UnsupportedOperationException e) {
      return this;
    }
  }

  /** The part of the name after the last dot, or "" for none: "a.tar.gz" gives "gz". */
  public String getExtension() {
    int dot = filename.lastIndexOf('.');
    return dot < 0 ? "" : filename.substring(dot + 1);
  }

  private void readAttributes() {
    if (permissions != null) return;
    try {
      PosixFileAttributes attrs = Files.readAttributes(toPath(), PosixFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
      Set<PosixFilePermission> p = attrs.permissions();
      int mode = (Integer) Files.getAttribute(toPath(), "unix:mode", LinkOption.NOFOLLOW_LINKS);
      permissions = "" + (p.contains(PosixFilePermission.OWNER_READ) ? 'r' : '-')
          + (p.contains(PosixFilePermission.OWNER_WRITE) ? 'w' : '-')
          + special(p.contains(PosixFilePermission.OWNER_EXECUTE), (mode & 04000) != 0, 's')
          + (p.contains(PosixFilePermission.GROUP_READ) ? 'r' : '-')
          + (p.contains(PosixFilePermission.GROUP_WRITE) ? 'w' : '-')
          + special(p.contains(PosixFilePermission.GROUP_EXECUTE), (mode & 02000) != 0, 's')
          + (p.contains(PosixFilePermission.OTHERS_READ) ? 'r' : '-')
          + (p.contains(PosixFilePermission.OTHERS_WRITE) ? 'w' : '-')
          + special(p.contains(PosixFilePermission.OTHERS_EXECUTE), (mode & 01000) != 0, 't');
      uidName = attrs.owner().getName();
      gidName = attrs.group().getName();
    } catch (IOException | UnsupportedOperationException | IllegalArgumentException e) {
      // Not readable by this process: ask the root shell ("-rwxr-x--x root shell 1024 1700000000").
      Shell.CommandResult result = Shell.su.run("stat -c '%A %U %G %s %Y' " + quote(path));
      String[] fields = result.stdout == null ? new String[0] : result.stdout.trim().split("\\s+");
      if (result.success() && fields.length == 5 && fields[0].length() == 10) {
        type = fields[0].charAt(0);
        size = Long.parseLong(fields[3]);
        modified = Long.parseLong(fields[4]) * 1000;
        if (type == 'l') {
          Shell.CommandResult target = Shell.su.run("stat -L -c '%A %s %Y' " + quote(path));
          String[] t = target.stdout == null ? new String[0] : target.stdout.trim().split("\\s+");
          if (target.success() && t.length == 3 && t[0].length() == 10) {
            type = t[0].charAt(0);
            size = Long.parseLong(t[1]);
            modified = Long.parseLong(t[2]) * 1000;
          }
        }
        permissions = fields[0].substring(1);
        uidName = fields[1];
        gidName = fields[2];
      } else {
        permissions = "---------";
        uidName = gidName = "";
      }
    }
  }

  private static char special(boolean execute, boolean bit, char c) {
    return bit ? (execute ? c : Character.toUpperCase(c)) : (execute ? 'x' : '-');
  }

  private static String quote(String s) {
    return "'" + s.replace("'", "'\\''") + "'";
  }
}
