/*
 * Function object whose invoke runs the wrapped block on every call.
 */
package cn.lannenia.maybe.message.lantaren

public class DelegatingRunnable(
  private val block: () -> Unit,
) : () -> Unit {
  public override fun invoke() {
    block.invoke()
  }
}
