/*
 * Shows a user's cars as a paged vertical list, with an optional preview button on each row that
 * plays the car's animation in a dialog. onViewCreated reads the target uid from the arguments and
 * calls refresh(). loadData requests one page of 20 for that uid and hands the page content and
 * its has_next flag to the base list. Preview taps queue an SVGADialogBean on a dialog queue. The
 * queue is created on first use and released when the view is destroyed, so it does not outlive
 * the view.
 */
package cn.lannenia.maybe.my

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.api.StatusView
import app.base.fragment.BaseListFragment
import app.lifecycle.LifecycleBinder
import app.util2.JsonBuilder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.util4.logClickEventFrameId
import app.util4.logViewEventFrame
import app.anim.EmptyErrorView
import cn.lannenia.common.bean.SVGADialogBean
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.BasePageBean
import cn.lannenia.maybe.bean.GarageInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import lib.ui.core.SvgaDialogQueue as SvgaController

/**
 * 车库列表
 */

class GarageListFragment : BaseListFragment<GarageInfoBean, BaseViewHolder>(){
    private var activity:AppCompatActivity ?=null
    private var  targetUid = 0L
    /**
     * Lazy, so the dialog queue is built only when getSvgaController() is first called. That call
     * needs mContext to be available.
     */
    private val svgaControllerLazy = lazy {SvgaController(mContext)}
    /**
     * Inner class so it can log view events against the enclosing fragment.
     */
    inner class ListAdapter(data:List<GarageInfoBean>):BaseQuickAdapter<GarageInfoBean,BaseViewHolder>(R.layout.layout_item_garage_list,data){
        override fun convert(helper: BaseViewHolder, item: GarageInfoBean) {
            helper.setText(R.id.tv_name,item.name)
                    .getView<NetImageView>(R.id.iv_car).loadImage(item.icon_url,R.drawable.img_loading_placeholder)
            // The click listener is registered on every row, but a hidden button cannot be tapped.
            helper.addOnClickListener(R.id.tv_preview)
            // A null, empty or whitespace-only animation URL hides the preview button as GONE, so
            // it takes no space.
            if (item.svga_anim_url.isNullOrBlank()){
                helper.setGone(R.id.tv_preview,false)
            }else{
                helper.setVisible(R.id.tv_preview,true)
                // Logged on every bind, so a row that scrolls back into view logs again.
                this@GarageListFragment.logViewEventFrame(-2902, 10,
                        JsonBuilder.create().put("name",item.name).json.toString())
            }

        }

    }

    override fun createAdapter(): BaseQuickAdapter<GarageInfoBean, BaseViewHolder> {
        return ListAdapter(ArrayList())
    }

    override fun createStatusView(): StatusView? {
        return EmptyErrorView(context, "TA还没有座驾", R.drawable.default_img_no_message)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager? {
        return LinearLayoutManager(mContext)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Keeps the host activity, which must be an AppCompatActivity or this cast throws.
        this.activity = activity as AppCompatActivity
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Going through the getter creates the queue first if it was never used, then releases it.
        getSvgaController().release()
    }

    open override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemChildClick(adapter, view, position)
        when(view?.id){
            R.id.tv_preview->{
                // getItemAt can return null, for example when the position no longer holds an
                // item; the let then skips both the click log and the preview.
                getItemAt(position)?.let {bean->
                    this.logClickEventFrameId(-2902, 10,
                            JsonBuilder.create().put("name",bean.name).json.toString())
                    if (bean.svga_anim_url != null){
                        getSvgaController().add(SVGADialogBean(bean.svga_anim_url,bean.ani_adjust_method))
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments Bundle or a missing "uid" key both leave targetUid at 0.
        targetUid = arguments?.getLong("uid")?:0L
        refresh()
    }

    override fun loadData(isRefresh: Boolean, pageIndex: Int, loadMore: Boolean) {
        // Binds the request to this fragment through LifecycleBinder. The response is parsed as
        // BasePageBean<GarageInfoBean> by pairing the two classes in ResponseTypeToken.
        LifecycleBinder.subscribeWithProvider(
                this,
                ApiClient.getInstance().request(ApiEndpoints.GARAGE_INFO_URL,
                        CommonParams.CommonParamsBuilder().put("target_uid",targetUid ).put("page",pageIndex).put("page_size",20)
                        .build(mContext),
                        ResponseTypeToken(BasePageBean::class.java, GarageInfoBean::class.java)),
                object :DefaultObserver<BasePageBean<GarageInfoBean>>(){
                    override fun onNext(pageBean: BasePageBean<GarageInfoBean>) {
                        super.onNext(pageBean)
                        // Passes isRefresh through so the base list can decide between replacing
                        // and appending, and has_next so it knows whether more pages exist.
                        setDataWithLoadMore(pageBean.content,isRefresh,pageBean.has_next)
                    }

                    override fun onError(e: ApiException) {
                        super.onError(e)
                        // Lets the base list show its failure state once the default observer has
                        // handled the error.
                        this@GarageListFragment.onRequestFailed()
                    }
                }
        )
    }

    fun getSvgaController():SvgaController = svgaControllerLazy.value
}
