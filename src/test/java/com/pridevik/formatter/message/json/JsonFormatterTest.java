/*
 * Checks JsonFormatter.formatOrEmpty on an object and an array. Runs of whitespace are collapsed
 * to one space before comparing, so the test pins the tokens and their spacing but not the indent
 * width or the line breaks.
 */
package com.pridevik.formatter.message.json;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pretty-printing of a message's JSON, an object or an array. */
@RunWith(RobolectricTestRunner.class)
public class JsonFormatterTest {

    @Test
    public void formatsAnObjectAndAnArray() {
        assertEquals("{ \"a\": 1 }", JsonFormatter.formatOrEmpty("{\"a\":1}").replaceAll("\\s+", " "));
        assertEquals("[ 1, 2 ]", JsonFormatter.formatOrEmpty("[1,2]").replaceAll("\\s+", " "));
    }
}
