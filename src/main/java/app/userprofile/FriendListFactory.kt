/*
 * Each call returns a new VerifyInfoAdapter that starts from an empty list.
 */
package app.userprofile

internal object FriendListFactory : (() -> UserProfilePageFragment.VerifyInfoAdapter) {
    override fun invoke(): UserProfilePageFragment.VerifyInfoAdapter =
        UserProfilePageFragment.VerifyInfoAdapter(ArrayList())
}
