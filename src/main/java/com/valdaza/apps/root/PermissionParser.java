package com.valdaza.apps.root;

import com.valdaza.apps.root.exceptions.InvalidFormatException;
import com.valdaza.apps.root.file.FileLister;
import com.valdaza.apps.root.shell.CommandResult;

/**
 * This is a small class containing helper functions related to parsing file
 * permissions.
 */
public class PermissionParser {

    /**
     * Returns the first whitespace-separated field of the root file listing, such as "-rwxr-xr-x".
     * Returns null when the listing fails or has no output.
     */
    public static String getPermissions(String file) {
        CommandResult result = new FileLister().setPath(file).setUseRoot(true).execute();
        if (result.isSuccessful() && result.output != null) {
            return result.output.split("\\s+")[0];
        } else {
            return null;
        }
    }

    /**
     * Converts a permissions String of 9 or 10 characters into the octal mode
     * it stands for.
     *
     * @param permissions The permissions String.
     * @return The octal mode of the given permissions in a String format.
     */
    public static String toOctalMode(String permissions) throws InvalidFormatException {
        int len = permissions.length();

        // A 9-character string has no file-type character. Prefixing '-' keeps the offsets below
        // the same as for a 10-character string such as "drwxr-xr-x".
        if (len == 9) {
            permissions = '-' + permissions;
        } else if (len != 10) {
            throw new InvalidFormatException("Expecting 9 or 10 characters in this String");
        }

        int dir = parseSpecialBits(permissions);
        int user = parseTriplet(permissions.substring(1, 4));
        int group = parseTriplet(permissions.substring(4, 7));
        int other = parseTriplet(permissions.substring(7, 10));

        // Each part is 0-7, so the result is always four digits. For example, "-rwxr-xr-x" gives
        // 0, 7, 5 and 5, so "0755".
        return String.format("%d%d%d%d", dir, user, group, other);
    }

    /**
     * Parses the permissions triplet of the User, group or Others.
     * The permissions triplet is 3 chars with defined positions - read, write,
     * execute.
     *
     * @param triplet The permissions triplet represented as 3 chars.
     * @return The octal mode of the permission triplet - 0-7
     */
    public static int parseTriplet(String triplet) throws InvalidFormatException {
        int octMode = 0;
        // Case is ignored. Any character in a slot other than the expected r, w or x, such as '-',
        // adds nothing.
        String tLowercase = triplet.toLowerCase();

        if (tLowercase.length() != 3) {
            throw new InvalidFormatException("Expecting 9 or 10 characters in this String");
        }

        if (tLowercase.charAt(0) == 'r') {
            octMode += 4;
        }

        if (tLowercase.charAt(1) == 'w') {
            octMode += 2;
        }

        if (tLowercase.charAt(2) == 'x') {
            octMode += 1;
        }

        return octMode;
    }

    /**
     * Parses the special bits (setuid, setgid and sticky) of a permissions
     * String.
     *
     * @param permissions The permissions String.
     * @return The octal mode of the special bits - 0-7
     */
    public static int parseSpecialBits(String permissions) throws InvalidFormatException {
        int len = permissions.length();
        int dir = 0;

        if (len == 9) {
            permissions = '-' + permissions;
        } else if (len != 10) {
            throw new InvalidFormatException("Expecting 9 or 10 characters in this String");
        }

        // Lowercasing makes 'S' and 'T' count the same as 's' and 't'.
        permissions = permissions.toLowerCase();

        // Positions 3, 6 and 9 are the execute slots of user, group and other, where setuid,
        // setgid and sticky are shown.
        char charAt3 = permissions.charAt(3);
        char charAt6 = permissions.charAt(6);
        char charAt9 = permissions.charAt(9);

        if (charAt3 == 's') {
            dir += 4;
        }

        if (charAt6 == 's') {
            dir += 2;
        }

        if (charAt9 == 't') {
            dir += 1;
        }

        return dir;
    }

}
