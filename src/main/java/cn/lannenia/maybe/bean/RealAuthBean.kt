/*
 * Carries a verification status and example picture, and checks the status for passing.
 */
package cn.lannenia.maybe.bean

data class RealAuthBean(
    val verify_status: String?,
    val example_pic_url: String?
) {
    /**
     * Compares after uppercasing, so "pass" also passes; a null status gives false.
     */
    fun isPass(): Boolean {
        return "PASS" == verify_status?.uppercase()
    }
}
