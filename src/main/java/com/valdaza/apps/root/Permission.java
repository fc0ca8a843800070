/*
 * Converts ls-style permission strings such as "drwxr-x--x" into four-digit octal mode text and
 * answers read, write and execute questions about them. getPermissionLine takes the first field of
 * an ls listing for a path. parsePermissionMode joins parseSpecialPermissions with one
 * parsePermissions call per owner, group and other triplet. PermissionInfo keeps a 10-character
 * line and reads single positions chosen by the OWNER, GROUP and OTHER constants.
 */
package com.valdaza.apps.root;

import com.valdaza.apps.root.exceptions.InvalidPermissionException;
import com.valdaza.apps.root.file.LS;
import com.valdaza.apps.root.shell.Shell;

public class Permission {

    /**
     * OWNER, GROUP and OTHER are the ownership selectors accepted by PermissionInfo's canRead,
     * canWrite and canExecute.
     */
    public static final int OWNER = 1;
    public static final int GROUP = 2;
    public static final int OTHER = 3;
    public static final int READ_PERMISSION = 1;
    public static final int WRITE_PERMISSION = 2;
    public static final int EXECUTE_PERMISSION = 3;

    /**
     * Returns the first whitespace-separated token of the ls output, or null when ls fails or
     * prints nothing.
     */
    public static String getPermissionLine(String path) {
        // Look for permissions in ls output
        LS ls = new LS().path(path);
        Shell.CommandResult r = ls.listSingle(true).execute();
        if (r.success() && r.stdout != null) {
            // Get first part of the ls output, this contains the permissions
            return r.stdout.split("\\s+")[0];
        }
        return null;
    }

    /**
     * Example: "drwxr-x--x" gives special 0, owner 7, group 5 and other 1, so the result is
     * "0751". Lengths other than 9 or 10 throw InvalidPermissionException.
     */
    public static String parsePermissionMode(String permStr) throws InvalidPermissionException {
        // Length of line is either 9 or 10 (first character is file type)
        int len = permStr.length();
        if (len == 9) {
            // A placeholder type character keeps the triplets at indexes 1-3, 4-6 and 7-9 for both
            // lengths.
            permStr = "-" + permStr;
        } else if (len != 10) {
            throw new InvalidPermissionException("Expecting 9 or 10 characters in this String");
        }
        int special, owner, group, other;
        special = parseSpecialPermissions(permStr);
        owner = parsePermissions(permStr.substring(1, 4));
        group = parsePermissions(permStr.substring(4, 7));
        other = parsePermissions(permStr.substring(7, 10));
        return String.format("%d%d%d%d", special, owner, group, other);
    }

    /**
     * Adds 4, 2 and 1 for 'r', 'w' and 'x' at positions 0, 1 and 2 after lowercasing; any other
     * character adds 0, so "r-x" gives 5.
     */
    public static int parsePermissions(String s) throws InvalidPermissionException {
        s = s.toLowerCase();
        // Length of permission string should always be 3
        if (s.length() != 3) throw new InvalidPermissionException("Expecting 9 or 10 characters in this String");
        // Bit value for read permission : 4
        int bit = s.charAt(0) == 'r' ? 4 : 0;
        // Bit value for write permission : 2
        bit += s.charAt(1) == 'w' ? 2 : 0;
        // Bit value for execute permission : 1
        bit += s.charAt(2) == 'x' ? 1 : 0;
        return bit;
    }

    /**
     * Reads indexes 3, 6 and 9 of the 10-character form (the execute slot of each triplet): 's'
     * there sets 4 or 2, and 't' in the last slot sets 1. Example: "-rwsr-sr-t" gives 7.
     */
    public static int parseSpecialPermissions(String s) throws InvalidPermissionException {
        // Length of line is either 9 or 10 (first character is file type)
        int len = s.length();
        if (len == 9) s = "-" + s;
        else if (len != 10) throw new InvalidPermissionException("Expecting 9 or 10 characters in this String");
        // Lowercasing makes an uppercase 'S' or 'T' count the same as 's' or 't'.
        s = s.toLowerCase();
        // SetUid flag: 4
        int bit = s.charAt(3) == 's' ? 4 : 0;
        // SetGid flag: 2
        bit += s.charAt(6) == 's' ? 2 : 0;
        // Sticky bit flag: 1
        bit += s.charAt(9) == 't' ? 1 : 0;
        return bit;
    }

    /**
     * Answers per-ownership access questions from a stored ls permission line.
     */
    public static class PermissionInfo {

        private String permissionLine;

        /**
         * Null and lengths other than 9 or 10 throw IllegalArgumentException. A 9-character line
         * gets a "-" prefix, so indexes 1-9 always hold the three triplets.
         */
        public PermissionInfo(String permissionLine) {
            if (permissionLine == null) {
                throw new IllegalArgumentException("");
            } else if (permissionLine.length() == 9) {
                permissionLine = "-" + permissionLine;
            } else if (permissionLine.length() != 10) {
                throw new IllegalArgumentException("Permission line must be 9 or 10 characters long.");
            }
            this.permissionLine = permissionLine;
        }

        /**
         * Readable means the slot at index 1, 4 or 7 is anything but '-'. Any ownership value
         * other than the three constants throws.
         */
        public boolean canRead(int ownership) {
            switch (ownership) {
                case OWNER:
                    return permissionLine.charAt(1) != '-';
                case GROUP:
                    return permissionLine.charAt(4) != '-';
                case OTHER:
                    return permissionLine.charAt(7) != '-';
                default:
                    throw new IllegalArgumentException("Unknown ownership flag: " + ownership);
            }
        }

        /**
         * Uses the write slots at indexes 2, 5 and 8, with the same '-' test and the same
         * rejection of unknown ownership values.
         */
        public boolean canWrite(int ownership) {
            switch (ownership) {
                case OWNER:
                    return permissionLine.charAt(2) != '-';
                case GROUP:
                    return permissionLine.charAt(5) != '-';
                case OTHER:
                    return permissionLine.charAt(8) != '-';
                default:
                    throw new IllegalArgumentException("Unknown ownership flag: " + ownership);
            }
        }

        /**
         * Uses indexes 3, 6 and 9, the same slots parseSpecialPermissions reads, so any character
         * there other than '-' counts.
         */
        public boolean canExecute(int ownership) {
            switch (ownership) {
                case OWNER:
                    return permissionLine.charAt(3) != '-';
                case GROUP:
                    return permissionLine.charAt(6) != '-';
                case OTHER:
                    return permissionLine.charAt(9) != '-';
                default:
                    throw new IllegalArgumentException("Unknown ownership flag: " + ownership);
            }
        }

    }

}
