package app.machine.transfer.popup

import android.content.Context
import com.galbevo.auth.entity.DeviceActivityBean
import com.galbevo.commonbase.net.RequestBodyUtil
import com.galbevo.machine.entity.BindActivityTypeBean
import com.galbevo.machine.net.MachineNetWork

/**
 * Chooses a device type's activities: type 1 is the in-network (stage) activity, 2 the
 * service-fee (deposit) one and 3 the first-swipe one.
 */
class ActivitySelectPresenter(context: Context) :
    ChoicePopup<BindActivityTypeBean>(context, "选择活动", listOf("在网活动", "服务费活动", "首刷活动")) {

    private var callback: ((DeviceActivityBean?, DeviceActivityBean?, DeviceActivityBean?) -> Unit)? = null

    /**
     * The activities of the device type (those open to the partner orgId when given); the choice
     * comes back as stage, deposit, first.
     */
    fun showActivities(
        deviceType: String,
        orgId: String? = null,
        callback: (DeviceActivityBean?, DeviceActivityBean?, DeviceActivityBean?) -> Unit
    ) {
        this.callback = callback
        val params = hashMapOf<String, Any>("deviceType" to deviceType)
        orgId?.let { params["orgId"] = it }
        load(MachineNetWork.getInstance().getActivityList(RequestBodyUtil.mapToRawBody(params)))
    }

    override fun groupOf(item: BindActivityTypeBean) = item.type - 1

    override fun labelOf(item: BindActivityTypeBean) = item.desc

    override fun onChosen(chosen: List<BindActivityTypeBean?>) {
        val plans = chosen.map { it?.let { DeviceActivityBean(it.planId) } }
        callback?.invoke(plans[0], plans[1], plans[2])
    }
}
