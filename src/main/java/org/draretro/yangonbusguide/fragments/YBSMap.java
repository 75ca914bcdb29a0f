package org.draretro.yangonbusguide.fragments;

public class YBSMap
{
    /**
     * Null until a line-specific stop fragment prepares its options menu. Static, so it holds the
     * URL of the last line shown.
     */
    public static String mapURL = null;
}
