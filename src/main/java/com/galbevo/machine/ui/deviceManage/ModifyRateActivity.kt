/*
 * Screen for changing the rate settings of payment devices, either for an SN range typed or
 * scanned into two fields, or for a list of devices picked in a popup. The settle-type radio group
 * sets deviceType, and the bind radio group sets isBind; both are passed to the device and rate
 * popups, which write back selectedDevices and the three rate fields. Changing deviceType wipes
 * those picks, so the popups must be used again after a type change. The confirm button is
 * debounced, checked by validateInput, then sent as a raw map body to one of two MachineNetWork
 * calls chosen by the current tab, and the outcome is shown in DeviceManageResultActivity.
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
import com.galbevo.machine.entity.RateItemBean
import com.galbevo.machine.entity.TransferTypeBean
import com.huawei.hms.ml.scan.HmsScan
import kotlinx.android.synthetic.main.machine_activity_modify_rate.*
import com.galbevo.commonbase.SettleTypes
import com.galbevo.commonbase.net.RequestBodyUtil
import com.galbevo.commonbase.net.ResponseObserver
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.util.ScanNavigator
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbusiness.session.AppCache
import app.session.requestWithConfig
import com.galbevo.machine.net.MachineNetWork
import app.machine.transfer.popup.DeviceSelectPopup
import shared.module.machine.popup.RateSelectPopup

class ModifyRateActivity : BaseActivity(), View.OnClickListener {

    /**
     * Time of the last accepted confirm click; starting at 0 lets the first click always pass the
     * one-second check.
     */
    private var lastClickTime: Long = 0L
    /**
     * Sent to both popups and in both request bodies; the settle-type listener sets it to "300" or
     * "200".
     */
    private var deviceType = "0"
    private var isBind = false
    /**
     * Devices returned by the device popup; null or empty means nothing picked, which
     * validateInput rejects on the list tab.
     */
    private var selectedDevices: List<BindInfoBean>? = null
    private var bzRate: RateItemBean? = null
    private var yhRate: RateItemBean? = null
    private var surfeeConfig: RateItemBean? = null
    /**
     * Two tab entries, so tab positions are 0 and 1, matching the tab.currentTab checks in onClick
     * and validateInput.
     */
    private val tabItems = arrayListOf<CustomTabEntity>(TransferTypeBean("\u533a\u95f4\u4fee\u6539"), TransferTypeBean("\u9009\u62e9\u4fee\u6539"))
    private val rateService: RateSelectPopup by lazy { RateSelectPopup(this) }
    private val deviceService: DeviceSelectPopup by lazy { DeviceSelectPopup(this) }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.machine_activity_modify_rate)
        setStatusBarColor(R.color.common_bg_white, true)
        initTitle(true, "\u4fee\u6539\u8d39\u7387")

        tab.setTabData(tabItems)
        tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {
            }

            // Position 0 is the same tab index that onClick sends through submitSnRange, so the
            // visible panel and the submit path stay in step.
            override fun onTabSelect(position: Int) {
                if (position == 0) {
                    llType1.visibility = View.VISIBLE
                    llType2.visibility = View.GONE
                } else {
                    llType1.visibility = View.GONE
                    llType2.visibility = View.VISIBLE
                }
            }

        })
        // Picks made for the old device type are cleared first. Index 0 gives "300" and index 1
        // gives "200"; any other index keeps the old deviceType but still clears.
        rgSettleType.setOnCheckedChangeListener { rg, checkedId ->
            clearSelections()
            if (rg.indexOfChild(rg.findViewById(checkedId)) == 0) {
                deviceType = "300"
            } else if (rg.indexOfChild(rg.findViewById(checkedId)) == 1) {
                deviceType = "200"
            }
        }
        // Only indices 0 and 1 change isBind; the value goes to the device popup and into both
        // request bodies.
        rgSettleType2.setOnCheckedChangeListener { rg, checkedId ->
            if (rg.indexOfChild(rg.findViewById(checkedId)) == 0) {
                isBind = true
            } else if (rg.indexOfChild(rg.findViewById(checkedId)) == 1) {
                isBind = false
            }
        }

        // Checked after the listeners are attached, so the group that holds it reports the change
        // through its listener.
        rbSettle3.isChecked = true

        // If merchantInfo has no value or no device types, the whole block is skipped and the
        // buttons keep their layout state.
        val deviceSelectList = AppCache.getInstance().merchantInfo.value?.deviceTypes
        if (deviceSelectList != null && deviceSelectList.size > 0) {
            deviceSelectList.forEach {
                if (it.id == SettleTypes.TYPE_ONE) {
                    rbSettle1.isClickable = true
                    rbSettle1.isEnabled = true
                    rbSettle1.visibility = View.VISIBLE
                    rbSettle1.alpha = 1F
                }
                if (it.id == SettleTypes.TYPE_TWO) {
                    rbSettle2.isClickable = true
                    rbSettle2.isEnabled = true
                    rbSettle2.visibility = View.VISIBLE
                    rbSettle2.alpha = 1F
                }
            }
            // Example: deviceTypes holding only TYPE_TWO enable rbSettle2 alone, so it is checked.
            // In every other case rbSettle1 is checked, even when neither id matched.
            if (rbSettle2.isEnabled && !rbSettle1.isEnabled) {
                rbSettle2.isChecked = true
            } else {
                rbSettle1.isChecked = true
            }
        }
    }

    override fun onClick(v: View?) {
        // A null view maps to -1, which matches no branch.
        when (v?.id ?: -1) {
            R.id.llSelectDevice -> {
                deviceService.showDevices(deviceType, isBind) { list ->
                    selectedDevices = list
                    refreshDeviceSelection()
                }
            }
            R.id.llSelectRate -> {
                rateService.showRates(deviceType) { rate1, rate2, rate3->
                    bzRate = rate1
                    yhRate = rate2
                    surfeeConfig = rate3
                    refreshActivityLabel()
                }
            }
            R.id.tvSureModify -> {
                val nowTime = System.currentTimeMillis()
                // Example: accepted clicks at 5000 ms and 5600 ms leave the second one ignored.
                // The ignored click does not move lastClickTime, so a click at 6000 ms is accepted
                // again.
                if (nowTime - lastClickTime >= 1000) {
                    lastClickTime = nowTime
                } else {
                    return
                }
                if (tab.currentTab == 0) {  //  按 SN 区间
                    submitSnRange()
                } else {    //  按设备 SN
                    submitSnList()
                }
            }
            R.id.ivStartScan -> {
                // Request codes 1000 and 2000 tell onActivityResult which SN field gets the
                // scanned text.
                ScanNavigator.startScan(this, 1000)
            }
            R.id.ivEndScan -> {
                ScanNavigator.startScan(this, 2000)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            //  1000: 起始 SN 扫码, 2000: 结束 SN 扫码
            when (requestCode) {
                1000 -> {
                    // A missing intent or scan extra gives an empty string, which validateInput
                    // then rejects on the range tab.
                    val result = if (data!=null) {
                        data.getParcelableExtra<HmsScan>("SCAN_RESULT")?.showResult ?: ""
                    } else ""
                    etStartSn.setText(result)
                }
                2000 -> {
                    val result = if (data!=null) {
                        data.getParcelableExtra<HmsScan>("SCAN_RESULT")?.showResult ?: ""
                    } else ""
                    etEndSn.setText(result)
                }
            }
        }
    }

    /**
     *  [提交 SN 区间]
     */
    private fun submitSnRange() {
        if (!validateInput()) {
            return
        }

        val body = HashMap<String, Any>()
        body["deviceType"] = deviceType
        body["endSn"] = etEndSn.text.toString().trim()
        body["startSn"] = etStartSn.text.toString().trim()
        // bzRate and surfeeConfig are already non-null after validateInput, so the "0" fallback
        // can only apply to yhRate here.
        body["bzRateId"] = bzRate?.id ?: "0"
        body["isBind"] = isBind
        body["yhRateId"] = yhRate?.id ?: "0"
        body["surfeeConfigId"] = surfeeConfig?.id ?: "0"

        showLoading()
        val observable = MachineNetWork.getInstance().modifyRateBySnRange(RequestBodyUtil.mapToRawBody(body))
        observable.requestWithConfig(this, object : ResponseObserver<ResponseInfo<BindResultBean>>(this) {
            override fun onNext(t: ResponseInfo<BindResultBean>) {
                // On this range path the result screen opens only for a successful response. A
                // failed response starts no navigation from this method.
                if (t.isSuccessResult()) {
                    val intent = Intent(this@ModifyRateActivity, DeviceManageResultActivity::class.java)
                    intent.putExtra("from", 3)
                    if (t.isSuccessResult()) {
                        intent.putExtra("resultBean", t.data)
                        intent.putExtra("isSuccess", true)
                        intent.putExtra("name", "")
                        intent.putExtra("errMsg", t.msg)
                    } else {
                        intent.putExtra("isSuccess", false)
                        intent.putExtra("name", "")
                        intent.putExtra("errMsg", t.msg)
                    }
                    startActivity(intent)
                }
            }
        })
    }

    /**
     *  [提交所选设备 SN]
     */
    private fun submitSnList() {
        if (!validateInput()) {
            return
        }

        val body = HashMap<String, Any>()
        body["deviceType"] = deviceType
        body["bzRateId"] = bzRate?.id ?: "0"
        body["yhRateId"] = yhRate?.id ?: "0"
        body["isBind"] = isBind
        body["surfeeConfigId"] = surfeeConfig?.id ?: "0"
        // SNs are built from selectedDevices in the order the popup returned them.
        body["sns"] = getSelectedSns()

        showLoading()
        val observable = MachineNetWork.getInstance().modifyRateBySnList(RequestBodyUtil.mapToRawBody(body))
        observable.requestWithConfig(this, object : ResponseObserver<ResponseInfo<BindResultBean>>(this) {
            override fun onNext(t: ResponseInfo<BindResultBean>) {
                // Unlike the range path, this list path opens the result screen for both outcomes.
                // It passes isSuccess and the server message so the result screen can show either
                // case.
                val intent = Intent(this@ModifyRateActivity, DeviceManageResultActivity::class.java)
                intent.putExtra("from", 3)
                if (t.isSuccessResult()) {
                    intent.putExtra("resultBean", t.data)
                    intent.putExtra("isSuccess", true)
                    intent.putExtra("name", "")
                    intent.putExtra("errMsg", t.msg)
                } else {
                    intent.putExtra("isSuccess", false)
                    intent.putExtra("name", "")
                    intent.putExtra("errMsg", t.msg)
                }
                startActivity(intent)
            }
        })
    }

    private fun refreshDeviceSelection() {
        // Example: two picked devices with SNs A1 and B2 show "A1,B2" and a tag built with the
        // count 2. A null or empty selection clears the text and hides the tag.
        if (selectedDevices!=null && selectedDevices!!.size > 0) {
            tvSelectDevice.text = getSelectedSns().joinToString(",")
            tvSelectDeviceTag.visibility = View.VISIBLE
            tvSelectDeviceTag.text = "\u5df2\u9009${selectedDevices?.size ?: 0}"
        } else {
            tvSelectDevice.text = null
            tvSelectDeviceTag.visibility = View.GONE
        }
    }

    /**
     * Only bzRate and surfeeConfig add to the label and count, so count runs from 0 to 2 and
     * yhRate never shows here. The "/" separator is added only when a first label is already
     * present.
     */
    private fun refreshActivityLabel() {
        var tag = ""
        var count = 0
        if (bzRate != null) {
            tag = "\u5546\u6237\u8d39\u7387"
            count++
        }
        if (surfeeConfig != null) {
            tag += if (tag.isEmpty()) { "\u5546\u6237T0\u624b\u7eed\u8d39" } else { "/\u5546\u6237T0\u624b\u7eed\u8d39" }
            count++
        }
        tvActivity.text = tag
        if (count > 0) {
            tvActivityTag.text = "\u5df2\u9009$count"
            tvActivityTag.visibility = View.VISIBLE
        } else {
            tvActivityTag.text = null
            tvActivityTag.visibility = View.GONE
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast is shown. The SN checks
     * depend on the tab, and the two rate checks apply to both tabs.
     */
    private fun validateInput(): Boolean {
        if (tab.currentTab == 0) {  //  按 SN 区间
            if (etStartSn.text.toString().trim().isEmpty()) {
                ToastUtil.show("\u8bf7\u9009\u62e9\u8d77\u59cbSN")
                return false
            }
            if (etEndSn.text.toString().trim().isEmpty()) {
                ToastUtil.show("\u8bf7\u9009\u62e9\u7ed3\u675fSN")
                return false
            }
        } else {    //  按设备 SN
            val sns = selectedDevices
            if (sns == null || sns.isEmpty()) {
                ToastUtil.show("\u8bf7\u9009\u62e9\u8bbe\u5907SN")
                return false
            }
        }
        if (bzRate == null) {
            ToastUtil.show("\u672a\u9009\u62e9\u5546\u6237\u8d39\u7387")
            return false
        }
        if (surfeeConfig == null) {
            ToastUtil.show("\u672a\u9009\u62e9T0\u624b\u7eed\u8d39")
            return false
        }
        return true
    }

    /**
     * Always returns a new list, which is empty when nothing is selected.
     */
    private fun getSelectedSns(): ArrayList<String> {
        val sns = ArrayList<String>()
        selectedDevices?.forEach { item ->
            sns.add(item.sn)
        }
        return sns
    }

    /**
     * Runs on every settle-type change, and both labels are refreshed so the screen shows no stale
     * picks.
     */
    private fun clearSelections() {
        selectedDevices = null
        bzRate = null
        yhRate = null
        surfeeConfig = null
        refreshDeviceSelection()
        refreshActivityLabel()
    }
}
