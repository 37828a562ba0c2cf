/*
 * Checks ReelResolver's three cases on sample indices, then on all 3375 triples of indices 0 to
 * 14. Each prize must be below 50, exactly 50 or 200, and must appear in its message.
 */
package net.daltenia.changedress.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ReelResolverTest {
    @Test
    public void threeOfAKindPairsAndSumsLandInTheBadgeBands() {
        assertEquals(200, ReelResolver.resolve(4, 4, 4).gold);
        assertEquals(50, ReelResolver.resolve(4, 4, 9).gold);
        assertEquals(50, ReelResolver.resolve(9, 4, 9).gold);
        assertEquals(50, ReelResolver.resolve(3, 7, 7).gold);
        assertEquals(0 + 1 + 2, ReelResolver.resolve(0, 1, 2).gold);
        // 12 + 13 + 14 = 39 stays under 50, so the remainder is 39 itself.
        assertEquals((12 + 13 + 14) % 50, ReelResolver.resolve(12, 13, 14).gold);
        for (int x = 0; x < 15; x++) {
            for (int y = 0; y < 15; y++) {
                for (int z = 0; z < 15; z++) {
                    ReelResult r = ReelResolver.resolve(x, y, z);
                    assertTrue(r.gold < 50 || r.gold == 50 || r.gold == 200);
                    assertTrue(r.message.contains(String.valueOf(r.gold)));
                }
            }
        }
    }
}
