package app.events

/**
 * The like state of user uid changed; the private chat listens for it as LikeStatusPayload (uid,
 * like) and reloads its chat info.
 */
class LikeStatusChanged(uid: Long, like: Boolean) : LikeStatusPayload(uid, like)
