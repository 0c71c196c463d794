/*
 * Lets the user change the activity plans attached to devices, either for a start-to-end SN range
 * or for an explicit list of picked devices. The tab layout chooses which input panel is shown
 * and, at submit time, which request is sent. The settle-type radio group sets deviceType, which
 * is passed to both pickers and sent in the request. Picker callbacks fill selectedDevices and the
 * three DeviceActivityBean fields, and the refresh methods copy that state into the labels. Scan
 * results come back through onActivityResult into the start or end SN field, and a server reply
 * opens DeviceManageResultActivity.
 */
package com.galbevo.machine.ui.deviceManage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.galbevo.commonbase.SettleTypes
import com.galbevo.commonbase.net.RequestBodyUtil
import com.galbevo.commonbase.net.ResponseObserver
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.util.ScanNavigator
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbusiness.session.AppCache
import app.session.requestWithConfig
import com.galbevo.machine.net.MachineNetWork
import app.machine.transfer.popup.ActivitySelectPresenter
import app.machine.transfer.popup.DeviceSelectPopup
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.commonbusiness.entity.ResponseInfo
import com.galbevo.machine.R
import com.galbevo.machine.entity.BindInfoBean
import com.galbevo.machine.entity.BindResultBean
import com.galbevo.auth.entity.DeviceActivityBean
import com.galbevo.machine.entity.TransferTypeBean
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanBase

class ModifyActivityActivity : BaseActivity(), View.OnClickListener {

    /**
     * Time in milliseconds of the last tap on the confirm button, used to drop taps that come less
     * than 1000 ms apart.
     */
    private var lastClickTime: Long = 0
    /**
     * Starts as "0" and becomes "300" or "200" once a radio button in rgSettleType is checked;
     * initViews checks one whenever the merchant has device types.
     */
    private var deviceType = "0"
    private var selectedDevices: List<BindInfoBean>? = null
    /**
     * The three chosen activities; null means not chosen, and the request then sends "0" in place
     * of that plan's planId.
     */
    private var inNetActivity: DeviceActivityBean? = null
    private var serviceFeeActivity: DeviceActivityBean? = null
    private var firstSwipeActivity: DeviceActivityBean? = null

    /**
     * Both popups are lazy, so they are only built when a picker is first opened.
     */
    private val activityPicker by lazy { ActivitySelectPresenter(this) }
    private val devicePicker by lazy { DeviceSelectPopup(this) }
    /**
     * Tab order matters: index 0 shows the range panel llType1 and index 1 shows the selection
     * panel llType2, and onClick and validateInput read currentTab with the same mapping.
     */
    private val tabItems = arrayListOf<CustomTabEntity>(TransferTypeBean("区间修改"), TransferTypeBean("选择修改"))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.machine_activity_modify_activity)

        setStatusBarColor(R.color.common_bg_white, true)
        initTitle(true, "修改活动")
        initViews()
    }

    private fun initViews() {
        val tabLayout = findViewById<CommonTabLayout>(R.id.tab)
        tabLayout.setTabData(tabItems)
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Switching tabs only toggles visibility; typed SNs and picked devices survive the
                // switch.
                if (position == 0) {
                    findViewById<LinearLayout>(R.id.llType1).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llType2).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.llType1).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llType2).visibility = View.VISIBLE
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })

        // Switching the settle type resets the current selection and sets the device type code
        findViewById<RadioGroup>(R.id.rgSettleType).setOnCheckedChangeListener { group, checkedId ->
            clearSelection()
            // The checked button's child position picks the code: the first child gives "300", the
            // second gives "200", and any other position leaves deviceType unchanged.
            // clearSelection runs first so that nothing picked under the previous type stays
            // selected.
            when (group.indexOfChild(group.findViewById(checkedId))) {
                0 -> deviceType = "300"
                1 -> deviceType = "200"
            }
        }

        // merchantInfo may be absent; a radio button is made visible and enabled only when one of
        // the merchant's device types matches its settle type id.
        val info = AppCache.getInstance().merchantInfo.value
        val deviceTypes = info?.deviceTypes
        if (deviceTypes != null && deviceTypes.size > 0) {
            deviceTypes.forEach {
                if (it.id == SettleTypes.FIRST_SETTLE_TYPE) {
                    findViewById<RadioButton>(R.id.rbSettle1).apply {
                        isClickable = true
                        isEnabled = true
                        visibility = View.VISIBLE
                        alpha = 1f
                    }
                }
                if (it.id == SettleTypes.SECOND_SETTLE_TYPE) {
                    findViewById<RadioButton>(R.id.rbSettle2).apply {
                        isClickable = true
                        isEnabled = true
                        visibility = View.VISIBLE
                        alpha = 1f
                    }
                }
            }
            // rbSettle2 is checked only when it is enabled and rbSettle1 is not; every other case
            // checks rbSettle1. Checking a button fires the group listener above, which sets
            // deviceType and clears the selection.
            if (findViewById<RadioButton>(R.id.rbSettle2).isEnabled && !findViewById<RadioButton>(R.id.rbSettle1).isEnabled) {
                findViewById<RadioButton>(R.id.rbSettle2).isChecked = true
            } else {
                findViewById<RadioButton>(R.id.rbSettle1).isChecked = true
            }
        }
    }

    /**
     * Resets every pick and redraws both labels so the screen matches the emptied state.
     */
    private fun clearSelection() {
        selectedDevices = null
        inNetActivity = null
        serviceFeeActivity = null
        firstSwipeActivity = null
        refreshDeviceText()
        refreshActivityText()
    }

    /**
     * Builds a new list on each call, in selection order; it is empty when nothing is selected.
     */
    private fun getSelectedSns() = arrayListOf<String>().apply {
        selectedDevices?.forEach { add(it.sn) }
    }

    /**
     * Example: devices with sn A1 and B2 show "A1,B2" and the tag "已选2".
     */
    private fun refreshDeviceText() {
        if (selectedDevices != null && selectedDevices!!.size > 0) {
            findViewById<TextView>(R.id.tvSelectDevice).text =
                getSelectedSns().joinToString(separator = ",")
            findViewById<HcTextView>(R.id.tvSelectDeviceTag).apply {
                visibility = View.VISIBLE
                text = "已选${selectedDevices?.size ?: 0}"
            }
        } else {
            findViewById<TextView>(R.id.tvSelectDevice).text = null
            findViewById<HcTextView>(R.id.tvSelectDeviceTag).visibility = View.GONE
        }
    }

    /**
     * Labels are joined in a fixed order (in-net, first-swipe, service-fee) with "/" between them.
     * For example, choosing only in-net and service-fee gives "在网活动/服务费活动" and a count of 2.
     */
    private fun refreshActivityText() {
        var count = 0
        var tempStr = ""
        if (inNetActivity != null) {
            count++
            tempStr += "在网活动"
        }
        if (firstSwipeActivity != null) {
            tempStr += if (tempStr.isEmpty()) {
                "首刷活动"
            } else {
                "/首刷活动"
            }
            count++
        }
        if (serviceFeeActivity != null) {
            tempStr += if (tempStr.isEmpty()) {
                "服务费活动"
            } else {
                "/服务费活动"
            }
            count++
        }
        findViewById<TextView>(R.id.tvActivity).text = tempStr
        val tvActivityTag = findViewById<HcTextView>(R.id.tvActivityTag)
        if (count > 0) {
            tvActivityTag.text = "已选$count"
            tvActivityTag.visibility = View.VISIBLE
        } else {
            tvActivityTag.text = null
            tvActivityTag.visibility = View.GONE
        }
    }

    /**
     * The request codes 1000 and 2000 tell onActivityResult which SN field a scan result belongs
     * to.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivStartScan -> {
                ScanNavigator.startScan(this, 1000)
            }
            R.id.ivEndScan -> {
                ScanNavigator.startScan(this, 2000)
            }
            R.id.llSelectDevice -> {
                // The callback replaces the whole device selection rather than adding to it.
                devicePicker.showDevices(deviceType) {
                    selectedDevices = it
                    refreshDeviceText()
                }
            }
            R.id.llSelectActivity -> {
                // The callback arguments arrive in the order inNet, serviceFee, firstSwipe; a null
                // argument clears that pick.
                activityPicker.showActivities(deviceType) { inNet, serviceFee, firstSwipe ->
                    inNetActivity = inNet
                    firstSwipeActivity = firstSwipe
                    serviceFeeActivity = serviceFee
                    refreshActivityText()
                }
            }
            R.id.tvSureModify -> {
                // Ignore repeated taps within one second
                val currentTime = System.currentTimeMillis()
                // Example: taps at 0 ms and 600 ms drop the second one and still move
                // lastClickTime to 600, so a further tap at 1200 ms is also dropped.
                if (currentTime - lastClickTime < 1000) {
                    lastClickTime = currentTime
                    return
                }
                lastClickTime = currentTime
                // The visible tab decides the request: tab 0 sends the SN range and any other tab
                // sends the picked list.
                if (findViewById<CommonTabLayout>(R.id.tab).currentTab == 0) {
                    submitRangeBind()
                } else {
                    submitListBind()
                }
            }
        }
    }
    /**
     * After validation, posts deviceType, the three plan ids ("0" when not chosen) and the list of
     * selected SNs as a raw body.
     */
    private fun submitListBind() {
        if (!validateInput()) {
            return
        }
        val param = hashMapOf<String, Any>()
        param["deviceType"] = deviceType
        param["firstPlanId"] =
            firstSwipeActivity?.planId ?: "0"
        param["stagePlanId"] = inNetActivity?.planId ?: "0"
        param["depositAId"] = serviceFeeActivity?.planId ?: "0"
        param["snList"] = getSelectedSns()
            showLoading()
            MachineNetWork.getInstance()
                .bindList(RequestBodyUtil.mapToRawBody(param))
                .requestWithConfig(this, object : ResponseObserver<ResponseInfo<BindResultBean>>(this) {
                    // The result screen opens for both success and failure, always with "from" set
                    // to 2; only a success adds resultBean.
                    override fun onNext(t: ResponseInfo<BindResultBean>) {
                        val bindActivity = Intent(this@ModifyActivityActivity, DeviceManageResultActivity::class.java)
                        bindActivity.putExtra("from", 2)
                        if (t.isSuccessResult) {
                            bindActivity.putExtra("resultBean", t.data)
                            bindActivity.putExtra("isSuccess", true)
                            bindActivity.putExtra("name", "")
                            bindActivity.putExtra("errMsg", t.msg)
                        } else {
                            bindActivity.putExtra("isSuccess", false)
                            bindActivity.putExtra("name", "")
                            bindActivity.putExtra("errMsg", t.msg)
                        }
                        startActivity(bindActivity)

                    }
                })
        }


    /**
     * After validation, posts the trimmed start and end SN exactly as typed or scanned, together
     * with the same deviceType and plan fields as the list request.
     */
    private fun submitRangeBind() {
        if (!validateInput()) {
            return
        }
        val param = hashMapOf<String, Any>()
        param["deviceType"] = deviceType
        param["endSn"] = findViewById<EditText>(R.id.etEndSn).text.toString().trim()
        param["startSn"] =
            findViewById<EditText>(R.id.etStartSn).text.toString().trim()
        param["firstPlanId"] =
            firstSwipeActivity?.planId ?: "0"
        param["stagePlanId"] = inNetActivity?.planId ?: "0"
        param["depositAId"] = serviceFeeActivity?.planId ?: "0"
        showLoading()
        MachineNetWork.getInstance()
            .bindRange(RequestBodyUtil.mapToRawBody(param))
            .requestWithConfig(this, object : ResponseObserver<ResponseInfo<BindResultBean>>(this) {
                override fun onNext(t: ResponseInfo<BindResultBean>) {
                    // In this method the result screen opens only when the reply is a success; a
                    // failure reply starts nothing here.
                    if (t.isSuccessResult) {
                        val bindActivity =
                            Intent(this@ModifyActivityActivity, DeviceManageResultActivity::class.java)
                        bindActivity.putExtra("from", 2)
                        if (t.isSuccessResult) {
                            bindActivity.putExtra("resultBean", t.data)
                            bindActivity.putExtra("isSuccess", true)
                            bindActivity.putExtra("name", "")
                            bindActivity.putExtra("errMsg", t.msg)
                        } else {
                            bindActivity.putExtra("isSuccess", false)
                            bindActivity.putExtra("name", "")
                            bindActivity.putExtra("errMsg", t.msg)
                        }
                        startActivity(bindActivity)
                    }
                }
            })
    }

    /**
     * Only checks that the inputs for the current tab are non-empty and shows a toast for the
     * first missing one; the start and end SN are not compared with each other.
     */
    private fun validateInput(): Boolean {
        if (findViewById<CommonTabLayout>(R.id.tab).currentTab == 0) {
            val startSn = findViewById<EditText>(R.id.etStartSn).text.toString().trim()
            if (startSn.isEmpty()) {
                ToastUtil.showToast("请选择起始SN")
                return false
            }
            val endSn = findViewById<EditText>(R.id.etEndSn).text.toString().trim()
            if (endSn.isEmpty()) {
                ToastUtil.showToast("请选择结束SN")
                return false
            }
        } else {
            if (selectedDevices == null || selectedDevices!!.isEmpty()) {
                ToastUtil.showToast("请选择设备SN")
                return false
            }
        }
        return true
    }

    /**
     * Only RESULT_OK is handled. A missing scan or a scan without text writes an empty string,
     * which clears the target field.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            var result = ""
            if (requestCode == 1000) {
                if (data != null) {
                    // The scanner puts its HmsScan under the "SCAN_RESULT" extra, and showResult
                    // holds the decoded text.
                    val scan: HmsScanBase? =
                        data.getParcelableExtra("SCAN_RESULT") as HmsScan?
                    if (scan != null) {
                        if (scan.showResult != null) {
                            result = scan.showResult
                        }
                    }
                }
                findViewById<EditText>(R.id.etStartSn).setText(result)
            } else if (requestCode == 2000) {
                if (data != null) {
                    val scan: HmsScanBase? =
                        data.getParcelableExtra("SCAN_RESULT") as HmsScan?
                    if (scan != null) {
                        if (scan.showResult != null) {
                            result = scan.showResult
                        }
                    }
                }
                findViewById<EditText>(R.id.etEndSn).setText(result)
            }
        }
    }
}
