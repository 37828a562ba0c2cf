/*
 * Computes the prize as a pure function of three item indices. The checks run from most to least
 * specific, so three equal indices never fall into the pair case. For example (3, 7, 7) pays 50,
 * and (12, 13, 14) pays 39 % 50 = 39.
 */
package net.daltenia.changedress.data;

/**
 * 由三个转轮停下的服装序号算出奖励：
 * 三件相同 200，两件相同 50，否则序号之和除以 50 的余数（0-49）。
 * 这些金额都落在 ReelResultThread 的奖章区间里。
 */
public final class ReelResolver {
    public static final int THREE_OF_A_KIND = 200;
    public static final int PAIR = 50;

    private ReelResolver() {
    }

    public static ReelResult resolve(int x, int y, int z) {
        if (x == y && y == z) {
            return new ReelResult(THREE_OF_A_KIND, "三件同款！获得金币" + THREE_OF_A_KIND);
        }
        if (x == y || y == z || x == z) {
            return new ReelResult(PAIR, "两件同款，获得金币" + PAIR);
        }
        int gold = (x + y + z) % PAIR;
        return new ReelResult(gold, "获得金币" + gold);
    }
}
