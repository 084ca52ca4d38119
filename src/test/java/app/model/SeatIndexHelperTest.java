/*
 * With its own server seat 2 at a three-seat table, local seats 0, 1 and 2 map to server seats 2,
 * 0 and 1, wrapping back to 0 after the last seat.
 */
package app.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeatIndexHelperTest {

    @Test
    public void localSeatsShiftByOwnServerSeatAndWrap() {
        SeatIndexHelper.initSeats(2, 3);
        assertEquals(2, SeatIndexHelper.toServerIndex(0));
        assertEquals(0, SeatIndexHelper.toServerIndex(1));
        assertEquals(1, SeatIndexHelper.toServerIndex(2));
    }
}
