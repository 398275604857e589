/*
 * Wraps a lambda as a function object that calls it on invoke.
 */
package cn.lannenia.maybe.message.lantaren

public class DelegatingAction(
  private val action: () -> Unit,
) : () -> Unit {
  public override fun invoke() {
    action.invoke()
  }
}
