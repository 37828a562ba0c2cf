/*
 * Checks that md5Hex gives lowercase hex, that join writes null elements as "null", and that join
 * on no elements gives an empty string.
 */
package net.daltenia.changedress.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class StringUtilsTest {
    @Test
    public void md5HexAndJoin() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtils.md5Hex("abc"));
        assertEquals("a, null, 3", StringUtils.join(new Object[] {"a", null, 3}, ", "));
        assertEquals("", StringUtils.join(new Object[0], ", "));
    }
}
