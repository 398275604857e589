/*
 * Shows a reward popup for a box: an optional tip text, an optional grid of reward goods and a
 * confirm button. showBoxInfo shows the dialog, which on first show runs onCreate to attach the
 * lazily inflated binding. It then fills the views and wires the button to log a click, run the
 * caller's callback and dismiss. RewardAdapter draws each reward item in the grid.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import app.ui.binding.DialogManorTreasureRewardBinding
import app.list.decor.SpaceDecoration
import app.tracking.EventTracker
import app.util4.dpToPx

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.my.model.bean.ManorBoxInfo
import cn.lannenia.maybe.my.model.bean.ManorProps

import com.chad.library.adapter.base.BaseQuickAdapter

class ManorBoxDialog (context: Context) : BaseWindowDialog(context)
{
    /**
     * Inflated on first access, which happens in onCreate once show() first runs.
     */
    private val binding : DialogManorTreasureRewardBinding by lazy {
        DialogManorTreasureRewardBinding.inflate(layoutInflater)
    }
        /**
         * A null box does nothing: the dialog is not shown and onClickButton is never called.
         */
        fun showBoxInfo(rewardBox:ManorBoxInfo?,onClickButton : ()->Unit)
        {
          if(rewardBox != null)
          {
              // Called before the views are filled; on first show this runs onCreate, which sets
              // the binding root as content.
              show()
              // Uses the same event ids as the click log in the button listener, so show and click
              // can be paired.
              EventTracker.logShow(mContext,-3022,16)
              if(rewardBox.reward_tip.isNullOrBlank())
              {
                  binding.descTxt.visibility = View.GONE
              }else
              {
                  binding.descTxt.visibility = View.VISIBLE
                  binding.descTxt.text = rewardBox.reward_tip

              }

              if(rewardBox.goods.isNullOrEmpty())
              {
                  binding.rewardRecyclerView.visibility = View.GONE
              }else
              {
                  binding.rewardRecyclerView.visibility = View.VISIBLE

                  // One good fills a single full-width column; two or more use two columns, so
                  // three goods give two rows with one item in the second.
                  val columns = if(rewardBox.goods.size > 1) 2  else 1

                  // Adds 15dp spacing between cells, sized using the same column count as the
                  // layout manager.
                  binding.rewardRecyclerView.addItemDecoration(SpaceDecoration(columns,15.dpToPx(), false))

                  binding.rewardRecyclerView.layoutManager = GridLayoutManager(mContext,columns)

                  // The adapter starts empty and gets the goods through setNewData just below.
                  val adapter = RewardAdapter(mutableListOf<ManorProps>())

                  binding.rewardRecyclerView.adapter = adapter

                  adapter.setNewData(rewardBox.goods)
              }

              // The callback runs before dismiss, so it runs while the dialog is still showing.
              binding.buttonTxt.setOnClickListener {
                  EventTracker.logClick(mContext, -3022,16 )
                  onClickButton.invoke()
                  dismiss()
              }
          }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Outside taps do not close the dialog; only the close image or the button do.
        setCanceledOnTouchOutside(false)
        binding.closeImg.setOnClickListener {
            dismiss()
        }
    }


    private inner class RewardAdapter(data: List<ManorProps>) : BaseQuickAdapter<ManorProps, DefaultViewHolder>(R.layout.item_manor_reward, data) {

        override fun convert(helper: DefaultViewHolder, props: ManorProps?) {
            if (props != null) {
                helper.getView<NetImageView>(R.id.reward_img).loadImage(props.icon,R.drawable.img_loading_placeholder);

                helper.setText(R.id.name_txt, props.name);

                helper.setText(R.id.tip_txt, props.effective_time);

                val sumText = helper.getView<TextView>(R.id.count_txt);

                // A blank amount tip hides the count view entirely.
                if(props.amount_tip.isNullOrBlank())
                {
                    sumText.visibility  = View.GONE

                }else
                {
                    sumText.visibility = View.VISIBLE
                    sumText.text = props.amount_tip
                }

            }
        }
    }
}
