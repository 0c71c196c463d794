package app.core.auth.adapter

import app.core.message.adapter.RewardAdapter
import com.galbevo.auth.entity.RewardDepositDto

/**
 * The reward items of one online (stage B) plan, edited as RewardAdapter edits them.
 */
class StageAdapter : RewardAdapter() {
    override fun caption(item: RewardDepositDto) = item.name ?: ""
}
