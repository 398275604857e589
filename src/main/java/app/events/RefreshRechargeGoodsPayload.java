/*
 * Has no fields; RefreshGoodsEvent extends it, so listeners for this type receive that too.
 */
package app.events;

public class RefreshRechargeGoodsPayload {
}
