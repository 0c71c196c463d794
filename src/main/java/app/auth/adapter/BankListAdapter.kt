package app.auth.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galbevo.auth.R
import com.galbevo.auth.entity.StageBVosBean

/**
 * Online (stage B) reward periods and whether each is taken part in.
 */
class BankListAdapter : BaseQuickAdapter<StageBVosBean, BaseViewHolder>(R.layout.auth_item_stage_b) {
    override fun convert(holder: BaseViewHolder, item: StageBVosBean) {
        holder.setText(R.id.tvPeriod, "${item.rewardStartTime ?: ""}-${item.rewardEndTime ?: ""}")
        holder.setText(R.id.tvState, if (item.isHave) "参与" else "不参与")
    }
}
