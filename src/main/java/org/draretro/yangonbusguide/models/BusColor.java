/*
 * Bus colour record whose toString returns Name, so views that call toString display the name.
 */
package org.draretro.yangonbusguide.models;

public class BusColor  {
    public int BusColorID;
    public String Name;
    public String Code;
    public String Description;

    @Override
    public String toString() {
        return Name;
    }
}
