/*
 * Describes a file's type, permission bits and owning ids as read by lstat, and converts between
 * raw st_mode integers, octal strings such as "4755" and symbolic strings such as "-rwsr-xr-x".
 * The static from() method drives the main path: lstat, then toSymbolicNotation and
 * toNumericNotation, then the ten-argument constructor. The static converters also work alone on
 * strings, sharing parsePermissions and parseSpecialPermissions for the symbolic-to-numeric
 * direction. Instances are immutable and travel between components as a Parcelable, and
 * getOwnershipFlag compares one instance's uid and gid with the calling process.
 */
package com.jrummyapps.android.io.permissions;

import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.jrummyapps.android.io.IOHelper;
import com.jrummyapps.android.os.StructStat;

import java.io.IOException;
import java.util.Locale;

/**
 * Parsing access rights to files using lstat
 */
@SuppressWarnings("unused")
public class FilePermission implements Parcelable {

  /**
   * Decimal forms of common octal modes, for example 420 is octal 0644 and 493 is octal 0755.
   */
  public static final int MODE_0600 = 384;
  public static final int MODE_0644 = 420;
  public static final int MODE_0660 = 432;
  public static final int MODE_0666 = 438;
  public static final int MODE_0700 = 448;
  public static final int MODE_0755 = 493;
  public static final int MODE_0777 = 511;
  /**
   * One-character file type codes, matching the first character that toSymbolicNotation produces
   * for each S_IF* value.
   */
  public static final char TYPE_BLOCK_SPECIAL = 'b';
  public static final char TYPE_CHARACTER_SPECIAL = 'c';
  public static final char TYPE_DIRECTORY = 'd';
  public static final char TYPE_FIFO = 'p';
  public static final char TYPE_REGULAR = '-';
  public static final char TYPE_SOCKET = 's';
  public static final char TYPE_SYMBOLIC_LINK = 'l';
  public static final char TYPE_UNKNOWN = '?';
  public static final char TYPE_WHITEOUT = 'w';
  /**
   * Ownership classes returned by getOwnershipFlag.
   */
  public static final char OWNER = 'u';
  public static final char GROUP = 'g';
  public static final char OTHER = 'a';
  /**
   * POSIX st_mode bits written in decimal; S_IFMT masks the file type field (octal 0170000) and
   * the rest are single permission or special bits.
   */
  public static final int S_IFIFO = 4096;   // FIFO.
  public static final int S_IFCHR = 8192;   // Character device.
  public static final int S_IFDIR = 16384;   // Directory.
  public static final int S_IFBLK = 24576;  // Block device.
  public static final int S_IFREG = 32768;  // Regular file.
  public static final int S_IFLNK = 40960;  // Symbolic link.
  public static final int S_IFSOCK = 49152;  // Socket.
  public static final int S_IFWHT = 57344;  // Whiteout.
  public static final int S_IFMT = 61440;   // These bits determine the type of file.
  public static final int S_ISUID = 2048;   // Set-user-ID on execution.
  public static final int S_ISGID = 1024;   // Set-group-ID on execution.
  public static final int S_ISVTX = 512;    // Sticky bit.
  public static final int S_IRUSR = 256;    // Read by owner.
  public static final int S_IWUSR = 128;    // Write by owner.
  public static final int S_IXUSR = 64;     // Execute by owner.
  public static final int S_IRWXU = S_IRUSR | S_IWUSR | S_IXUSR;
  public static final int S_IRGRP = 32;     // Read by group.
  public static final int S_IWGRP = 16;     // Write by group.
  public static final int S_IXGRP = 8;      // Execute by group.
  public static final int S_IRWXG = S_IRGRP | S_IWGRP | S_IXGRP;
  public static final int S_IROTH = 4;      // Read by others.
  public static final int S_IWOTH = 2;      // Write by others.
  public static final int S_IXOTH = 1;      // Execute by others.
  public static final int S_IRWXO = S_IROTH | S_IWOTH | S_IXOTH;

  /**
   * Parcelable.Creator that instantiates FilePermission objects
   */
  public static final Parcelable.Creator<FilePermission> CREATOR = new Creator<FilePermission>() {
    // Rebuilds an instance through the protected Parcel constructor, which reads fields in the
    // order writeToParcel wrote them.
    @Override
    public FilePermission createFromParcel(Parcel source) {
      return new FilePermission(source);
    }

    @Override
    public FilePermission[] newArray(int size) {
      return new FilePermission[size];
    }
  };

  /**
   * All fields are final and set once, either by the ten-argument constructor or by the Parcel
   * constructor.
   */
  public final String path;
  public final StructStat stat;
  public final char fileType;
  public final String permissions;
  public final int mode;
  public final String numericNotation;
  public final String symbolicNotation;
  public final long inode;
  public final int uid;
  public final int gid;

  /**
   * Uses lstat to load file permissions
   *
   * @param path
   *     path to a file or directory
   * @return FilePermission of the file or directory specified by path
   */
  public static FilePermission from(String path) throws IOException {
    // Uses lstat, so a symbolic link is described itself rather than the file it points to.
    StructStat stat = StructStat.lstat(path);
    // A null result from lstat is turned into an IOException so callers never get a half-filled
    // instance.
    if (stat == null) {
      throw new IOException("lstat failed for '" + path + "'");
    }
    String symbolic = toSymbolicNotation(stat.st_mode);
    // toSymbolicNotation always yields one type character plus nine permission characters, so this
    // check guards against an unexpected format before substring and charAt below.
    if (symbolic == null || symbolic.length() != 10) {
      throw new IOException("Failed parsing st_mode. Expected 10 characters.");
    }
    // Drops the leading type character, leaving the nine-character rwx string.
    String permissions = symbolic.substring(1, symbolic.length());
    String numeric = toNumericNotation(stat.st_mode);

    // Parses the octal digit string with radix 10.
    int mode = Integer.parseInt(numeric);

    char fileType = symbolic.charAt(0);
    return new FilePermission(path,
        stat,
        fileType,
        symbolic,
        mode,
        numeric,
        permissions,
        stat.st_ino,
        stat.st_uid,
        stat.st_gid);
  }

  /**
   * Rebuilds only the permission and special bits of mode, dropping the S_IFMT type bits, then
   * renders them as octal. Each class copies its read and write bits and then uses a switch over
   * the execute bit and its paired special bit, so all four combinations are kept. Example: a
   * regular file with mode 0104755 gives perm 04755 and returns "4755"; a plain 0644 file returns
   * "644", so the result has three or four digits.
   */
  public static String toNumericNotation(int mode) {
    int perm = 0;
    perm += (mode & S_IRUSR) != 0 ? S_IRUSR : 0;
    perm += (mode & S_IWUSR) != 0 ? S_IWUSR : 0;
    // 0x840 is S_ISUID plus S_IXUSR; case 0x840 adds 2112, which is the same pair of bits.
    switch (mode & 0x840) {
      case S_IXUSR:
        perm += S_IXUSR;
        break;
      case S_ISUID:
        perm += S_ISUID;
        break;
      case 0x840:
        perm += 2112;
        break;
    }
    perm += (mode & S_IRGRP) != 0 ? S_IRGRP : 0;
    perm += (mode & S_IWGRP) != 0 ? S_IWGRP : 0;
    // 1032 is S_ISGID plus S_IXGRP, handled the same way as the owner case.
    switch (mode & 1032) {
      case S_IXGRP:
        perm += S_IXGRP;
        break;
      case S_ISGID:
        perm += S_ISGID;
        break;
      case 1032:
        perm += 1032;
        break;
    }
    perm += (mode & S_IROTH) != 0 ? S_IROTH : 0;
    perm += (mode & S_IWOTH) != 0 ? S_IWOTH : 0;
    // 513 is S_ISVTX plus S_IXOTH.
    switch (mode & 513) {
      case S_IXOTH:
        perm += S_IXOTH;
        break;
      case S_ISVTX:
        perm += S_ISVTX;
        break;
      case 513:
        perm += 513;
        break;
    }
    return Integer.toOctalString(perm);
  }

  /**
   * Builds a ten-character ls-style string: a type character from the S_IFMT field, then three rwx
   * triplets. In each triplet the third character merges execute with the special bit: lowercase s
   * or t when both are set, uppercase S or T when only the special bit is set. Example: 0100755
   * gives "-rwxr-xr-x", 0104644 gives "-rwSr--r--".
   */
  public static String toSymbolicNotation(int mode) {
    String perm = "";

    // Any type field not listed, including zero, falls to '?' so the string always has its first
    // character.
    switch (mode & S_IFMT) {
      case S_IFIFO:
        perm += "p";
        break;
      case S_IFCHR:
        perm += "c";
        break;
      case S_IFDIR:
        perm += "d";
        break;
      case S_IFBLK:
        perm += "b";
        break;
      case S_IFREG:
        perm += "-";
        break;
      case S_IFLNK:
        perm += "l";
        break;
      case S_IFSOCK:
        perm += "s";
        break;
      case S_IFWHT:
        perm += "w";
        break;
      default:
        perm += "?";
        break;
    }

    perm += (mode & S_IRUSR) != 0 ? 'r' : '-';
    perm += (mode & S_IWUSR) != 0 ? 'w' : '-';
    // The switch covers every value mode & 0x840 can take, so exactly one character is always
    // appended.
    switch (mode & 0x840) {
      case 0:
        perm += "-";
        break;
      case S_IXUSR:
        perm += "x";
        break;
      case S_ISUID:
        perm += "S";
        break;
      case 0x840:
        perm += "s";
        break;
    }
    perm += (mode & S_IRGRP) != 0 ? 'r' : '-';
    perm += (mode & S_IWGRP) != 0 ? 'w' : '-';
    switch (mode & 1032) {
      case 0:
        perm += "-";
        break;
      case S_IXGRP:
        perm += "x";
        break;
      case S_ISGID:
        perm += "S";
        break;
      case 1032:
        perm += "s";
        break;
    }
    perm += (mode & S_IROTH) == 0 ? '-' : 'r';
    perm += (mode & S_IWOTH) == 0 ? '-' : 'w';
    switch (mode & 513) {
      case 0:
        perm += "-";
        break;
      case S_IXOTH:
        perm += "x";
        break;
      case S_ISVTX:
        perm += "T";
        break;
      case 513:
        perm += "t";
        break;
    }
    return perm;
  }

  /**
   * Converts numeric permissions to symbolic notation
   *
   * @param input
   *   must be 3 or 4 numbers from 0-7
   * @return
   *   symbolic notation
   */
  public static String convertNumericToSymbolicNotation(String input) {
    if (!input.matches("[0-7]+")) {
      throw new IllegalArgumentException("Invalid "
          + "characters in string: '" + input + "'");
    }
    char[] num = input.toCharArray();
    int len = num.length;
    if (len != 3 && len != 4) {
      throw new IllegalArgumentException("Invalid length. Expected 3 or 4, got "
          + len + " '" + input + "'");
    }
    String result = "";

    // With three digits no special bits apply, so every triplet takes its plain form.
    String sp = "---";
    if (len == 4) {
      char specialChar = num[0];
      sp = parseSpecialFromChar(specialChar);
      input = input.substring(1);
      num = input.toCharArray();
    }

    for (int i=0; i<3; i++) {
      char s = sp.charAt(i);

      switch (num[i]) {
        case '0':
          // A special bit without execute uses the uppercase letter, for example digit 6 with
          // pattern 's' gives "rwS".
          result += s == '-' ? "---" : "--" + Character.toUpperCase(s);
          break;
        case '1':
          result += s == '-' ? "--x" : "--" + s;
          break;
        case '2':
          result += s == '-' ? "-w-" : "-w" + Character.toUpperCase(s);
          break;
        case '3':
          result += s == '-' ? "-wx" : "-w" + s;
          break;
        case '4':
          result += s == '-' ? "r--" : "r-" + Character.toUpperCase(s);
          break;
        case '5':
          result += s == '-' ? "r-x" : "r-" + s;
          break;
        case '6':
          result += s == '-' ? "rw-" : "rw" + Character.toUpperCase(s);
          break;
        case '7':
          result += s == '-' ? "rwx" : "rw" + s;
          break;
      }
    }
    return result;
  }

  /**
   * Accepts nine or ten characters; a ten-character input has its type character dropped. The
   * regex only checks the character set, not which character sits at which position. The output
   * always has four digits, special bits first. Example: "-rwsr-xr-x" becomes "rwsr-xr-x", giving
   * special 4, owner 7, group 5 and others 5, so the result is "4755".
   */
  public static String convertSymbolicToNumericNotation(String input) {
    if (!input.matches("[rwxSTstdcb\\-lp?]+")) {
      throw new IllegalArgumentException("Invalid characters in string " + input);
    }
    int len = input.length();
    if (len == 10) {
      // no need to test other chars, they already matched regex above
      input = input.substring(1);
    } else if (len != 9) {
      throw new IllegalArgumentException("Invalid length. Expected 9 or 10, got " + len + " '" + input + "'");
    }
    // Receives the nine-character string, since any type character was removed above.
    int sp = parseSpecialPermissions(input);
    int owner = 0;
    int group = 0;
    int others = 0;

    // Analyze 3 characters at a time for owner, group and others
    owner = parsePermissions(input.substring(0,3));
    group = parsePermissions(input.substring(3,6));
    others = parsePermissions(input.substring(6,9));

    return String.format(Locale.ENGLISH, "%d%d%d%d", sp, owner, group, others);
  }

  /**
   * Parses permissions as String of three characters into its
   * integer value.
   *
   * Example "rwt" equates to 7
   * Example "rw-" equates to 6
   *
   * @param input string of 3 characters
   * @return integer representation
   */
  private static int parsePermissions(String input) {
    // Bit values are read by position: r at index 0 adds 4, w at index 1 adds 2, and x, s or t at
    // index 2 (after lowercasing) adds 1.
    if (!input.matches("[rwxSTst\\-]+")) {
      throw new IllegalArgumentException("Invalid "
          + "characters in string " + input);
    }

    int len = input.length();
    if (len != 3) {
      throw new IllegalArgumentException("Invalid length. "
          + "Expected 3, got " + len + " '" + input + "'");
    }

    int output = 0;
    String s = input.toLowerCase(Locale.ENGLISH);

    //Read
    if (s.charAt(0) == 'r') {
      output += 4;
    }

    //Write
    if (s.charAt(1) == 'w') {
      output += 2;
    }

    //Execute
    if (s.charAt(2) == 'x' || s.charAt(2) == 's' || s.charAt(2) == 't') {
      output += 1;
    }

    return output;
  }

  /**
   * Reads the special bits from the execute positions of a nine-character string, ignoring case:
   * index 2 's' adds 4 (setuid), index 5 's' adds 2 (setgid), index 8 't' adds 1 (sticky).
   * Example: "rwxr-sr-t" gives 2 + 1 = 3.
   */
  private static int parseSpecialPermissions(String input) {
    if (!input.matches("[rwxSTstdcb\\-lp?]+")) {
      throw new IllegalArgumentException("Invalid "
          + "characters in string " + input);
    }

    int len = input.length();
    if (len == 10) {
      // leading character can be one of the chars in the regex, but we don't
      // need it.
      input = input.substring(1);
    }

    // The length check uses the length measured before any trimming; the only caller in this class
    // passes nine characters.
    if (len != 9) {
      throw new IllegalArgumentException("Invalid length. "
          + "Expected 9 or 10, got " + len + " '" + input + "'");
    }

    int result = 0;
    String s = input.toLowerCase(Locale.ENGLISH);

    // case insensitive check
    if (s.charAt(2) == 's') {
      result += 4;
    }

    if (s.charAt(5) == 's') {
      result += 2;
    }

    if (s.charAt(8) == 't') {
      result += 1;
    }

    return result;
  }

  /**
   * Maps one octal special digit to a pattern whose positions feed the owner, group and others
   * execute slots; the default covers '0' and any other character, returning no special bits.
   */
  private static String parseSpecialFromChar(char digit) {
    switch (digit) {
      case '7':
        return "sst";
      case '6':
        return "ss-";
      case '5':
        return "s-t";
      case '4':
        return "s--";
      case '3':
        return "-st";
      case '2':
        return "-s-";
      case '1':
        return "--t";
      default:
        return "---";
    }
  }

  /**
   * Returns OWNER when the process uid is the file's uid or is 0, and GROUP when the process uid
   * equals the file's gid. Otherwise it scans this package's gids: a gid equal to the file's uid
   * returns OWNER at once, while a gid equal to the file's gid only records GROUP and the scan
   * continues. With no match the result is OTHER. IOHelper must hold a Context, and a missing
   * package name surfaces as a RuntimeException.
   */
  public static char getOwnershipFlag(FilePermission fp) {
    int myuid = android.os.Process.myUid();
    if (myuid == fp.uid || myuid == 0) {
      // If root access is granted, we have all permissions no matter what
      return OWNER;
    } else if (myuid == fp.gid) {
      return GROUP;
    }
    PackageManager pm = IOHelper.getContext().getPackageManager();
    try {
      char flag = OTHER;
      for (int gid : pm.getPackageGids(IOHelper.getContext().getPackageName())) {
        if (gid == fp.uid) {
          return OWNER;
        } else if (gid == fp.gid) {
          // keep looking, an owner match takes precedence
          flag = GROUP;
        }
      }
      return flag;
    } catch (PackageManager.NameNotFoundException e) {
      throw new RuntimeException(e);
    }
  }


  public FilePermission(
      String path,
      StructStat stat,
      char fileType,
      String permissions,
      int mode,
      String numericNotation,
      String symbolicNotation,
      long inode,
      int uid,
      int gid) {
    this.path = path;
    this.stat = stat;
    this.fileType = fileType;
    this.permissions = permissions;
    this.mode = mode;
    this.numericNotation = numericNotation;
    this.symbolicNotation = symbolicNotation;
    this.inode = inode;
    this.uid = uid;
    this.gid = gid;
  }

  /**
   * Compares all ten fields, the same set hashCode mixes, so equal instances always have equal
   * hashes.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    FilePermission that = (FilePermission) o;

    if (fileType != that.fileType) return false;
    if (mode != that.mode) return false;
    if (inode != that.inode) return false;
    if (uid != that.uid) return false;
    if (gid != that.gid) return false;
    if (path != null ? !path.equals(that.path) : that.path != null) return false;
    if (stat != null ? !stat.equals(that.stat) : that.stat != null) return false;
    if (permissions != null ? !permissions.equals(that.permissions) : that.permissions != null) return false;
    if (numericNotation != null ? !numericNotation.equals(that.numericNotation) : that.numericNotation != null)
      return false;
    return !(symbolicNotation != null ? !symbolicNotation.equals(that.symbolicNotation) : that.symbolicNotation != null);

  }

  @Override
  public int hashCode() {
    // Standard 31-multiplier hash; null reference fields contribute 0, and the long inode is
    // folded by XOR-ing its two 32-bit halves.
    int result = path != null ? path.hashCode() : 0;
    result = 31 * result + (stat != null ? stat.hashCode() : 0);
    result = 31 * result + (int) fileType;
    result = 31 * result + (permissions != null ? permissions.hashCode() : 0);
    result = 31 * result + mode;
    result = 31 * result + (numericNotation != null ? numericNotation.hashCode() : 0);
    result = 31 * result + (symbolicNotation != null ? symbolicNotation.hashCode() : 0);
    result = 31 * result + (int) (inode ^ (inode >>> 32));
    result = 31 * result + uid;
    result = 31 * result + gid;
    return result;
  }

  @Override
  public String toString() {
    // Returns the octal string only, for example "755", not the path.
    return numericNotation;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order is a contract: the Parcel constructor must read the same fields in exactly this
    // order and with the same types, or every later field is misread.
    dest.writeParcelable(this.stat, 0);
    dest.writeString(this.permissions);
    dest.writeString(this.path);
    dest.writeString(this.symbolicNotation);
    dest.writeString(this.numericNotation);
    // The char is sent as a one-character String; the reader takes charAt(0) to restore it.
    dest.writeString(this.fileType + "");
    dest.writeInt(this.uid);
    dest.writeInt(this.gid);
    dest.writeLong(this.inode);
    dest.writeInt(this.mode);
  }

  protected FilePermission(Parcel in) {
    // Uses StructStat's own class loader so the nested Parcelable can be resolved when
    // unparceling.
    this.stat = in.readParcelable(StructStat.class.getClassLoader());
    this.permissions = in.readString();
    this.path = in.readString();
    this.symbolicNotation = in.readString();
    this.numericNotation = in.readString();
    this.fileType = in.readString().charAt(0);
    this.uid = in.readInt();
    this.gid = in.readInt();
    this.inode = in.readLong();
    this.mode = in.readInt();
  }
}
