package com.galbevo.trade.entity;

/**
 * A withdrawal's outcome: amount in fen, tradeStatus 100 paid, 200 under review, 300 failed.
 * Java, as its Kotlin caller calls the getters.
 */
public class WithdrawReturnBean {
    private long amount;
    private String message;
    private int tradeStatus;

    public long getAmount() {
        return amount;
    }

    public String getMessage() {
        return message;
    }

    public int getTradeStatus() {
        return tradeStatus;
    }
}
