/*
 * Holds a single diamond balance value returned after a charge.
 */
package cn.lannenia.maybe.bean;

public class FirstChargeRewardSelectBean {

    public int diamond_balance;//充值后余额
}
