/*
 * Stand-in for the push channel's log switch; the app turns it off before the vendor channels
 * register. Nothing logs through it here.
 */
package com.taobao.accs.utl;

public class ALog {
    public static boolean isPrintLog = true;
}
