/*
 * Orders AlarmSlot objects by the natural ordering of getTime; any other argument type throws
 * ClassCastException.
 */
package comparators;

import java.util.Comparator;

import models.AlarmSlot;

/** Orders word-of-the-day times ("HH:mm") from early to late. */
public class TimeSlotComparator implements Comparator<Object> {
    @Override
    public int compare(Object a, Object b) {
        return ((AlarmSlot) a).getTime().compareTo(((AlarmSlot) b).getTime());
    }
}
