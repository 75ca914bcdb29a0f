/*
 * Plain data holder for a bus line: numeric ID, name and colour text.
 */
package org.draretro.yangonbusguide.models;

public class BusLine {
    public int BusLineID;
    public String Name;
    public String Color;
}
