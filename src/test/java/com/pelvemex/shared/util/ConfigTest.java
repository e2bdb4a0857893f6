/*
 * Tests Config lookups over a properties file or a map, and the file helpers in PropertiesFactory
 * and FileUtil, using files written into a temporary folder. A lookup without a default throws a
 * RuntimeException whose message starts with "missing configuration key". The forms with a default
 * return it for an absent key or, for ival, for a value that doesn't parse as an integer.
 */
package com.pelvemex.shared.util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.util.*;

import static org.junit.Assert.*;

public class ConfigTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    File write(String name, String text) throws Exception {
        File file = new File(tmp.getRoot(), name);
        // FileWriter uses the platform default charset, which is enough for the ASCII content
        // written here.
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
        return file;
    }

    static void assertMissing(Runnable lookup) {
        try {
            lookup.run();
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().startsWith("missing configuration key"));
        }
    }

    @Test
    public void configFromFileAndMap() throws Exception {
        final Config file = Config.fromFile(write("app.properties", "name=pelvemex\nport=8080\nbad=80a\nflag=TRUE\n"));
        assertEquals("pelvemex", file.sval("name"));
        assertEquals(Integer.valueOf(8080), file.ival("port"));
        assertEquals("an unparsable number gives the default", Integer.valueOf(7), file.ival("bad", 7));
        assertEquals("x", file.sval("none", "x"));
        assertEquals(Integer.valueOf(3), file.ival("none", 3));
        assertMissing(new Runnable() { public void run() { file.sval("none"); } });
        assertMissing(new Runnable() { public void run() { file.ival("none"); } });
        // TRUE in upper case counts as true, whatever the default and even with a null default.
        assertTrue(file.bval("flag", false));
        assertTrue(file.bval("flag", null));
        assertTrue(file.bval("none", true));

        Map<String, String> map = new HashMap<String, String>();
        map.put("flag", "yes");
        Config config = Config.fromMap(map);
        map.put("late", "1");
        // A present value of yes gives false despite the true default, so the default applies only
        // to absent keys.
        assertFalse(config.bval("flag", true));
        assertEquals("the map is copied", "d", config.sval("late", "d"));
    }

    @Test
    public void propertyFiles() throws Exception {
        File properties = write("a.properties", "k=v\n");
        write("B.PROPERTIES", "k=w\n");
        File text = write("notes.txt", "k=x\n");
        assertEquals("v", PropertiesFactory.load(properties.getPath()).getProperty("k"));
        assertEquals("v", PropertiesFactory.getProperties(properties.getPath()).getProperty("k"));
        // Open descriptors are counted through /proc/self/fd, which Linux provides; 400 loads each
        // leaking a file would raise the count by far more than the 100 allowed.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 200; i++) {
            PropertiesFactory.load(properties.getPath());
            PropertiesFactory.getProperties(properties.getPath());
        }
        assertTrue("every load closes its file", new File("/proc/self/fd").list().length < open + 100);

        // Sorting makes the order independent of the folder listing, and B.PROPERTIES sorts first
        // because upper-case letters come before lower-case.
        File[] found = PropertiesFactory.getPropertyFilesFromPath(tmp.getRoot().getPath());
        Arrays.sort(found);
        assertEquals(Arrays.asList(new File(tmp.getRoot(), "B.PROPERTIES"), properties), Arrays.asList(found));
        // A single properties file as the path returns just that file, while a non-properties file
        // or a missing path throws IllegalArgumentException.
        assertEquals(Arrays.asList(properties), Arrays.asList(PropertiesFactory.getPropertyFilesFromPath(properties.getPath())));
        for (String refused : new String[]{text.getPath(), tmp.getRoot() + "/missing"}) {
            try {
                PropertiesFactory.getPropertyFilesFromPath(refused);
                fail(refused);
            } catch (IllegalArgumentException expected) {
            }
        }
        // getProperties refuses a non-properties name with IllegalArgumentException but reports a
        // missing properties file as FileNotFoundException.
        try {
            PropertiesFactory.getProperties(text.getPath());
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            PropertiesFactory.getProperties(tmp.getRoot() + "/missing.properties");
            fail();
        } catch (FileNotFoundException expected) {
        }

        // These helpers resolve a bare name rather than a path: sample.properties must be findable
        // that way with a greeting key, and a missing name gives FileNotFoundException from
        // getFileFromEAR and IllegalArgumentException from getAbsolutePath.
        assertEquals("hola", PropertiesFactory.loadFromEAR("sample.properties").getProperty("greeting"));
        assertTrue(FileUtil.getAbsolutePath("sample.properties").endsWith("/sample.properties"));
        try {
            FileUtil.getFileFromEAR("missing.properties");
            fail();
        } catch (FileNotFoundException expected) {
        }
        try {
            FileUtil.getAbsolutePath("missing.properties");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
