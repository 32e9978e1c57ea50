/*
 * Writes one value of each supported type through Prefs and reads it back with the matching
 * overload. It also checks that a missing key gives the default, and that a list is stored as a
 * string set.
 */
package io.telnetia.jianyin.pro.utils;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    @Before
    public void init() {
        // Prefs must be initialised before any get or set; each test gets a fresh Robolectric
        // application.
        Prefs.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void eachTypeReadsBackAndMissingKeysGiveTheDefault() {
        Prefs.set("b", true);
        Prefs.set("i", 42);
        // One shifted left by 40 is beyond the int range, so a long cut to an int would not read
        // back equal.
        Prefs.set("l", 1L << 40);
        Prefs.set("f", 1.5f);
        Prefs.set("s", "text");
        Prefs.set("set", new HashSet<>(Arrays.asList("x", "y")));
        assertTrue(Prefs.get("b", false));
        assertEquals(42, Prefs.get("i", 0));
        assertEquals(1L << 40, Prefs.get("l", 0L));
        assertEquals(1.5f, Prefs.get("f", 0f), 0f);
        // The cast picks the String overload; a bare null would not choose between the overloads.
        assertEquals("text", Prefs.get("s", (String) null));
        assertEquals(new HashSet<>(Arrays.asList("x", "y")), Prefs.get("set", (Set<String>) null));
        assertEquals("def", Prefs.get("nokey", "def"));
        assertEquals(7, Prefs.get("nokey", 7));
    }

    @Test
    public void listDropsDuplicatesAndMissingIsEmpty() {
        // Stored as a string set, which Android keeps in no particular order.
        Prefs.set("list", Arrays.asList("c", "a", "c", "b"));
        // Four items with one duplicate read back as three, and their order is not checked.
        assertEquals(3, Prefs.get("list").size());
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), new HashSet<>(Prefs.get("list")));
        // A missing list key gives an empty list, not null.
        assertEquals(Collections.emptyList(), Prefs.get("nolist"));
    }
}
