package app.userprofile

/**
 * Each call builds a new adapter over its own empty list.
 */
internal object CoupleListFactory : (() -> UserProfileFragment2.TrendImageAdapter) {
    override fun invoke(): UserProfileFragment2.TrendImageAdapter =
        UserProfileFragment2.TrendImageAdapter(ArrayList())
}
