/*
 * Exercises ConfigFile against small files in a JUnit temporary folder. Each test writes config
 * text, reads typed values by dotted category.name keys, and checks defaults, clamping, fallbacks,
 * list parsing and whether save rewrites the file.
 */
package com.pellavo.tpschecker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigFileTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every call writes the same test.cfg inside this test's fresh temporary folder.
     */
    private File write(String text) throws IOException {
        File file = new File(folder.getRoot(), "test.cfg");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void savedDefaultsAndSetValuesReadBack() throws IOException {
        File file = write("lists {\n    S:names <\n        alpha\n        beta\n    >\n}\n");
        ConfigFile config = new ConfigFile(file);
        assertArrayEquals(new String[] {"alpha", "beta"}, config.list("lists.names"));
        assertEquals("hello", config.string("general.greeting", "hello"));
        assertTrue(config.bool("general.enabled", true));
        assertEquals(7, config.integer("general.count", 7, 0, 10));
        assertEquals(0, config.list("lists.empty").length);
        config.set("other.limit", 42);
        config.save();

        // The reread passes different defaults, so values that still match must come from the
        // saved file rather than from the arguments.
        ConfigFile reread = new ConfigFile(file);
        assertArrayEquals(new String[] {"alpha", "beta"}, reread.list("lists.names"));
        assertEquals("hello", reread.string("general.greeting", "other"));
        assertTrue(reread.bool("general.enabled", false));
        assertEquals(7, reread.integer("general.count", 1, 0, 10));
        assertEquals(0, reread.list("lists.empty").length);
        assertEquals(42, reread.integer("other.limit", 0, 0, 100));
    }

    @Test
    public void badValuesGiveClampOrFallback() throws IOException {
        // I:high=99 clamps to the maximum 10 and I:low=-5 to the minimum 0. The unparsable abc
        // returns the default 50 unclamped, and B:flag=yes is not read as a boolean, so each call
        // gets its own default.
        ConfigFile config = new ConfigFile(write("general {\n    I:high=99\n    I:low=-5\n    I:text=abc\n    B:flag=yes\n}\n"));
        assertEquals(10, config.integer("general.high", 5, 0, 10));
        assertEquals(0, config.integer("general.low", 5, 0, 10));
        assertEquals(50, config.integer("general.text", 50, 0, 10));
        assertTrue(config.bool("general.flag", true));
        assertFalse(config.bool("general.flag", false));
    }

    @Test
    public void unterminatedListIsNotStoredAndEntryMayEndInBrace() throws IOException {
        // A line ending in { is still read as an entry here, so open holds "{". The items list
        // never reaches a closing >, so it is not stored and reads as empty.
        ConfigFile config = new ConfigFile(write("general {\n    S:open={\n    S:items <\n        a\n"));
        assertEquals("{", config.string("general.open", "x"));
        assertEquals(0, config.list("general.items").length);
    }

    @Test
    public void saveWritesNothingWhenNothingChanged() throws IOException {
        String text = "# kept\ngeneral {\n    I:count=3\n}\n";
        File file = write(text);
        ConfigFile config = new ConfigFile(file);
        config.integer("general.count", 1, 0, 10);
        // Setting count to the value it already holds is no change, so save leaves the file byte
        // for byte, comment included.
        config.set("general.count", 3);
        config.save();
        assertEquals(text, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
