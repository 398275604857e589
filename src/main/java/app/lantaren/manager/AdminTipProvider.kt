/*
 * Returns the admin-added tip, or empty text for the TEMP role.
 */
package app.lantaren.manager

private class AdminTipProvider(private val role: String) : () -> String {
    override fun invoke(): String {
        return if ("TEMP" == role) {
            ""
        } else "你已被添加为管理员"
    }
}
