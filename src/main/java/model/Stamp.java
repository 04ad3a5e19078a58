/*
 * Holds a single time value as a long.
 */
package model;

public class Stamp {
    public long time;
}
