/*
 * A shared no-argument action whose invocation does nothing at all.
 */
package app.lantaren.manager

private object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
