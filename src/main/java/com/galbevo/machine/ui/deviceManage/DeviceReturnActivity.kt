/*
 * Lets the user submit a return request for devices, either as a start and end SN range or as a
 * list picked in DeviceSelectPopup. The selected tab decides which input block is shown, which
 * checks validateInput runs and which request is sent. deviceType comes from the radio group,
 * whose buttons initView enables from the merchant's cached device types. deviceType is sent with
 * both requests and passed to the picker. Each response, success or not, opens
 * DeviceManageResultActivity after a RefreshEvent is posted.
 */
package com.galbevo.machine.ui.deviceManage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.galbevo.commonbase.SettleTypes
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.net.RequestBodyUtil
import com.galbevo.commonbase.net.ResponseObserver
import com.galbevo.commonbase.util.ScanNavigator
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbusiness.entity.ResponseInfo
import app.session.requestWithConfig
import com.galbevo.commonbusiness.session.AppCache
import com.galbevo.machine.R
import com.galbevo.machine.entity.BindInfoBean
import com.galbevo.machine.entity.BindResultBean
import com.galbevo.machine.entity.TransferTypeBean
import com.galbevo.machine.event.RefreshEvent
import com.galbevo.machine.net.MachineNetWork
import app.machine.transfer.popup.DeviceSelectPopup
import com.huawei.hms.ml.scan.HmsScan
import kotlinx.android.synthetic.main.machine_activity_device_return.*
import org.greenrobot.eventbus.EventBus

/**
 * des   设备回拨申请
 */
class DeviceReturnActivity : BaseActivity(), View.OnClickListener {

  /**
   * Time of the last submit tap, used to drop taps that come within 1000 ms of the previous one.
   */
  private var lastClickTime: Long = 0

  /**
   * Stays "0" unless the radio group listener sets it, for example when the merchant info or its
   * deviceTypes is null.
   */
  private var deviceType: String = "0"

  /**
   * Last selection returned by the picker; null until the user picks, and replaced whole on each
   * pick.
   */
  private var deviceBindList: List<BindInfoBean>? = null

  private val presenter: DeviceSelectPopup by lazy {
    DeviceSelectPopup(this)
  }

  /**
   * Rebuilt on every read from deviceBindList, so it always matches the latest selection; it is
   * empty when nothing was picked.
   */
  private val snList: ArrayList<String>
    get() {
      val list = ArrayList<String>()
      deviceBindList?.forEach { list.add(it.sn) }
      return list
    }

  /**
   * Tab order matters: position 0 is the range form (llType1) and position 1 the list form
   * (llType2), and onClick and validateInput test currentTab == 0.
   */
  private val tabEntities = ArrayList<CustomTabEntity>().apply {
    add(TransferTypeBean("区间回拨"))
    add(TransferTypeBean("选择回拨"))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.machine_activity_device_return)
    setStatusBarColor(R.color.common_bg_white, true)
    initTitle(true, "设备回拨")
    initView()
    presenter.loadDeviceList()
  }

  private fun initView() {
    tab.setTabData(tabEntities)

    tab.setOnTabSelectListener(object : OnTabSelectListener {
      override fun onTabSelect(position: Int) {
        if (position == 0) {
          llType1.visibility = View.VISIBLE
          llType2.visibility = View.GONE
        } else {
          llType1.visibility = View.GONE
          llType2.visibility = View.VISIBLE
        }
      }

      override fun onTabReselect(position: Int) {
      }
    })

    // Registered before the buttons are checked below, so the initial isChecked call also fires
    // this listener and sets deviceType. Child index 0 gives "300" and index 1 gives "200".
    rgSettleType.setOnCheckedChangeListener { group, checkedId ->
      if (group.indexOfChild(group.findViewById(checkedId)) == 0) {
        deviceType = "300"
      } else if (group.indexOfChild(group.findViewById(checkedId)) == 1) {
        deviceType = "200"
      }
    }

    /*判断商户设备类型*/
    val deviceTypes = AppCache.getInstance().merchantInfo.value?.deviceTypes
    if (deviceTypes != null) {
      if (deviceTypes.size > 0) {
        deviceTypes.forEach {
          if (it.id == SettleTypes.SETTLE_TYPE_FIRST) {
            rbSettle1.isClickable = true
            rbSettle1.isEnabled = true
            rbSettle1.visibility = View.VISIBLE
            rbSettle1.alpha = 1f
          }
          if (it.id == SettleTypes.SETTLE_TYPE_SECOND) {
            rbSettle2.isClickable = true
            rbSettle2.isEnabled = true
            rbSettle2.visibility = View.VISIBLE
            rbSettle2.alpha = 1f
          }
        }
        // Selects the second button only when it alone was enabled; otherwise the first is
        // checked.
        if (rbSettle2.isEnabled && !rbSettle1.isEnabled) {
          rbSettle2.isChecked = true
        } else {
          rbSettle1.isChecked = true
        }
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == Activity.RESULT_OK) {
      // Request codes match the ones passed to ScanNavigator.startScan in onClick. An OK result
      // without a scan in its data clears the field to "".
      when (requestCode) {
        1000 -> {
          etStartSn.setText(data?.getParcelableExtra<HmsScan>("SCAN_RESULT")?.showResult ?: "")
        }
        2000 -> {
          etEndSn.setText(data?.getParcelableExtra<HmsScan>("SCAN_RESULT")?.showResult ?: "")
        }
      }
    }
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.tvSureReturn -> {
        val currentTime = System.currentTimeMillis()
        // A tap inside the window also moves lastClickTime, so steady tapping stays blocked. Taps
        // at 5000, 5600 and 6300 ms: the last two are dropped, and 7400 ms passes because it is
        // 1100 ms after 6300.
        if ((currentTime - lastClickTime) < 1000) {
          lastClickTime = currentTime
          return
        }
        lastClickTime = currentTime
        if (tab.currentTab == 0) submitBySnRange() else submitBySnList()
      }
      R.id.ivStartScan -> ScanNavigator.startScan(this, 1000)
      R.id.ivEndScan -> ScanNavigator.startScan(this, 2000)
      R.id.llSelectDevice -> {
        // The current deviceType is passed so the picker can filter by it. The callback stores the
        // new selection before snList is read.
        presenter.showDevices(deviceType) {
          deviceBindList = it
          if (it.size > 0) {
            tvSelectDevice.text = snList.joinToString(",")
            tvSelectDeviceTag.visibility = View.VISIBLE
            tvSelectDeviceTag.text = "已选${it.size}"
          } else {
            // An empty pick hides the count tag but leaves the earlier text in tvSelectDevice.
            tvSelectDeviceTag.visibility = View.GONE
          }
        }
      }
    }
  }

  /*区间回拨*/
  private fun submitBySnRange() {
    // Only checks that both SNs are non-empty; it does not compare them.
    if (!validateInput()) {
      return
    }
    val params = HashMap<String, Any>()
    params["deviceType"] = deviceType
    params["endSn"] = etEndSn.text.toString().trim()
    params["startSn"] = etStartSn.text.toString().trim()
    //200 回拨
    params["type"] = 200

    showLoading()
    val observable = MachineNetWork.getInstance().operateBySnRange(RequestBodyUtil.mapToRawBody(params))

    observable.requestWithConfig(this, object : ResponseObserver<ResponseInfo<BindResultBean>>(this) {
      override fun onNext(t: ResponseInfo<BindResultBean>) {
        openResultPage(t)
      }
    })
  }

  /*选择回拨*/
  private fun submitBySnList() {
    if (!validateInput()) {
      return
    }
    val params = HashMap<String, Any>()
    params["deviceType"] = deviceType
    // Sends the SNs derived from deviceBindList, which validateInput has already ensured is
    // non-empty.
    params["snList"] = snList
    params["type"] = 200

    showLoading()
    val observable = MachineNetWork.getInstance().operateBySnList(RequestBodyUtil.mapToRawBody(params))

    observable.requestWithConfig(this, object : ResponseObserver<ResponseInfo<BindResultBean>>(this) {
      override fun onNext(t: ResponseInfo<BindResultBean>) {
        openResultPage(t)
      }
    })
  }

  private fun validateInput(): Boolean {
    if (tab.currentTab == 0) {
      if (etStartSn.text.toString().trim().isEmpty()) {
        ToastUtil.show("请选择起始SN")
        return false
      }
      if (etEndSn.text.toString().trim().isEmpty()) {
        ToastUtil.show("请选择结束SN")
        return false
      }
    } else {
      if (deviceBindList.isNullOrEmpty()) {
        ToastUtil.show("请选择设备SN")
        return false
      }
    }
    return true
  }

  private fun openResultPage(info: ResponseInfo<BindResultBean>) {
    val intent = Intent(this, DeviceManageResultActivity::class.java)
    intent.putExtra("from", 1)
    // Both branches send the same name and errMsg; only a success adds the returned data as
    // resultBean.
    if (info.isSuccessResult) {
      intent.putExtra("resultBean", info.data)
      intent.putExtra("isSuccess", true)
      intent.putExtra("name", "")
      intent.putExtra("errMsg", info.msg)
    } else {
      intent.putExtra("isSuccess", false)
      intent.putExtra("name", "")
      intent.putExtra("errMsg", info.msg)
    }
    // Posted before the result page starts and on failure too, so listeners refresh whatever the
    // outcome.
    EventBus.getDefault().post(RefreshEvent(0))
    startActivity(intent)
  }

}
