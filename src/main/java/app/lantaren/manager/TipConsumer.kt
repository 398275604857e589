/*
 * Function object that accepts a tip string and ignores it.
 */
package app.lantaren.manager

private object TipConsumer : (String) -> Unit {
    override fun invoke(tips: String) {
    }
}
