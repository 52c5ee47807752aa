/*
 * Holds two public, mutable bounds; nothing here checks that start is not after end.
 */
package model;

/**
 * A time span in milliseconds, start and end included.
 */
public class DateRange {
    public long start;
    public long end;

    public DateRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
