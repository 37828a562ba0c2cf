/*
 * Immutable value returned by ReelResolver.resolve; the messages resolve builds include the gold
 * amount.
 */
package net.daltenia.changedress.data;

/**
 * 一次转动的结果：奖励金币和提示文字
 */
public final class ReelResult {
    public final int gold;
    public final String message;

    public ReelResult(int gold, String message) {
        this.gold = gold;
        this.message = message;
    }
}
