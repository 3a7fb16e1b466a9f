// Stand-in for MPAndroidChart's Highlight (library not served): a highlighted value (only passed around here).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
