package app.lantaren.manager

/**
 * Someone to invite into a voice room: a contact (uid) or a chat room (chatRoomId), as the voice
 * room's share dialog lists them.
 */
data class VoiceRoomShareBean(
    val nickName: String?,
    val avatar: String?,
    val avatarDress: String?,
    val uid: Long,
    val isOnline: Boolean,
    val chatRoomId: Long,
    val startColor: String?,
    val endColor: String?,
    val tag: String?
)
