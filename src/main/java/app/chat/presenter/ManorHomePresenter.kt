/*
 * Loads one user's manor home data, caches it, and answers the view's questions from that cached
 * bean: whose manor it is, which lands exist, the energy cap, and whether anything can be stolen.
 * Harvesting, stealing, planting and using dresses or props each go through a DefaultObserver that
 * patches the cached ManorLand objects in place. Each then reports to the view or to a callback
 * passed in by the caller. Three flags keep the dress, seed and prop list requests from
 * overlapping, and every outcome of a request clears its flag. Until a home load succeeds,
 * mManorBean is null, so most queries return their fallback values.
 */
package app.chat.presenter

import app.api.request.ManorApi
import app.base.presenter.EmptyPresenter
import app.manor.view.ManorView
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.util4.firstNonEmpty
import app.util4.formatDuration
import cn.lannenia.maybe.my.model.bean.ManorBoxInfo
import cn.lannenia.maybe.my.model.bean.ManorDress
import cn.lannenia.maybe.my.model.bean.ManorEnergyNotEnoughBean
import cn.lannenia.maybe.my.model.bean.ManorHomeInfo
import cn.lannenia.maybe.my.model.bean.ManorLand
import cn.lannenia.maybe.my.model.bean.ManorPlant
import cn.lannenia.maybe.my.model.bean.ManorProps
import cn.lannenia.maybe.my.model.bean.ManorUpdateBean
import java.util.Timer
import java.util.TimerTask

/**
 * mModel is created lazily from the view's current activity the first time it is used. If there is
 * no activity then, the lazy value stays null for good and every request below silently does
 * nothing.
 */
class ManorHomePresenter(val mView: ManorView) : EmptyPresenter(mView) {
    //请求Model
    private val mModel: ManorApi? by lazy { mView.currentActivity?.let { ManorApi(it) } }

    //是否正在加载道具列表
    private var mIsRequestPropsList: Boolean = false

    //是否正在加载种子列表
    private var mIsRequestSeedsList: Boolean = false

    //是否正在加载时装列表
    private var mIsRequestDressList: Boolean = false

    //庄园主页信息
    private var mManorBean: ManorHomeInfo? = null

    //目标庄园用户ID
    private var mTargetUid: Long = UserSession.getUid()

    //植物成长计时器
    var mPlantGrownCountDownTimer: Timer? = null

    /**
     * True only after some home load has succeeded, because mManorBean is assigned nowhere but
     * getHomeInfo's onNext.
     */
    fun isInit(): Boolean = null != mManorBean

    /**
     * The null check stops repeated calls from stacking timers. The task runs at once and then
     * every 1000 ms on the Timer's own thread, so the ticking lasts only while the dress list is
     * showing.
     */
    fun startGrownTimer() {
        if (mPlantGrownCountDownTimer == null) {
            mPlantGrownCountDownTimer = Timer()
            mPlantGrownCountDownTimer?.schedule(object : TimerTask() {
                override fun run() {
                    if (!mView.isDressListShowing()) {
                        // Cancelling from inside the running task is allowed. The field is also
                        // nulled, so a later startGrownTimer can create a new timer.
                        stopGrownTimer()
                    }
                }
            }, 0, 1000)
        }
    }

    /**
     * getHomeInfo also calls this after every successful load, so a fresh manor always starts with
     * no timer.
     */
    fun stopGrownTimer() {
        mPlantGrownCountDownTimer?.cancel()
        mPlantGrownCountDownTimer = null
    }

    /**
     * 是否是我的庄园
     */
    fun isMyManor(): Boolean = UserSession.getUid() == mManorBean?.owner_uid

    /**
     * 格式化成长时间
     */
    fun formatGrownDate(needTime: Int?): String = needTime.formatDuration()

    /**
     * 是否有群组
     */
    fun hasGroup(): Boolean = 0L < mManorBean?.group_id.firstNonEmpty(0L)

    /**
     * 最大能量
     */
    fun getMaxEnergy(): String = (mManorBean?.max_power ?: 1L).toString()

    /**
     * 是否不能偷菜
     */
    fun cannotSteal(): Boolean {
        // Also true when the bean or its land list is null, because firstOrNull on a null list
        // gives null, which equals null.
        return isMyManor() || mManorBean?.land_list?.firstOrNull {
            it.isCanSteal()
        } == null
    }

    /**
     * 获取庄园信息
     */
    fun getHomeInfo(uid: Long = mTargetUid, isHome: Boolean = true) {
        // A non-positive uid, such as the default of 0, makes the request use the logged-in user's
        // id instead.
        val targetUid = if (uid > 0) {
            uid
        } else {
            UserSession.getUid()
        }
        mModel?.loadManorHome(targetUid, object : DefaultObserver<ManorHomeInfo>() {
            override fun onNext(t: ManorHomeInfo) {
                super.onNext(t)
                // The new bean replaces the cached one before the view is told. Later harvest and
                // steal calls are sent for mTargetUid.
                mManorBean = t
                mTargetUid = uid
                //停止成长计时器
                stopGrownTimer()
                // isMyManor runs after the bean is replaced, so it compares against the new
                // owner_uid.
                mView.updateHomeInfo(isMyManor(), t, isHome)
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                // A failed home load is reported through showPlantFailure, with the exception's
                // message, which may be null.
                mView.showPlantFailure(e?.message)
            }

        })
    }

    /**
     * 获取指定地块
     */
    fun getLand(index: Int): ManorLand? {
        // A null list counts as size 0, so every index returns null. Example: with 6 lands, index
        // 6 returns null and index 5 returns the last land.
        if (index >= mManorBean?.land_list?.size.firstNonEmpty(0)) {
            return null
        }
        return mManorBean?.land_list?.get(index)
    }

    /**
     * 获取地块索引
     */
    fun getLandIndex(manorLand: ManorLand): Int {
        // indexOf relies on ManorLand equality. It returns -1 when the land is not found or
        // nothing is loaded.
        return mManorBean?.land_list?.indexOf(manorLand) ?: -1
    }

    fun getManorBean(): ManorHomeInfo? = mManorBean

    /**
     * 获取时装列表
     */
    fun getDressList() {
        // Outside your own manor the method does nothing, and the view gets no response at all.
        if (isMyManor()) {
            if (mIsRequestDressList) {
                mView.showLoadFailure("正在加载中")
                return
            }
            mIsRequestDressList = true
            mModel?.loadManorDresses(object : DefaultObserver<List<ManorDress>?>() {
                override fun onNext(t: List<ManorDress>?) {
                    super.onNext(t)
                    mIsRequestDressList = false
                    // An empty list and a null list are both passed to the dialog as null, so the
                    // view has just one "nothing" case.
                    if (t.isNullOrEmpty()) {
                        mView.showDressListDialog(null)
                    } else {
                        mView.showDressListDialog(t)
                    }
                }

                // This clears the guard flag again, so either path unblocks the next request.
                override fun onCompleted() {
                    super.onCompleted()
                    mIsRequestDressList = false
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    mIsRequestDressList = false
                    // On error the dialog still opens, with a null list and the message.
                    mView.showDressListDialog(null, e?.message)
                }
            })
        }
    }

    /**
     * 获取种子列表
     */
    fun showPlantList(view: Pair<ManorLand?, Int>?) {
        // Same guard pattern as the dress list. The land/index pair is passed unchanged to the
        // picker, so the chosen seed can be tied back to the land that opened it.
        if (mIsRequestSeedsList) {
            mView.showLoadFailure("正在加载中")
            return
        }
        mIsRequestSeedsList = true
        mModel?.loadManorPlants(object : DefaultObserver<List<ManorPlant>?>() {
            override fun onCompleted() {
                super.onCompleted()
                mIsRequestSeedsList = false
            }

            override fun onNext(t: List<ManorPlant>?) {
                super.onNext(t)
                mView.showPlantPicker(t, view)
                mIsRequestSeedsList = false
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                mView.showLoadFailure(e?.message)
                mIsRequestSeedsList = false
            }
        })
    }

    /**
     * 是否所有地块都为空或未解锁
     */
    fun isLandAllEmpty(): Boolean {
        // Returns true when there are no lands at all. Example: lands [empty, locked] give true,
        // and one planted land makes it false.
        return !mManorBean?.land_list.orEmpty().any { !it.isEmptyOrLock() }
    }

    /**
     * 是否存在地块
     */
    fun hasLands(): Boolean {
        // False when the bean or its land list is null or empty.
        return !mManorBean?.land_list.isNullOrEmpty()
    }

    /**
     * 重新获取当前登录用户庄园
     */
    fun returnToMyManor() {
        // The target must be reset first, because getHomeInfo's default uid reads mTargetUid.
        mTargetUid = UserSession.getUid()
        getHomeInfo()
    }

    /**
     * 返回第一块空地和索引
     */
    fun getTheFirstEmptyLand(): Pair<ManorLand?, Int> {
        // Returns (null, -1) in someone else's manor, and also when no land is empty.
        val landIndex = mManorBean?.land_list?.indexOfFirst {
            it.isEmpty()
        } ?: -1
        if (!isMyManor()) {
            return null to -1
        }
        return (if (landIndex < 0) null else mManorBean?.land_list?.get(landIndex)) to landIndex
    }


    /**
     * 收获
     */
    fun collectPlant(
        manorLand: ManorLand,
        callback: (ManorLand?, ManorUpdateBean?, Long, String?) -> Unit,
    ) {
        // The request is sent for mTargetUid, the owner of the manor being shown.
        mModel?.harvestLand(mTargetUid, manorLand, object : DefaultObserver<ManorUpdateBean>() {
            override fun onNext(t: ManorUpdateBean) {
                super.onNext(t)
                // Read before the response overwrites plant_funds, so the callback gets the amount
                // held before harvest. Example: 120 held and 0 returned, so temp is 120.
                val temp = manorLand.plant_funds.firstNonEmpty(0L)
                // Only status, remaining grow time and funds are copied. All other land fields
                // keep their cached values.
                t.land?.apply {
                    manorLand.status = status
                    manorLand.plant_grown_surplus_time = plant_grown_surplus_time
                    manorLand.plant_funds = plant_funds
                }
                callback(manorLand, t, temp, "")
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                // After error code 9601 the whole manor is reloaded with isHome false, and the
                // caller still gets the error message.
                if (e?.code == 9601) {
                    // 9601 时重新获取庄园数据
                    getHomeInfo(isHome = false)
                }
                // On failure the callback always gets a null land, a null response and 0.
                callback(null, null, 0L, e?.message)
            }
        })
    }

    /**
     * 偷菜
     */
    fun stealPlant(
        manorLand: ManorLand,
        callback: (ManorLand?, ManorUpdateBean?, Long, ManorEnergyNotEnoughBean?, String?) -> Unit,
    ) {
        // Uses the same harvest endpoint as collectPlant. The difference is that the response's
        // dialog bean, if any, is passed on as the fourth callback argument.
        mModel?.harvestLand(mTargetUid, manorLand, object : DefaultObserver<ManorUpdateBean>() {
            override fun onNext(t: ManorUpdateBean) {
                super.onNext(t)
                val temp = manorLand.plant_funds.firstNonEmpty(0L)
                t.land?.apply {
                    manorLand.status = status
                    manorLand.plant_grown_surplus_time = plant_grown_surplus_time
                    manorLand.plant_funds = plant_funds
                }
                callback(manorLand, t, temp, t.dialog, "")
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                if (e?.code == 9601) {
                    // 9601 时重新获取庄园数据
                    getHomeInfo(isHome = false)
                }
                callback(null, null, 0L, null, e?.message)
            }
        })
    }

    /**
     * 开始种植
     */
    fun postPlanting(
        manorPlant: ManorPlant,
        manorLand: ManorLand,
        callback: (ManorLand?, ManorUpdateBean?, String?) -> Unit,
    ) {
        // Both ids are needed. If either is null, no request is sent and the callback gets nulls
        // with an empty message.
        val plantId = manorPlant.plant_id
        val landId = manorLand.id
        if (null != plantId && null != landId) {
            mModel?.plantCrop(plantId, landId, object : DefaultObserver<ManorUpdateBean>() {
                override fun onNext(t: ManorUpdateBean?) {
                    super.onNext(t)
                    // Every plant field is copied into the cached land so the view can draw the
                    // new crop without reloading the manor.
                    t?.land?.apply {
                        manorLand.status = status
                        manorLand.plant_grown_surplus_time = plant_grown_surplus_time
                        manorLand.plant_funds = plant_funds
                        manorLand.plant_id = plant_id
                        manorLand.plant_youth_img = plant_youth_img
                        manorLand.plant_middle_age_img = plant_middle_age_img
                        manorLand.plant_grown_img = plant_grown_img
                        manorLand.plant_grown_need_time = plant_grown_need_time
                        manorLand.planting_record_id = planting_record_id
                    }
                    callback(manorLand, t, "")
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    callback(null, null, e?.message)
                }
            })
        } else {
            callback(null, null, "")
        }
    }

    fun toUserManor(uid: Long) {
        // Loads the given user's manor with isHome true, and the target uid is updated once the
        // load succeeds.
        getHomeInfo(uid, true)
    }

    /**
     * 获取道具列表
     */
    fun getPropsList(category: String = "", index: Int = -1, needProps: Boolean = false) {
        // When needProps is false, nothing is requested and only the loading indicator is hidden.
        if (needProps) {
            if (mIsRequestPropsList) {
                mView.showLoadFailure("正在加载中")
                return
            }
            mIsRequestPropsList = true
            mModel?.loadProps(category.firstNonEmpty(""), needProps, object : DefaultObserver<List<ManorProps>?>() {
                override fun onCompleted() {
                    super.onCompleted()
                    mIsRequestPropsList = false
                }

                override fun onNext(t: List<ManorProps>?) {
                    super.onNext(t)
                    mIsRequestPropsList = false
                    if (t.isNullOrEmpty()) {
                        // An empty or null list gets its own view state instead of the list.
                        mView.showEmptyPropsList()
                    } else {
                        // Only fertilizer props reach the view, merged by sub-type; index is
                        // passed through unchanged.
                        mView.showPropsList(index, groupFertilizerBySubType(t))
                    }
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    mIsRequestPropsList = false
                    mView.showPropsListDialogFail(e?.message)
                }
            })
        } else {
            mView.hideLoading()
        }
    }

    /**
     * Keeps only fertilizer props, groups them by sub_type in the order each sub-type first
     * appears, and sums their counts, with a null count taken as 0. Each group becomes a copy of
     * its first item with the total count. Example: x:2, x:3, y:null gives [x:5, y:0].
     */
    private fun groupFertilizerBySubType(items: List<ManorProps>): List<ManorProps> {
        val fertilizers = items.filter { it.isFertilizerProps() }
        return fertilizers.groupBy { it.sub_type }
            .map { entry ->
                val total = entry.value.fold(0) { acc, item ->
                    acc + item.count.firstNonEmpty(0)
                }
                entry.value.first().copy(count = total)
            }
    }

    /**
     * 获取宝箱信息
     */
    fun getTreasureBoxInfo(callback: (ManorBoxInfo?, String?) -> Unit) {
        // The result reaches the caller's lambda through TreasureBoxCallback.
        mModel?.loadBoxInfo(TreasureBoxCallback(callback))
    }

    /**
     * Being a nested, not inner, class, it holds only the lambda and no presenter reference. A
     * successful load passes an empty message string.
     */
    class TreasureBoxCallback(private val callback: (ManorBoxInfo?, String?) -> Unit) : DefaultObserver<ManorBoxInfo?>() {
        override fun onNext(t: ManorBoxInfo?) {
            callback(t, "")
        }

        override fun onError(e: ApiException?) {
            super.onError(e)
            callback(null, e?.message)

        }
    }

    /**
     * 使用装扮或道具
     */
    fun useDressOrProps(dress: ManorDress?, props: ManorProps?, selectedLand: ManorLand? = null) {
        // A dress takes priority over props when both are given. It is sent with no land: planting
        // record -1, empty type and sub-type, and the flag false.
        if (null != dress) {
            mModel?.stealCrop(
                dress.dress_id.firstNonEmpty(-1).toLong(),
                -1L,
                dress.goods_id.firstNonEmpty(-1L),
                "", "", false, object : DefaultObserver<ManorUpdateBean>() {
                    override fun onNext(t: ManorUpdateBean?) {
                        super.onNext(t)
                        mView.updateManorDressView(dress)
                    }

                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        mView.updateManorDressView(null, e?.message)
                    }
                }
            )
        } else if (null != props) {
            // The planting record comes from selectedLand, or -1 when no land is selected.
            mModel?.stealCrop(
                props.data_id.firstNonEmpty(-1L),
                selectedLand?.planting_record_id.firstNonEmpty(-1L),
                props.goods_id.firstNonEmpty(-1L),
                props.goods_type.firstNonEmpty(""),
                props.sub_type.firstNonEmpty(""),
                props.is_free == true,
                object : DefaultObserver<ManorUpdateBean>() {
                    override fun onNext(t: ManorUpdateBean?) {
                        super.onNext(t)
                        // selectedLand is patched only when it is non-null; otherwise the response
                        // is just passed on.
                        t?.land?.apply {
                            selectedLand?.status = status
                            selectedLand?.plant_grown_surplus_time = plant_grown_surplus_time
                            selectedLand?.plant_funds = plant_funds
                        }
                        // is_free takes priority over isEnergy when choosing the message. Any
                        // other prop gets an empty message.
                        val content = if (props.is_free == true) "分享成功" else if (props.isEnergy()) "补充成功" else ""
                        mView.updateLandView(selectedLand, t, content)
                    }

                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        // On error the view gets a null land, a null response and the message.
                        mView.updateLandView(null, null, e?.message)
                    }
                }
            )
        }
    }
}
