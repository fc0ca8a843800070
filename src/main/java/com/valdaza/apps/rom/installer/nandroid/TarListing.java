/*
 * Turns the verbose listing of a tar archive, produced by busybox tar -tvf in a shell, into
 * FileInfo records that can be browsed folder by folder. listArchive runs the command and parses
 * each output line with parseLine. It then adds synthetic directory records for folders that
 * appear only as parents of listed entries. filterByDirectory later picks out the direct children
 * of one folder, relying on the uniform path form that normalizePath gives each parsed entry.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.text.TextUtils;

import com.valdaza.apps.root.BinaryLocator;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.root.shell.CommandResult;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TarListing
{
   /**
    * Lists the entries of a tar file using busybox tar -tvf.
    * 
    * @param file Tar file to process
    * @return  {@link FileInfo} List of entries, empty when the command gave no output
    */
   public static List<FileInfo> listArchive(File file)
   {
      List<FileInfo> files = new ArrayList<FileInfo>();
      String busybox = BinaryLocator.getBusyboxPath();
      String archivePath = file.toString();
      // Single-quote the path so the shell takes it literally
      String command = busybox + " tar -tvf '" + archivePath.replace("'", "'\\''") + "'";
      
      CommandResult cr;
      // A readable archive is listed with a normal command and any other archive as root. Both
      // calls allow 240000 ms, which is four minutes.
      if (file.canRead())
         cr = RootUtils.runCommandWithTimeout(240000, new String[] { command });
      else 
         cr = RootUtils.runAsRoot(240000, new String[] { command });
      
      // With null output the returned list stays empty.
      if (cr.output != null)
      {
         // Splitting on runs of CR and LF keeps blank lines from producing entries.
         String[] lines = cr.output.split("[\r\n]+");

         for (String line : lines)
         {
            FileInfo info = parseLine(line);
            if (info != null)
               files.add(info);
         }

         // Synthetic parent folders are appended after all parsed entries.
         files.addAll(addParentDirectories(files));
      }
      return files;
   }

   // parses a line from tar -tvf an archive
   private static FileInfo parseLine(String line)
   {
      // The columns are permissions, owner/group, size, date, time and name. Lines with fewer than
      // six columns are skipped.
      String[] chunks = line.split("\\s+");
      if (chunks.length < 6)
         return null;

      FileInfo info = null;

      // A leading 'l' in the type column marks a symlink.
      boolean isLink = line.charAt(0) == 'l';
      String linkTarget = null;
      if (isLink)
      {
         // The target is everything after the last " -> ", and that part is then cut off the line.
         // So "... bin/sh -> busybox" gives the target "busybox" and the name "sh".
         linkTarget = line.substring(line.lastIndexOf(" -> ") + 4);
         line = line.substring(0, line.length() - linkTarget.length() - 4);
      }

      // The name runs from the sixth column, found after the first five, to the end of the line, so
      // names containing spaces stay whole.
      int pos = 0;
      // Starting each search at pos keeps a name from being found inside an earlier column; a file
      // named "root" would otherwise match the text "root/root".
      for (int i = 0; i < 5; i++)
         pos = line.indexOf(chunks[i], pos) + chunks[i].length();
      String value = line.substring(line.indexOf(chunks[5], pos));
      // The name is the last path segment; for "system/app/" the segment after the final separator
      // is empty.
      int index = value.lastIndexOf(File.separator);
      String name = index != -1 ? value.substring(index + 1) : value;

      // Paths ending in a separator are dropped here. Such a folder reappears only as a synthetic
      // parent, and only when entries inside it are listed.
      if (name.trim().equals(""))
         return null;

      boolean isDir;
      if (line.charAt(0) == 'd' || value.endsWith(File.separator))
         isDir = true;
      else 
         isDir = false;

      long size = 0;
      try
      {
         // Directories get size 0. A size that does not parse as an int, including any value above
         // Integer.MAX_VALUE, leaves 0.
         size = isDir ? 0 : Integer.parseInt(chunks[2]);
      }
      catch (NumberFormatException e) { }

      long time = -1;
      try
      {
         // The date and time columns are joined and parsed in the default time zone. A stamp that
         // does not parse leaves -1.
         Date date = dateFormat.parse(chunks[3] + " " + chunks[4]);
         time = date.getTime();
      }
      catch (ParseException e) { }

      // Drops the type character, so "-rw-r--r--" becomes "rw-r--r--".
      String perms = chunks[0].substring(1, chunks[0].length());

      String owner = null;
      String group = null;
      // Owner and group are set only when the column holds exactly one slash, as in "root/root";
      // otherwise both stay null.
      String[] owners = chunks[1].split("/");
      if (owners.length == 2)
      {
        owner = owners[0];
        group = owners[1];
      }

      info = new FileInfo();
      info.path = normalizePath(value);
      info.name = name;
      info.file = new File(info.path);
      info.type = line.charAt(0);
      info.group = group;
      info.owner = owner;
      info.isDirectory = isDir;
      info.isSymlink = isLink;
      info.linkTarget = linkTarget;
      info.lastModified = time;
      info.permissions = perms;
      info.size = size;
      return info;
   }

   private static String normalizePath(String path)
   {
      // Every path gets one leading separator and no trailing one, and a leading "." is removed.
      // So "./system/app/" becomes "/system/app", "etc/hosts" becomes "/etc/hosts", and "."
      // becomes "/".
      if (path.equals(".") || path.startsWith("." + File.separator))
         path = path.substring(1);
      if (path.endsWith(File.separator))
         path = path.substring(0, path.length() - 1);
      if (!path.startsWith(File.separator))
         path = File.separator + path;
      return path;
   }
   
   // Adds entries for parent folders that the listing does not contain itself
   private static List<FileInfo> addParentDirectories(List<FileInfo> files)
   {
      // Records the synthetic folders already made, so a missing parent shared by many entries is
      // added once.
      List<String> virtualDirectories = new ArrayList<String>();
      // real directories will be included as they were listed
      List<String> realDirectories = new ArrayList<String>();

      for (FileInfo info : files)
      {
         if (info.isDirectory)
         {
            realDirectories.add(info.path);
         }
      }

      List<FileInfo> result = new ArrayList<FileInfo>();
      for (FileInfo info : files)
      {
         String parent = info.getParentPath();
         while (parent != null)
         {
            // The root and the empty path are never synthesized. For /system/app/a.apk listed
            // alone, /system/app and /system are added.
            if (!realDirectories.contains(parent) && !virtualDirectories.contains(parent) &&
                  !parent.equals("") && !parent.equals(File.separator))
            {
               FileInfo folder = new FileInfo();
               folder.path = parent;
               folder.name = parent.substring(parent.lastIndexOf(File.separator) + 1);
               folder.type = 'd';
               folder.file = new File(folder.path);
               folder.group = "--";
               folder.owner = "--";
               folder.isDirectory = true;
               folder.isSymlink = false;
               folder.lastModified = -1L;
               folder.permissions = "----------";
               folder.size = 0;

               result.add(folder);
               virtualDirectories.add(parent);
            }

            File file = new File(parent);
            // Climbing with File.getParent until it returns null visits every ancestor of the
            // entry.
            parent = file.getParent();
         }
      }
      return result;
   }
   
   /**
    * A null or bare-separator parent is replaced by "", and an entry's null parent path is also
    * treated as "", so both sides compare on the same empty value.
    */
   public static List<FileInfo> filterByDirectory(List<FileInfo> infos, String parent)
   {
      List<FileInfo> filtered = new ArrayList<FileInfo>();
      if (parent == null || parent.equals(File.separator))
         parent = "";
      
      for (FileInfo info : infos)
      {
         String fileParent = info.getParentPath();
         if (fileParent == null)
            fileParent = "";
         if (TextUtils.equals(fileParent, parent))
            filtered.add(info);
      }
      
      return filtered;
   }

   /**
    * Pattern for the joined date and time columns: year-month-day, then 24-hour time with seconds.
    */
   static private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
