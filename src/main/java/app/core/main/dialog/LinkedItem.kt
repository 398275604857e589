package app.core.main.dialog

/**
 * An entry of a linked picker (CommonLinkedSelectDialog) whose second wheel lists its sub entries:
 * a province and its cities, a profession group and its professions, an option and its sub options.
 */
interface LinkedItem {
    val subList: List<*>?
}
