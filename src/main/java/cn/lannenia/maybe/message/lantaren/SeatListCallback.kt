package cn.lannenia.maybe.message.lantaren

import cn.lannenia.im.lantaren.model.LantaRenSeat

/**
 * Seat list updates are accepted and dropped; nothing is stored or forwarded.
 */
public object SeatListCallback : (List<LantaRenSeat>) -> Unit {
  public override fun invoke(seats: List<LantaRenSeat>) {
    // No-op callback for seat list updates
  }
}
