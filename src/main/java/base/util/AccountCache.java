package base.util;

/**
 * The signed-in account's data kept in memory; cleared when the session ends.
 */
public class AccountCache {
    public static Object userData;
}
