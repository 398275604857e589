/*
 * Wraps the NIM TeamService for one-off team lookups and notification mute changes, each as a
 * static call that hands its result to a caller-supplied listener or lambda. Each call starts a
 * service request and attaches one of the nested callback classes. These turn the SDK's success,
 * failure and exception paths into the listener's simpler shape. queryTeam first tries a
 * synchronous lookup and only starts the asynchronous search when that returns null, so its
 * listener may run before the call returns or later. No state is kept between calls.
 */
package app.chat.session

import app.log.Logger
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum
import com.netease.nimlib.sdk.team.model.Team

class TeamQueries {

    // 回调接口
    interface TeamFoundCallback {
        fun onTeamFound(team: Team)
        fun onFailed(code: Int)
    }
    interface TeamCheckCallback {
        fun onResult(isMyTeam: Boolean)
        fun onError()
    }

    companion object {
        /**
         * The answer comes from JoinCheckCallback, which reads the searched team's isMyTeam flag.
         */
        fun checkIsMyTeam(groupId: String, listener: TeamCheckCallback) {
            NIMClient.getService(TeamService::class.java)
                .searchTeam(groupId)
                .setCallback(JoinCheckCallback(listener))
        }


        fun queryMuteStatus(groupImId: String?, muteStatusCallback: (Boolean) -> Unit) {
            NIMClient.getService(TeamService::class.java).searchTeam(groupImId)
                .setCallback(MuteStatusCallback(muteStatusCallback))
        }

        /**
         * When mute is true the team's notifications are set to Mute, otherwise to All.
         */
        fun setMuteStatus(groupImId: String, mute: Boolean, muteCallback: (Boolean, Boolean) -> Unit) {
            var notifyType = TeamMessageNotifyTypeEnum.All
            if (mute) {
                notifyType = TeamMessageNotifyTypeEnum.Mute
            }
            // MuteResultCallback is given the requested state so it can report either that state
            // or its opposite.
            NIMClient.getService(TeamService::class.java).muteTeam(groupImId, notifyType).setCallback(MuteResultCallback(muteCallback, mute))

        }

        fun queryTeam(teamId: String, listener: TeamFoundCallback) {
            // Synchronous lookup; a hit calls the listener before queryTeam returns, while a miss
            // leaves the answer to the asynchronous search.
            val team = NIMClient.getService(TeamService::class.java).queryTeamBlock(teamId)
            if (team == null) {
                NIMClient.getService(TeamService::class.java).searchTeam(teamId)
                    .setCallback(TeamQueryRequestCallback(listener))
            } else {
                listener.onTeamFound(team)
            }
        }

        class MuteStatusCallback(private val callback: (Boolean) -> Unit) : RequestCallback<Team> {
            override fun onSuccess(result: Team?) {
                // A successful search that yields a null team invokes no callback at all, so the
                // caller hears nothing.
                if (result != null) {
                    callback.invoke(result.messageNotifyType == TeamMessageNotifyTypeEnum.Mute)
                }
            }

            /**
             * Errors are reported as not muted, so a caller cannot tell a failure from a team with
             * notifications on.
             */
            override fun onException(exception: Throwable?) {
                callback.invoke(false)
            }

            override fun onFailed(code: Int) {
                callback.invoke(false)
            }
        }

        class MuteResultCallback(
            private val callback: (Boolean, Boolean) -> Unit,
            private val muted: Boolean
        ) : RequestCallback<Void> {
            override fun onSuccess(result: Void?) {
                callback.invoke(true, muted)
            }

            override fun onException(exception: Throwable?) {
                // On failure the second argument is the opposite of the requested state, the state
                // assumed unchanged: setMuteStatus(id, true, cb) that fails calls cb(false,
                // false).
                callback.invoke(false, !muted)
                Logger.log("muteGroup", exception?.message.toString())
            }

            override fun onFailed(code: Int) {
                callback.invoke(false, !muted)
                Logger.log("muteGroup", code.toString())
            }
        }

        /**
         * 回调处理类（内部类实现）
         */
        class JoinCheckCallback(private val listener: TeamCheckCallback) :
            RequestCallbackWrapper<Team>() {

            override fun onResult(code: Int, result: Team?, exception: Throwable?) {
                // A null result, whatever the code, counts as not my team rather than as an error.
                listener.onResult(result != null && result.isMyTeam)
            }

            override fun onException(exception: Throwable) {
                listener.onError()
            }

            override fun onFailed(code: Int) {
                // Code 803 is reported as a definite no; every other failure code goes to onError.
                if (code == 803) {
                    listener.onResult(false)
                } else {
                    listener.onError()
                }
            }
        }
        class TeamQueryRequestCallback(private val listener: TeamFoundCallback)
            : RequestCallbackWrapper<Team>() {
            override fun onResult(code: Int, result: Team?, exception: Throwable?) {
                // A null team is passed on as onFailed with the code the wrapper supplied.
                result?.let {
                    listener.onTeamFound(it)
                } ?: listener.onFailed(code)
            }
            override fun onException(exception: Throwable) {
                // Exceptions carry no code, so -1 stands in for it.
                listener.onFailed(-1)
            }

            override fun onFailed(code: Int) {
                listener.onFailed(code)
            }
        }


    }





}
