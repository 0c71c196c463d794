/*
 * Transfers devices to a chosen partner, either by a start and end SN range or by a list of picked
 * devices. setupViews wires the tab switch between the two input panels and the settle-type radio
 * group, whose checked button sets deviceType. deviceType is then read by the activity and device
 * pickers and by both submit paths. The pickers fill partner, the three activity fields and
 * selectedDevices, and the confirm button validates them, posts a parameter map and opens
 * DeviceManageResultActivity with the response. Scanner results come back through onActivityResult
 * under request codes 1000 and 2000 and fill the start and end SN fields.
 */
package com.galbevo.machine.ui.deviceManage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.galbevo.commonbusiness.entity.ResponseInfo
import com.galbevo.machine.R
import com.galbevo.machine.entity.BindInfoBean
import com.galbevo.machine.entity.BindResultBean
import com.galbevo.auth.entity.DeviceActivityBean
import com.galbevo.machine.entity.PartnerBean
import com.galbevo.machine.entity.TransferTypeBean
import com.huawei.hms.ml.scan.HmsScan
import com.galbevo.commonbase.SettleTypes
import com.galbevo.commonbase.net.RequestBodyUtil
import com.galbevo.commonbase.net.ResponseObserver
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.util.ScanNavigator
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbusiness.session.AppCache
import app.session.requestWithConfig
import com.galbevo.machine.event.RefreshEvent
import com.galbevo.machine.net.MachineNetWork
import app.machine.transfer.popup.ActivitySelectPresenter
import app.machine.transfer.popup.DeviceSelectPopup
import app.machine.transfer.popup.PartnerSelectPresenter
import kotlinx.android.synthetic.main.machine_activity_device_transfer.*
import org.greenrobot.eventbus.EventBus

class DeviceTransferActivity : BaseActivity(), View.OnClickListener {

    /**
     * Time of the last confirm tap, used to debounce it. It is updated even on ignored taps, so a
     * burst of rapid taps keeps extending the block.
     */
    private var lastClickTime = 0L
    /**
     * Tab order matters: index 0 is range transfer (llType1, submitRangeTransfer) and index 1 is
     * list transfer (llType2, submitListTransfer).
     */
    private val transferTypes = arrayListOf<CustomTabEntity>(TransferTypeBean("区间划拨"), TransferTypeBean("选择划拨"))
    private val partnerSelector by lazy { PartnerSelectPresenter(this) }
    private var partner: PartnerBean? = null
    private val activitySelector by lazy { ActivitySelectPresenter(this) }
    private val deviceSelector by lazy { DeviceSelectPopup(this) }
    private var selectedDevices: List<BindInfoBean>? = null
    /**
     * Stays "0" unless a settle radio button gets checked; setupViews checks one only when the
     * cached merchant device types are non-empty, otherwise "0" is sent.
     */
    private var deviceType = "0"
    /**
     * These three are set together by the activity picker callback; null means not chosen, and the
     * submit paths then send "0" for that plan.
     */
    private var stageActivity: DeviceActivityBean? = null
    private var depositActivity: DeviceActivityBean? = null
    private var firstActivity: DeviceActivityBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.machine_activity_device_transfer)
        setStatusBarColor(R.color.common_bg_white, true)
        initTitle(true, "设备划拨")
        setupViews()

    }

    private fun setupViews() {
        // Setup transfer type tabs
        tab.setTabData(transferTypes)
        tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Only the panel visibility changes; values already typed or picked in the hidden
                // panel are kept.
                if (position == 0) {
                    llType1.visibility = View.VISIBLE
                    llType2.visibility = View.GONE
                } else {
                    llType1.visibility = View.GONE
                    llType2.visibility = View.VISIBLE
                }
            }

            override fun onTabReselect(position: Int) {}
        })

        // Maps the checked button's child position, not its id: position 0 gives "300", position 1
        // gives "200", and any other position leaves deviceType as it was. It is registered before
        // the isChecked calls below so that the default selection also sets deviceType.
        rgSettleType.setOnCheckedChangeListener { radioGroup, checkedId ->
            if (radioGroup.indexOfChild(radioGroup.findViewById(checkedId)) == 0) {
                deviceType = "300"
            } else if (radioGroup.indexOfChild(radioGroup.findViewById(checkedId)) == 1) {
                deviceType = "200"
            }
        }

        // Buttons are only switched on here, for each settle type found in the cached merchant
        // info; nothing in this method switches them off.
        val deviceTypeList = AppCache.getInstance().merchantInfo.value?.deviceTypes
        if (deviceTypeList?.isNotEmpty() == true) {
            deviceTypeList.forEach {
                if (it.id == SettleTypes.STAGE) {
                    rbSettle1.isClickable = true
                    rbSettle1.isEnabled = true
                    rbSettle1.visibility = View.VISIBLE
                    rbSettle1.alpha = 1f
                }

                if (it.id == SettleTypes.CLEAN) {
                    rbSettle2.isClickable = true
                    rbSettle2.isEnabled = true
                    rbSettle2.visibility = View.VISIBLE
                    rbSettle2.alpha = 1f
                }
            }
            // Example: with only CLEAN present rbSettle2 is checked, so deviceType becomes "200".
            // With STAGE alone, both, or neither matching, rbSettle1 is checked and deviceType
            // becomes "300".
            if (rbSettle2.isEnabled && !rbSettle1.isEnabled) {
                rbSettle2.isChecked = true
            } else {
                rbSettle1.isChecked = true
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed scan leaves both SN fields unchanged.
        if (Activity.RESULT_OK != resultCode) return
        when (requestCode) {
            // If the scan result extra is missing, the start field is cleared to an empty string
            // rather than kept.
            1000 -> {
                etStartSn.setText(
                    data?.getParcelableExtra<HmsScan>("SCAN_RESULT")?.showResult ?: ""
                )
            }

            2000 -> {
                etEndSn.setText(data?.getParcelableExtra<HmsScan>("SCAN_RESULT")?.showResult ?: "")
            }
        }

    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSureTransfer -> {
                val currentTime = System.currentTimeMillis()
                // Example: taps at 1000 ms and 1500 ms make the second one ignored and set
                // lastClickTime to 1500, so a third tap at 2200 ms is also ignored (700 < 1000).
                if (currentTime - lastClickTime < 1000) {
                    lastClickTime = currentTime
                    return
                }
                lastClickTime = currentTime
                // The selected tab alone picks the submit path, whatever was filled in on the
                // other panel.
                if (tab.currentTab == 0) {
                    submitRangeTransfer()
                } else {
                    submitListTransfer()
                }

            }

            R.id.ivStartScan -> {
                ScanNavigator.startScan(this, 1000)
            }

            R.id.ivEndScan -> {
                ScanNavigator.startScan(this, 2000)
            }

            R.id.tvPartner -> {
                partnerSelector.showPartnerPopup(partner) { selectedPartner ->
                    partner = selectedPartner
                    tvPartner.text = selectedPartner.name
                }
            }

            R.id.llSelectActivity -> {
                // Activity choices depend on both deviceType and the partner id, so a partner must
                // be chosen first; otherwise only a toast is shown.
                partner?.let {
                    activitySelector.showActivities(deviceType, it.id.toString()) { stage, deposit, first ->
                        stageActivity = stage
                        firstActivity = first
                        depositActivity = deposit
                        updateActivityText()
                    }
                } ?: ToastUtil.show("请选择合伙人")
            }

            R.id.llSelectDevice -> {
                // Each pick replaces the whole selection rather than adding to it.
                deviceSelector.showDevices(deviceType) {
                    selectedDevices = it
                    updateDeviceText()
                }
            }
        }
    }


    private fun submitRangeTransfer() {
        if (!validateInput()) return
        val params: HashMap<String, Any> = HashMap()
        params["deviceType"] = deviceType
        // Missing plans go out as the string "0". The fromOrgId fallback cannot occur after
        // validateInput, which requires a partner.
        params["firstPlanId"] = firstActivity?.planId ?: "0"
        params["stagePlanId"] = stageActivity?.planId ?: "0"
        params["depositAId"] = depositActivity?.planId ?: "0"
        params["endSn"] = etEndSn.text.toString().trim()
        params["startSn"] = etStartSn.text.toString().trim()
        params["fromOrgId"] = partner?.id ?: "0"
        // The transfer type is fixed at 100 in both submit paths.
        params["type"] = 100
        showLoading()
        MachineNetWork.getInstance().doTranDeviceSee(RequestBodyUtil.mapToRawBody(params)).requestWithConfig(
            this,
            object : ResponseObserver<ResponseInfo<BindResultBean>>(this@DeviceTransferActivity) {
                override fun onNext(info: ResponseInfo<BindResultBean>) {
                    // Whatever reaches onNext goes to the result screen, which then shows success
                    // or failure from the response itself.
                    showBindResult(info)
                }
            }
        )
    }

    /**
     * Same parameters as the range path except that snList, built from selectedDevices, replaces
     * startSn and endSn, and the list endpoint is called.
     */
    private fun submitListTransfer() {
        if (!validateInput()) return
        val params: HashMap<String, Any> = HashMap()
        params["deviceType"] = deviceType
        params["firstPlanId"] = firstActivity?.planId ?: "0"
        params["stagePlanId"] = stageActivity?.planId ?: "0"
        params["depositAId"] = depositActivity?.planId ?: "0"
        params["snList"] = getSnList()
        params["fromOrgId"] = partner?.id ?: "0"
        params["type"] = 100
        showLoading()
        MachineNetWork.getInstance().doTranDeviceList(RequestBodyUtil.mapToRawBody(params)).requestWithConfig(
            this,
            object : ResponseObserver<ResponseInfo<BindResultBean>>(this) {
                override fun onNext(info: ResponseInfo<BindResultBean>) {
                    showBindResult(info)
                }
            }
        )
    }

    /**
     * The partner is checked first on both tabs. The range tab then needs both trimmed SNs to be
     * non-empty, with no check on their format or order. The list tab needs at least one picked
     * device.
     */
    private fun validateInput(): Boolean {
        if (partner == null) {
            ToastUtil.show("请选择所属合伙人")
            return false
        }

        if (tab.currentTab == 0) {
            // 区间划拨
            val startSn = etStartSn.text.toString().trim()
            if (startSn.isEmpty()) {
                ToastUtil.show("请选择起始SN")
                return false
            }

            val endSn = etEndSn.text.toString().trim()
            if (endSn.isEmpty()) {
                ToastUtil.show("请选择结束SN")
                return false
            }
        } else {
            // 选择划拨
            if (selectedDevices.isNullOrEmpty()) {
                ToastUtil.show("请选择设备SN")
                return false
            }
        }
        return true
    }

    /**
     * Builds a new list on each call, in selection order; it is empty when nothing was picked.
     */
    private fun getSnList(): ArrayList<String> {
        return ArrayList<String>().apply {
            selectedDevices?.forEach {
                add(it.sn)
            }

        }
    }

    private fun showBindResult(info: ResponseInfo<BindResultBean>) {
        val intent = Intent(this, DeviceManageResultActivity::class.java)
        // A failed result carries no resultBean, but both outcomes pass the partner name and the
        // server message.
        if (info.isSuccessResult()) {
            intent.putExtra("resultBean", info.data)
            intent.putExtra("isSuccess", true)
            intent.putExtra("name", partner?.name ?: "")
            intent.putExtra("errMsg", info.msg)
        } else {
            intent.putExtra("isSuccess", false)
            intent.putExtra("name", partner?.name ?: "")
            intent.putExtra("errMsg", info.msg)
        }
        // A refresh event is posted whether or not the transfer succeeded, before the result
        // screen opens; this screen is not finished.
        EventBus.getDefault().post(RefreshEvent(0))
        startActivity(intent)
    }

    /**
     * Builds the label in a fixed order (stage, first, deposit) joined by "/". For example, stage
     * plus deposit gives "在网活动/服务费活动" with tag "已选2", and none selected gives empty text and a
     * hidden tag.
     */
    private fun updateActivityText() {
        var activity = ""
        var activityCount = 0
        if (stageActivity != null) {
            activity = "${activity}在网活动"
            activityCount++
        }
        if (firstActivity != null) {
            activity = if (activity.isEmpty()) {
                "${activity}首刷活动"
            } else {
                "${activity}/首刷活动"
            }
            activityCount++
        }
        if (depositActivity != null) {
            activity = if (activity.isEmpty()) {
                "${activity}服务费活动"
            } else {
                "${activity}/服务费活动"
            }


            activityCount++
        }
        tvActivity.text = activity
        if (activityCount > 0) {
            tvActivityTag.text = "已选$activityCount"
            tvActivityTag.visibility = View.VISIBLE
        } else {
            tvActivityTag.text = null
            tvActivityTag.visibility = View.GONE
        }
    }

    private fun updateDeviceText() {
        // Shows the picked SNs joined by commas and their count; a null or empty selection clears
        // the text and hides the tag.
        if (!selectedDevices.isNullOrEmpty() && selectedDevices?.size!! > 0) {
            tvSelectDevice.text = getSnList().joinToString(",")
            tvSelectDeviceTag.visibility = View.VISIBLE
            tvSelectDeviceTag.text = "已选${selectedDevices?.size ?: 0}"
        } else {
            tvSelectDevice.text = null
            tvSelectDeviceTag.visibility = View.GONE
        }
    }

}
