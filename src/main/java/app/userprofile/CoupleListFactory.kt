/*
 * Each call returns a new TrendImageAdapter over its own empty list.
 */
package app.userprofile

internal object CoupleListFactory : (() -> UserProfilePageFragment.TrendImageAdapter) {
    override fun invoke(): UserProfilePageFragment.TrendImageAdapter =
        UserProfilePageFragment.TrendImageAdapter(ArrayList())
}
