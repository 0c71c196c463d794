package com.galbevo.commonbase;

/**
 * Device (settlement) types as the server codes them: the electronic-signature POS and the big
 * POS. The screens name them in several ways; each name is one of the two codes.
 */
public final class SettleTypes {
    public static final int POS = 300;
    public static final int BIG_POS = 200;

    public static final int SETTLE_TYPE_FIRST = POS;
    public static final int SETTLE_TYPE_SECOND = BIG_POS;
    public static final int STAGE = POS;
    public static final int CLEAN = BIG_POS;
    public static final int FIRST_SETTLE_TYPE = POS;
    public static final int SECOND_SETTLE_TYPE = BIG_POS;
    public static final int TYPE_ONE = POS;
    public static final int TYPE_TWO = BIG_POS;

    private SettleTypes() {
    }
}
