/*
 * Fixes how LabelFormatter maps a float axis value to one of its labels.
 */
package com.alvatia.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LabelFormatterTest {

    @Test
    public void axisValuesMapToTheirLabels() {
        LabelFormatter formatter = new LabelFormatter(Arrays.asList("Mon", "Tue", "Wed"));
        assertEquals("Mon", formatter.getFormattedValue(0f, null));
        // 1.7 gives the second label, so the value is cut to its integer part. 3 is past the end
        // and gives an empty string, while -1 gives the last label.
        assertEquals("Tue", formatter.getFormattedValue(1.7f, null));
        assertEquals("", formatter.getFormattedValue(3f, null));
        assertEquals("Wed", formatter.getFormattedValue(-1f, null));
    }
}
