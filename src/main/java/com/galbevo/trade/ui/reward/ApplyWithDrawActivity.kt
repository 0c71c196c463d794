/*
 * A screen for requesting a withdrawal of at most an amount, in cents, that arrives in the
 * launching intent. On creation it reads that cap, fits the amount field with an input filter and
 * a watcher that clamps entries to the cap, then fetches the withdrawal rule text. Submitting
 * validates the field, converts the typed decimal to cents and posts it. On a successful response
 * it shows the result panel, sets RESULT_OK and broadcasts an event. The cap in canApplyAmount is
 * shared by the watcher, the fill-all button and the display, so it is set before any of them can
 * run.
 */
package com.galbevo.trade.ui.reward

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.galbevo.commonbase.net.RequestBodyUtil
import com.galbevo.commonbase.net.ResponseObserver
import com.galbevo.commonbase.base.BaseActivity
import app.base.util.AmountInputFilter
import app.base.util.MoneyUtil
import app.client.common.event.EventMessage
import app.session.requestWithConfig
import app.modules.trade.net.TradeNetWork
import com.galbevo.commonbusiness.entity.ResponseInfo
import com.galbevo.trade.R
import com.galbevo.trade.entity.WithdrawReturnBean
import com.galbevo.trade.entity.WithdrawRule
import kotlinx.android.synthetic.main.trade_activity_apply_with_draw.*
import org.greenrobot.eventbus.EventBus
import kotlin.math.roundToLong

/**
 * @Title: ApplyWithDrawActivity
 * @Package com.galbevo.trade.ui.reward
 */
@Route(path = "/trade/applyWithdraw")
class ApplyWithDrawActivity : BaseActivity(), View.OnClickListener {

    /**
     * Available amount in cents. If the intent has no "canApplyAmount" extra it stays 0, so any
     * positive entry is clamped back to the formatted zero.
     */
    private var canApplyAmount = 0L

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvAllApply -> {
                etAmount.setText(MoneyUtil.formatMoney(canApplyAmount))
                // Moves the cursor past the inserted text so further typing appends to it.
                etAmount.setSelection(etAmount.text.length)
            }
            R.id.tvApplyWithDraw -> {
                submitWithdraw()
            }
            R.id.tvBackHome -> {
                // Returns RESULT_OK to the caller whether or not a withdrawal was submitted.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.trade_activity_apply_with_draw)
        initTitle(true, "申请提现")
        setStatusBarColor(R.color.common_bg_white, true)
        initView()
    }

    private fun initView() {
        // Read before the watcher is attached, because the watcher compares every entry against
        // this value.
        canApplyAmount = intent.getLongExtra("canApplyAmount", 0L)
        tvCanUse.text = MoneyUtil.formatMoney(canApplyAmount)
        etAmount.filters = arrayOf<InputFilter>(AmountInputFilter())
        etAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (!TextUtils.isEmpty(etAmount.text.toString())) {
                    // Amounts are compared in cents; cap the input at the available amount
                    if ((etAmount.text.toString().toDouble() * 100).roundToLong() > canApplyAmount) {
                        // Example: with a cap of 1050 and input "12.5", 1250 > 1050, so the text
                        // is replaced with the formatted cap. That setText calls this watcher
                        // again, and the recursion ends once the text is no longer above the cap.
                        etAmount.setText(MoneyUtil.formatMoney(canApplyAmount))
                        etAmount.setSelection(etAmount.text.length)
                    }
                    // Only the look changes here; the button still responds to clicks, and
                    // validateAmount is what blocks an empty submit.
                    tvApplyWithDraw.alpha = 1f
                } else {
                    tvApplyWithDraw.alpha = 0.4f
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Requested after the views are wired, since the response writes into tvRule.
        loadRule()
    }

    private fun loadRule() {
        showLoading()
        val observable =
            TradeNetWork.getAuthApi().withdrawRule(RequestBodyUtil.commonParams())
        observable.requestWithConfig(this, object : ResponseObserver<ResponseInfo<WithdrawRule>>(this) {
            override fun onNext(response: ResponseInfo<WithdrawRule>) {
                if (response.isSuccessResult) {
                    showRule(response.data)
                }
            }
        })
    }

    private fun submitWithdraw() {
        if (!validateAmount()) {
            return
        }
        // "12.34" becomes 1234 cents below. roundToLong is used instead of truncation so that a
        // double product landing just under a whole cent still gives the intended count.
        val amount: String = etAmount.text.toString().trim()
        val map = HashMap<String, Any>()
        // Sent to the server in cents
        map["tradeAmount"] = (amount.toDouble() * 100).roundToLong()
        showLoading()
        val observable =
            TradeNetWork.getAuthApi().withdrawSubmit(RequestBodyUtil.mapToRawBody(map))
        observable.requestWithConfig(this, object : ResponseObserver<ResponseInfo<WithdrawReturnBean>>(this) {
            override fun onNext(response: ResponseInfo<WithdrawReturnBean>) {
                if (response.isSuccessResult) {
                    showResult(response.data)
                    // The screen stays open to show the result panel; the caller sees OK only when
                    // it finishes.
                    setResult(Activity.RESULT_OK)
                    // Delivered to any subscribers on the default EventBus.
                    EventBus.getDefault().post(EventMessage(6))
                }
            }
        })
    }

    private fun showRule(data: WithdrawRule) {
        // trimIndent removes the shared leading indentation, so each rule line starts flush left.
        val rule = """
                1、最低提现金额${MoneyUtil.formatMoney(data.lowAmount)}。
                2、审核通过后打款到账时间${data.accountingDate}。
              """.trimIndent()
        tvRule.text = rule
    }

    private fun showResult(data: WithdrawReturnBean) {
        llSuccessView.visibility = View.VISIBLE
        tvApplyAmount.text = MoneyUtil.formatMoney(data.getAmount())
        tvTips.text = data.getMessage()
        // Any status code other than 100, 200 or 300 leaves tvStatus with whatever text it already
        // had.
        when (data.getTradeStatus()) {
            100 -> tvStatus.text = "提现成功"
            200 -> tvStatus.text = "审核中"
            300 -> tvStatus.text = "提现失败"
            else -> {
            }
        }
    }

    /**
     * Runs only on submit. It shows a warning dialog and returns false on the first failed check.
     */
    private fun validateAmount(): Boolean {
        if (TextUtils.isEmpty(etAmount.text.toString())) {
            showWarningDialog("请填写申请提现金额")
            return false
        }
        // Rounded to cents, so an amount below half a cent is rejected here instead of being sent
        // as a zero withdrawal.
        if ((etAmount.text.toString().toDouble() * 100).roundToLong() <= 0L) {
            showWarningDialog("申请提现金额要大于0")
            return false
        }
        return true
    }
}
