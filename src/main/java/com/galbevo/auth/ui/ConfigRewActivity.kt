/*
 * Sets up an organization's activity rewards for up to two device types and submits them. The
 * device types come from the "deviceList" extra. Details for the first type are fetched at start,
 * and details for the second are fetched when it is first selected. They are kept in bean and
 * bean1. Choosing a type in the horizontal list fills three lists from the matching slot: stage B
 * items, first rewards and reward deposits. Tapping a stage B row opens a ConfigPopup that sets
 * that row's isHave. The submit button asks for confirmation, sends the loaded details to
 * saveOrgRewards and closes on success.
 */
package com.galbevo.auth.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.adapter.BankListAdapter
import app.auth.adapter.DeviceTypeAdapter
import app.auth.adapter.RewardServiceAdapter
import com.galbevo.auth.net.AuthNetWork
import app.auth.popup.ConfigPopup
import com.galbevo.ldhb.widget.dialog.TipDialog
import com.galbevo.commonbase.net.RequestBodyUtil
import com.galbevo.commonbase.net.ResponseObserver
import com.galbevo.commonbase.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import app.session.requestWithConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.galbevo.auth.R
import com.galbevo.auth.entity.RewardDetailsBean
import com.galbevo.auth.entity.StageBVosBean
import com.galbevo.commonbase.entity.CommonEnum
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.widget.HcLinearLayout
import com.galbevo.commonbusiness.entity.ResponseInfo
import kotlinx.android.synthetic.main.auth_activity_config_rew.*

@Route(path = "/auth/configureAct")
class ConfigRewActivity : BaseActivity() {

    // Its selectedPosition is the chosen device type; clicks and responses both read it to decide
    // which slot the lists show.
    private lateinit var rewardsTypeAdapter: DeviceTypeAdapter
    private lateinit var firstAdapter: RewardServiceAdapter
    private lateinit var serviceAdapter: RewardServiceAdapter
    private lateinit var mConfigPopup: ConfigPopup
    private lateinit var deviceList: ArrayList<CommonEnum>
    // Details for the device type at position 0; it stays uninitialized until that request
    // succeeds.
    lateinit var bean: RewardDetailsBean
    // Details for the device type at position 1; read only while loaded is true.
    lateinit var bean1: RewardDetailsBean
    private var orgId = ""
    // Set when a second-type response is stored; it guards reads of bean1 and its inclusion in the
    // submission.
    private var loaded = false
    // Lazy, so it is created on first use, whether by the list setup or by a response or click.
    private val bListAdapter: BankListAdapter by lazy {
        BankListAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.auth_activity_config_rew)
        setStatusBarColor(R.color.white, true)
        initTitle(true, "配置活动奖励")
        initViews()
    }

    private fun initViews() {
        orgId = intent.getStringExtra("orgId")
        if (intent.getSerializableExtra("deviceList") != null) {
            // The extra is read twice and cast unchecked to a list of CommonEnum.
            deviceList = intent.getSerializableExtra("deviceList") as ArrayList<CommonEnum>
            if (deviceList.size > 0) {
                // Only a non-empty list triggers the first fetch; with no types, no details load
                // and submitting shows a message instead.
                loadRewardDetails(deviceList[0].id, 0)
            }

        } else {
            deviceList = ArrayList<CommonEnum>()
        }
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        deviceRv.layoutManager = manager
        rewardsTypeAdapter = DeviceTypeAdapter()
        deviceRv.adapter = rewardsTypeAdapter
        rewardsTypeAdapter.setList(deviceList)

        rewardsTypeAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The old highlighted row is redrawn first, then the new one, so only those two
                // rows rebind.
                rewardsTypeAdapter.notifyItemChanged(rewardsTypeAdapter.selectedPosition)
                rewardsTypeAdapter.selectedPosition = position
                rewardsTypeAdapter.notifyItemChanged(position)
                // Only positions 0 and 1 change the lists; selecting a third type moves the
                // highlight but leaves the previous type's details shown.
                when (position) {
                    0 -> {
                        // Until the first type's details have loaded, they are asked for again.
                        if (!this@ConfigRewActivity::bean.isInitialized) {
                            loadRewardDetails(deviceList[position].id, position)
                            return
                        }
                        // An absent or empty stage B list hides its whole block; bListAdapter then
                        // keeps its previous items, hidden.
                        if (bean.stageBVos == null || bean.stageBVos.isEmpty()) {
                            findViewById<HcLinearLayout>(R.id.llOnLineB).visibility = View.GONE
                        } else {
                            findViewById<HcLinearLayout>(R.id.llOnLineB).visibility = View.VISIBLE
                            bListAdapter.setList(bean.stageBVos)
                        }

                        firstAdapter.setList(bean.firstRewardVos)
                        serviceAdapter.setList(bean.rewardDepositDto)
                    }
                    // The second device type's rewards are fetched on its first selection
                    1 -> if (!loaded) {
                        loadRewardDetails(deviceList[position].id, position)
                    } else {
                        if (bean1.stageBVos == null || bean1.stageBVos.isEmpty()) {
                            findViewById<HcLinearLayout>(R.id.llOnLineB).visibility = View.GONE
                        } else {
                            findViewById<HcLinearLayout>(R.id.llOnLineB).visibility = View.VISIBLE
                            bListAdapter.setList(bean1.stageBVos)
                        }

                        firstAdapter.setList(bean1.firstRewardVos)
                        serviceAdapter.setList(bean1.rewardDepositDto)
                    }
                }

            }
        })
        // Created after the click listener is registered; the listener uses them only when a click
        // arrives after initViews has returned.
        firstAdapter = RewardServiceAdapter()
        serviceAdapter = RewardServiceAdapter()
        bList.layoutManager = LinearLayoutManager(this)
        bList.adapter = bListAdapter
        bListAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                mConfigPopup = ConfigPopup(this@ConfigRewActivity)
                // A new popup is built on each tap; its callback stores the chosen value on the
                // same row's item, and the whole list is redrawn.
                mConfigPopup.showPopup(bListAdapter.data[position] as StageBVosBean) {
                    (bListAdapter.data[position] as StageBVosBean).isHave = it
                    bListAdapter.notifyDataSetChanged()
                }
            }
        })
        firstList.layoutManager = LinearLayoutManager(this)
        firstList.adapter = firstAdapter
        serviceRecycler.layoutManager = LinearLayoutManager(this)
        serviceRecycler.adapter = serviceAdapter

        tvUdp.setOnClickListener {
            showConfirmDialog()
        }
    }

    private fun showConfirmDialog() {
        val tipMsg = TipMsgBean()
        val dialog = TipDialog(this)
        tipMsg.tipContent = "是否确认提交奖励设置？提交后不支持修改。"
        dialog.setTipMsg(tipMsg)
        dialog.setOnButtonClickListener(View.OnClickListener {
            when (it.id) {
                // The dialog closes right after the request starts, without waiting for its
                // result.
                R.id.ll_sure -> {
                    submitRewards()
                    dialog.dismiss()
                }
                R.id.ll_cancel -> dialog.dismiss()
            }
        })
        dialog.show()
    }

    // deviceType is the id sent to the server, and type is the slot index; for example,
    // loadRewardDetails(deviceList[1].id, 1) fills bean1.
    private fun loadRewardDetails(deviceType: Int, type: Int) {
        val map = HashMap<String, Any>()
        map["deviceType"] = deviceType
        map["orgId"] = orgId
        AuthNetWork.getAuthApi().getRewardDetails(RequestBodyUtil.mapToRawBody(map)).requestWithConfig(this, object:ResponseObserver<ResponseInfo<RewardDetailsBean>>(this) {
            override fun onNext(bean: ResponseInfo<RewardDetailsBean>) {
                if (bean.isSuccessResult) {
                    // type picks the slot: 0 fills bean, any other value fills bean1 and sets
                    // loaded, so the second type is fetched only once. The lists show the
                    // details only while their type is still the selected one.
                    if (type == 0) {
                        this@ConfigRewActivity.bean = bean.data
                        if (rewardsTypeAdapter.selectedPosition == 0) {
                            // Uses the same rule as the click handler: an absent or empty stage B
                            // list hides the block.
                            llOnLineB.visibility = if (this@ConfigRewActivity.bean.stageBVos.isNullOrEmpty()) View.GONE else View.VISIBLE
                            bListAdapter.setList(this@ConfigRewActivity.bean.stageBVos)
                            firstAdapter.setList(this@ConfigRewActivity.bean.firstRewardVos)
                            serviceAdapter.setList(this@ConfigRewActivity.bean.rewardDepositDto)
                        }
                    } else {
                        loaded = true
                        this@ConfigRewActivity.bean1 = bean.data
                        // If the user has moved to another type before this arrives, the details
                        // are stored but the visible lists stay unchanged.
                        if (rewardsTypeAdapter.selectedPosition == 1) {
                            llOnLineB.visibility = if (this@ConfigRewActivity.bean1.stageBVos.isNullOrEmpty()) View.GONE else View.VISIBLE
                            bListAdapter.setList(this@ConfigRewActivity.bean1.stageBVos)
                            firstAdapter.setList(this@ConfigRewActivity.bean1.firstRewardVos)
                            serviceAdapter.setList(this@ConfigRewActivity.bean1.rewardDepositDto)
                        }
                    }
                }
            }
        })
    }

    private fun submitRewards() {
        // bean is always submitted; only a type-0 response assigns it, so nothing is sent before.
        if (!::bean.isInitialized) {
            showMsg("未查询到奖励信息")
            return
        }
        val beans = ArrayList<RewardDetailsBean>()
        beans.add(bean)
        // If the second type was never selected, or its request did not succeed, only bean is sent
        // and the list has one element.
        if (loaded) {
            beans.add(bean1)
        }
        val map = HashMap<String, Any>()
        // The rewards list and the organization id travel together in one raw body.
        map["orgRewards"] = beans
        map["orgId"] = orgId
        AuthNetWork.getAuthApi().saveOrgRewards(RequestBodyUtil.mapToRawBody(map)).requestWithConfig(this,object: ResponseObserver<ResponseInfo<*>>(this) {
            override fun onNext(bean: ResponseInfo<*>) {
                // On success the server's message is shown and the screen closes; otherwise it
                // stays open so the user can submit again.
                if (bean.isSuccessResult) {
                    val msg = bean.msg
                    showMsg(msg)
                    finish()
                }
            }
        })
    }
}
