package app.core.module.picker

/**
 * A picker entry that holds the entries of its second level (a profession group and its professions).
 */
interface SubListProvider {
    val subList: List<Any>
}
