package com.valdaza.apps.root;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/**
 * Reads back the stand-in rooted device that su and sh act on (stubs/bin, stubs/device): its
 * folder is $ROOT_STANDIN_DEVICE, by default target/device.
 */
public final class Device {
    private Device() {
    }

    public static File folder() {
        String dir = System.getenv("ROOT_STANDIN_DEVICE");
        return new File(dir != null ? dir : "target/device");
    }

    /** The trimmed text of a device file (a device path such as "/system/build.prop"), or null. */
    public static String read(String path) {
        try {
            return new String(Files.readAllBytes(new File(folder(), path).toPath())).trim();
        } catch (IOException e) {
            return null;
        }
    }

    /** The command lines given to su so far, oldest first, without the end marks of OpenShell. */
    public static List<String> commands() {
        try {
            List<String> lines = Files.readAllLines(new File(folder().getPath() + ".su.log").toPath());
            lines.removeIf(line -> line.contains("-:OpenShell end:-"));
            return lines;
        } catch (IOException e) {
            return Collections.emptyList();
        }
    }
}
