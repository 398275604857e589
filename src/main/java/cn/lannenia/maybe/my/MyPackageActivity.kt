/*
 * Shows the backpack screen as a set of tabs. It reads uid and a scene type from the intent, with
 * the scene type defaulting to BACK_PACK. It then requests the backpack list for that scene and
 * uses only the tabs of the response. setupTabs builds one MyPackageFragment page per tab, passing
 * uid, scene type, tab name and tab type as arguments. It collects the tab titles into tabTitles,
 * which feed the title indicator bound to the same ViewPager as the pager adapter.
 */
package cn.lannenia.maybe.my

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import app.lifecycle.LifecycleBinder
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.ui.binding.MyPackageBinding
import app.ui.indicator.IndicatorHelper
import app.pager.PagerItems
import app.pager.TabPagerAdapter
import app.util4.getAppColor
import app.util4.dp2px
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.BasePageBean
import cn.lannenia.maybe.bean.PackageBean
import cn.lannenia.maybe.bean.PackageTabsBean
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * Desc 我的背包页面
 *
 */
@Route(path = "/me/back_pack")
class MyPackageActivity : BaseActivity(), View.OnClickListener {

    lateinit var mBinding: MyPackageBinding
    private var uid: Long = 0L
    private var sceneType: String = ""

    private val tabTitles = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = MyPackageBinding.inflate(layoutInflater)
        setContentView(mBinding.rootView)
        // uid stays 0 when the extra is missing and is passed unchanged into every page's
        // arguments.
        uid = intent.getLongExtra("uid", 0L)
        // The same scene type is sent as scenes_type in the request and copied into each page's
        // arguments.
        sceneType = intent.getStringExtra("SCENES_TYPE") ?: "BACK_PACK"
        initView()
        loadPackages()
    }

    private fun initView() {
        mBinding.titleBar.btnBack.buttonType = 1
        mBinding.titleBar.tvTitle.setText(R.string.mine_bag)
        mBinding.titleBar.tvTitle.textSize = 18F
        mBinding.titleBar.tvTitle.setTextColor(getAppColor(R.color.color_333333))
        mBinding.titleBar.btnBack.setOnClickListener(this)
    }

    private fun loadPackages() {
        val request = ApiClient.getInstance().request(
            ApiEndpoints.backPacksListUrl,
            CommonParams.CommonParamsBuilder().put("scenes_type", sceneType).build(this),
            ResponseTypeToken<BasePageBean<PackageBean>>(BasePageBean::class.java, PackageBean::class.java)
        )

        val observer = object : DefaultObserver<BasePageBean<PackageBean>>() {
            // Only the tabs field of the response is used; a null response or null tabs leaves the
            // pager without pages.
            override fun onNext(t: BasePageBean<PackageBean>?) {
                super.onNext(t)
                if (t != null) {
                    setupTabs(t.tabs)
                }
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
            }
        }

        LifecycleBinder.subscribeWithProvider(this, request, observer)
    }

    private fun setupTabs(mTabDataList: MutableList<PackageTabsBean>?) {
        if (mTabDataList == null) return
        val itemsBuilder = PagerItems.FragmentCreator(this)
        val index = 0
        // Each tab yields one pager entry built from the fragment class and its bundle, plus one
        // title at the same position.
        for (pb in mTabDataList) {
            val bundle = Bundle()
            bundle.putLong("uid", uid)
            bundle.putString("SCENES_TYPE", sceneType)

            bundle.putString("title", pb.tab_name)
            bundle.putString("TITLE_TYPE", pb.tab_type)
            val fragment = MyPackageFragment().apply {
                arguments = bundle
            }
            itemsBuilder.add(pb.tab_name, MyPackageFragment::class.java, bundle)
            // A null tab_name becomes an empty title, so tabTitles keeps one entry per page and
            // stays aligned with the pager.
            tabTitles.add(pb.tab_name ?: "")
        }

        //指示器高度
        val indicatorHeight = dp2px(4)

        // The indicator is bound with a 4dp indicator line and 17dp text sizes passed as pixels
        // from dp2px.
        IndicatorHelper.bindTitleIndicator(
            this, mBinding.indicator, mBinding.viewPager, tabTitles, false,
            R.color.black, indicatorHeight,
            R.color.color_666666, R.color.color_333333,
            dp2px(17), dp2px(17), Typeface.DEFAULT
        )

        val pagerAdapter = TabPagerAdapter(supportFragmentManager, itemsBuilder.build())
        mBinding.viewPager.adapter = pagerAdapter
        // index is 0, so after a 500 ms delay the pager selects the first tab.
        mBinding.viewPager.postDelayed({
            mBinding.viewPager.currentItem = index
        }, 500)
    }


    /**
     * Only the back button is registered with this listener, so only its id is handled.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> finish()
        }
    }
}
