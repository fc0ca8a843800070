import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Writes aapt2's stable-ids file from the com.valdaza.apps id holder classes, so that the ids in
 * the code keep their values: {@code StableIds <classes dir> <package> <holder>...}.
 * With {@code --check <R.txt> <stable-ids> <package>} it prints an entry for each resource type
 * that shares its type id with another one, moving it to a free type id.
 */
public class StableIds {

    static final Map<Integer, String> TYPES = Map.ofEntries(
            Map.entry(0x01, "attr"), Map.entry(0x02, "drawable"), Map.entry(0x03, "layout"),
            Map.entry(0x04, "anim"), Map.entry(0x05, "xml"), Map.entry(0x06, "raw"),
            Map.entry(0x07, "id"), Map.entry(0x08, "string"), Map.entry(0x09, "style"),
            Map.entry(0x0a, "bool"), Map.entry(0x0b, "color"), Map.entry(0x0c, "dimen"),
            Map.entry(0x0d, "integer"), Map.entry(0x0e, "plurals"), Map.entry(0x0f, "array"),
            Map.entry(0x10, "menu"));

    public static void main(String[] args) throws Exception {
        if (args[0].equals("--check")) {
            check(new File(args[1]), new File(args[2]), args[3]);
            return;
        }
        Set<String> styles = new HashSet<>(Files.readAllLines(new File(new File(args[0]).getParent(), "style-names.txt").toPath()));
        ClassLoader loader = new URLClassLoader(new URL[]{new File(args[0]).toURI().toURL()});
        Map<String, Integer> ids = new TreeMap<>();
        for (int i = 2; i < args.length; i++) {
            for (Field field : Class.forName("com.valdaza.apps." + args[i], true, loader).getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) continue;
                int id = field.getInt(null);
                String type = TYPES.get((id >> 16) & 0xff);
                String name = field.getName();
                // Style names keep their dots in the resource table (Theme_Sherlock is Theme.Sherlock).
                if (type.equals("style") && !styles.contains(name)) {
                    for (String dotted : styles) {
                        if (dotted.replace('.', '_').equals(name)) name = dotted;
                    }
                }
                ids.put(type + "/" + name, id);
            }
        }
        for (Map.Entry<String, Integer> e : ids.entrySet()) {
            System.out.printf("%s:%s = 0x%08x%n", args[1], e.getKey(), e.getValue());
        }
    }

    static void check(File rTxt, File stable, String pkg) throws Exception {
        Map<Integer, Map<String, String>> types = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt.toPath())) {
            String[] p = line.split(" ");
            if (p.length < 4 || p[0].equals("int[]") || p[1].equals("styleable")) continue;
            types.computeIfAbsent((Integer.decode(p[3]) >> 16) & 0xff, k -> new TreeMap<>()).putIfAbsent(p[1], p[2]);
        }
        Map<String, Integer> lastEntry = new TreeMap<>();
        for (String line : Files.readAllLines(stable.toPath())) {
            String type = line.substring(line.indexOf(':') + 1, line.indexOf('/'));
            lastEntry.merge(type, Integer.decode(line.substring(line.indexOf("= ") + 2)) & 0xffff, Math::max);
        }
        int free = 0x11;
        for (Map.Entry<Integer, Map<String, String>> e : types.entrySet()) {
            String holderType = TYPES.getOrDefault(e.getKey(), "");
            String keep = e.getValue().containsKey(holderType) ? holderType : e.getValue().keySet().iterator().next();
            for (Map.Entry<String, String> type : e.getValue().entrySet()) {
                int id;
                if (TYPES.containsValue(type.getKey()) && !type.getKey().equals(holderType)) {
                    // A holder's type that aapt2 put elsewhere goes back to the holder's type id.
                    int typeId = TYPES.entrySet().stream().filter(t -> t.getValue().equals(type.getKey())).findFirst().get().getKey();
                    id = 0x7f000000 | typeId << 16 | (lastEntry.getOrDefault(type.getKey(), -1) + 1);
                } else if (!type.getKey().equals(keep)) {
                    while (types.containsKey(free) || TYPES.containsKey(free)) free++;
                    id = 0x7f000000 | free++ << 16;
                } else {
                    continue;
                }
                System.out.printf("%s:%s/%s = 0x%08x%n", pkg, type.getKey(), type.getValue(), id);
            }
        }
    }
}
