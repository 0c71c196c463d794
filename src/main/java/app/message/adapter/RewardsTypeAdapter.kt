package app.message.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galbevo.auth.entity.StageBVosBean
import com.galbevo.ldhb.R

/**
 * The online (stage B) reward plans by name; the one at selectedPosition is marked.
 */
class RewardsTypeAdapter : BaseQuickAdapter<StageBVosBean, BaseViewHolder>(R.layout.team_item_tag) {
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: StageBVosBean) {
        holder.setText(R.id.tvTag, item.planName)
        holder.getView<TextView>(R.id.tvTag).isSelected = holder.layoutPosition == selectedPosition
    }
}
