/*
 * Loads a category-grouped text config into flat "category.name" keys, serves typed lookups that
 * record any missing key with its default, and writes the whole map back. Construction calls
 * reload, so the maps reflect the file from the start. Values and their one-letter type codes live
 * in two insertion-ordered maps keyed the same way. Lookups that add defaults, and set calls that
 * change a value, mark the instance changed. Save rewrites the file only when that flag is set,
 * then clears it.
 */
package com.pellavo.tpschecker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

/** Tiny reader/writer for category-based configuration files ({@code category { T:entry=value }}). */
public final class ConfigFile {
    private final File file;
    private final Map<String, String> values = new LinkedHashMap<String, String>();
    private final Map<String, String> types = new LinkedHashMap<String, String>();
    /**
     * Set when a default is added or set changes a value; cleared by reload and by a successful
     * save.
     */
    private boolean changed;

    public ConfigFile(File file) {
        this.file = file;
        reload();
    }

    /**
     * Discards all in-memory state, including unsaved changes, before parsing; a missing file
     * leaves both maps empty.
     */
    public void reload() {
        values.clear();
        types.clear();
        changed = false;
        if (!file.isFile()) {
            return;
        }
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            try {
                // Entries that come before any category header fall under general.
                String category = "general";
                String pendingList = null;
                StringBuilder pendingValue = new StringBuilder();
                String line;
                while ((line = in.readLine()) != null) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    // Inside a list, every line up to a lone > becomes one element, and the
                    // elements are joined with newlines; blank and # lines are skipped there too.
                    // A list still open at end of file never reaches values, though its L type
                    // stays recorded.
                    if (pendingList != null) {
                        if (line.equals(">")) {
                            values.put(pendingList, pendingValue.toString());
                            pendingList = null;
                        } else {
                            if (pendingValue.length() > 0) {
                                pendingValue.append('\n');
                            }
                            pendingValue.append(unquote(line));
                        }
                        continue;
                    }
                    // A header such as "general {" sets the category; requiring that the second
                    // character not be a colon keeps typed entries ending in { from being read as
                    // headers.
                    if (line.endsWith("{") && (line.length() < 2 || line.charAt(1) != ':')) {
                        category = unquote(line.substring(0, line.length() - 1).trim());
                        continue;
                    }
                    // Example: under category general, I:limit=5 has eq 7, giving key
                    // general.limit, value 5 and type I. A line with no = past index 2 that ends
                    // in < opens a list instead.
                    if (line.length() >= 3 && line.charAt(1) == ':') {
                        int eq = line.indexOf('=');
                        if (eq > 2) {
                            String key = category + "." + unquote(line.substring(2, eq).trim());
                            values.put(key, unquote(line.substring(eq + 1).trim()));
                            types.put(key, line.substring(0, 1));
                        } else if (line.endsWith("<")) {
                            pendingList = category + "." + unquote(line.substring(2, line.length() - 1).trim());
                            types.put(pendingList, "L");
                            pendingValue.setLength(0);
                        }
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // Read errors surface as unchecked exceptions, so the constructor needs no throws
            // clause.
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    /**
     * Strips one pair of surrounding double quotes; a lone quote character is returned as is.
     */
    private static String unquote(String s) {
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }

    public String string(String key, String fallback) {
        return value(key, fallback, "S");
    }

    public boolean bool(String key, boolean fallback) {
        String raw = value(key, String.valueOf(fallback), "B");
        // Stored text other than true or false, in any case, yields the fallback and leaves the
        // stored value as it is.
        return "true".equalsIgnoreCase(raw) ? true : "false".equalsIgnoreCase(raw) ? false : fallback;
    }

    public int integer(String key, int fallback, int min, int max) {
        try {
            // Parsed values are clamped to min..max, so 50 with max 20 gives 20; text that does
            // not parse returns the fallback, which is not clamped.
            return Math.max(min, Math.min(max, Integer.parseInt(value(key, String.valueOf(fallback), "I"))));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public String[] list(String key) {
        String raw = value(key, "", "L");
        // An empty value gives an empty array rather than one empty string, and String.split drops
        // trailing empty elements.
        return raw.isEmpty() ? new String[0] : raw.split("\n");
    }

    /**
     * A missing key is stored with the fallback and the given type, so the next save writes the
     * default into the file; an existing key keeps its stored type.
     */
    private String value(String key, String fallback, String type) {
        if (!values.containsKey(key)) {
            values.put(key, fallback);
            types.put(key, type);
            changed = true;
        }
        return values.get(key);
    }

    public void set(String key, int value) {
        String raw = String.valueOf(value);
        if (!raw.equals(values.get(key))) {
            changed = true;
        }
        values.put(key, raw);
        types.put(key, "I");
    }

    public void save() {
        // With nothing changed the file is left untouched, even if it does not exist.
        if (!changed) {
            return;
        }
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            try {
                String open = null;
                for (Map.Entry<String, String> entry : values.entrySet()) {
                    String key = entry.getKey();
                    // The category is the text before the first dot, and the name is everything
                    // after it, so a name may itself contain dots.
                    String category = key.substring(0, key.indexOf('.'));
                    String name = key.substring(key.indexOf('.') + 1);
                    // Entries are written in insertion order, and a new block opens whenever the
                    // category differs from the previous entry's, so keys of one category added at
                    // different times can produce several blocks.
                    if (!category.equals(open)) {
                        if (open != null) {
                            out.write("}\n\n");
                        }
                        out.write(category + " {\n");
                        open = category;
                    }
                    if ("L".equals(types.get(key))) {
                        // Lists are written with an S: prefix and a trailing <, which reload
                        // recognizes by the < rather than the prefix; each element goes on its own
                        // indented line before the closing >.
                        out.write("    S:" + name + " <\n");
                        if (!entry.getValue().isEmpty()) {
                            for (String value : entry.getValue().split("\n")) {
                                out.write("        " + value + "\n");
                            }
                        }
                        out.write("    >\n");
                    } else {
                        out.write("    " + types.get(key) + ":" + name + "=" + entry.getValue() + "\n");
                    }
                }
                if (open != null) {
                    out.write("}\n");
                }
            } finally {
                out.close();
            }
            // The flag is cleared only after writing and closing succeed, so a failed save leaves
            // it set.
            changed = false;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot save " + file, e);
        }
    }
}
