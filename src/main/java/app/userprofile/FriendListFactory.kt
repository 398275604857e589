package app.userprofile

/**
 * Each call builds a new adapter over its own empty list.
 */
internal object FriendListFactory : (() -> UserProfileFragment2.VerifyInfoAdapter) {
    override fun invoke(): UserProfileFragment2.VerifyInfoAdapter =
        UserProfileFragment2.VerifyInfoAdapter(ArrayList())
}
