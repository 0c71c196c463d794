/*
 * Shows one merchant's details, fetched by the merchantId extra, with a bar chart of monthly trade
 * amounts, and lets the user copy the merchant number or SN and call the merchant. onCreate styles
 * the chart first, then sends the detail request and wires the click listeners. The response goes
 * to bind, which fills the text views, stores the phone number in merchantPhone for the call
 * dialog and, when monthly data is present, hands it to showChart. The copy actions read back the
 * text that bind put in the views rather than the response data.
 */
package com.galbevo.ldhb.ui.team

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.ldhb.widget.dialog.TipDialog
import com.galbevo.commonbase.net.RequestBodyUtil
import com.galbevo.commonbase.net.ResponseObserver
import app.core.base.util.DateUtil
import app.core.base.util.DimenUtil
import app.base.util.MoneyUtil
import app.session.requestWithConfig
import app.network.ApiClient
import com.github.mikephil.charting.charts.BarChart
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.commonbusiness.entity.ResponseInfo
import com.galbevo.ldhb.R
import com.galbevo.ldhb.entity.MerchantDetailsBean
import com.galbevo.ldhb.entity.MonthDeal
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

class MerchantDetailsActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set in onCreate before any click listener is attached, so copyText can use it.
     */
    private lateinit var clipboardManager: ClipboardManager

    /**
     * Empty until bind runs, and stays empty when the response has no phone; the call dialog dials
     * whatever it holds at tap time.
     */
    private var merchantPhone = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_merchant_details)
        initTitle(true, "商户详情")
        setStatusBarColor(R.color.colorPrimary, false)
        clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The chart is styled before the request goes out, so showChart only has to supply data.
        initChart()
        getMchDetail()
        initClick()
    }

    private fun initClick() {
        findViewById<HcTextView>(R.id.tvCopyMerchantId).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llCopySn).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgCall).setOnClickListener(this)
    }

    /**
     * Styling only; until showChart sets data the chart shows its no-data text. Zoom is turned off
     * through both pinch and per-axis scaling.
     */
    private fun initChart() {
        findViewById<BarChart>(R.id.chart).apply {
            this.setPinchZoom(false)
            this.setDrawBarShadow(false)
            this.setDrawGridBackground(false)
            this.legend.setEnabled(false)
            setNoDataText("暂无数据")
            setNoDataTextColor(ContextCompat.getColor(context, R.color.colorSecondText))
            this.xAxis.apply {
                setPosition(XAxis.XAxisPosition.BOTTOM)
                setDrawGridLines(false)
                setTextColor(ContextCompat.getColor(context, R.color.colorPlaceHolder))
                setAxisLineColor(ContextCompat.getColor(context, R.color.colorGrayLine))
                // The dp_10 dimension comes back in pixels and is converted to dp, the unit
                // MPAndroidChart's setTextSize expects; the same conversion is used for the value
                // labels in showChart.
                setTextSize(DimenUtil.pxToDp(resources.getDimension(R.dimen.dp_10).toInt()))

            }
            animateY(1000)
            this.setExtraBottomOffset(5f)

            this.axisRight.apply {
                setDrawAxisLine(false)
                setValueFormatter(AmountValueFormatter())
                // Only the left axis is drawn.
                setEnabled(false)
            }
            this.axisLeft.apply {
                // Bars start at zero with no bottom padding, and axis steps are at least 1.
                setAxisMinimum(0f)
                setGranularity(1f)
                setSpaceBottom(0f)
                setTextColor(ContextCompat.getColor(context, R.color.colorPlaceHolder))
                setDrawAxisLine(false)
                setDrawGridLines(true)
                // Grid dashes are 6 long with 3-long gaps.
                enableGridDashedLine(6f, 3f, 100f)
                setGridColor(ContextCompat.getColor(context, R.color.colorSplitLine))
            }
            setScaleXEnabled(false)
            setScaleYEnabled(false)
        }
    }

    private fun getMchDetail() {
        val param = HashMap<String, Any>()
        // A missing extra is sent as an empty merchantId.
        param["merchantId"] = intent.getStringExtra("merchantId") ?: ""
        val api = ApiClient.getApiService()
        api.queryMerchantDetail(RequestBodyUtil.mapToRawBody(param)).requestWithConfig(this,object:ResponseObserver<ResponseInfo<MerchantDetailsBean>>(this){
            // t.data may be null; bind handles that.
            override fun onNext(t: ResponseInfo<MerchantDetailsBean>) {
                bind(t.data)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }

    /**
     * Any field may be null: text fields then get null, amounts and rate fall back to 0, and
     * labelled strings show the label followed by null.
     */
    private fun bind(data: MerchantDetailsBean?) {
        merchantPhone = data?.phone ?: ""
        findViewById<TextView>(R.id.tvInfoName).text = data?.realName
        findViewById<TextView>(R.id.tvInfoChannel).text = data?.aliasName
        findViewById<TextView>(R.id.tvRealName).text = "商户名称：" + data?.merName
        findViewById<TextView>(R.id.tvInfoT0).text = MoneyUtil.formatMoney(data?.sAmount ?: 0L)
        // For example, if formatRate returns 0.60, the view shows 0.60%.
        findViewById<TextView>(R.id.tvInfoRate).text = MoneyUtil.formatRate(data?.rate ?: 0L) + "%"
        findViewById<HcTextView>(R.id.tvInfoDevice).text = data?.deviceType?.name
        findViewById<TextView>(R.id.tvInfoSn).text = data?.sn
        findViewById<TextView>(R.id.tvInfoCountMoney).text = MoneyUtil.formatMoney(data?.countMoney ?: 0L)
        findViewById<TextView>(R.id.tvMerchantNumber).text = "商户编号：" + data?.id
        // Each time is parsed with the input pattern and shown as yyyy-MM-dd HH:mm:ss.
        findViewById<TextView>(R.id.tvPassTime).text = "注册时间：" + DateUtil.formatTime(data?.passTime, "yyyyMMddHHmmsss", "yyyy-MM-dd HH:mm:ss")
        findViewById<TextView>(R.id.tvInfoBindTime).text = DateUtil.formatTime(data?.bindTime, "yyyyMMddHHmmsss", "yyyy-MM-dd HH:mm:ss").toString()
        findViewById<TextView>(R.id.tvInfoAcTime).text = DateUtil.formatTime(data?.acTime, "yyyyMMddHHmmsss", "yyyy-MM-dd HH:mm:ss").toString()
        // With no monthly data the chart is never given data and keeps its no-data text.
        if (data?.monthDeal.isNullOrEmpty()) {
            return
        }
        // The check above rules out null here.
        showChart(data?.monthDeal!!)
    }

    /**
     * One bar per month at x = list index, with height tradeAmount / 100 (12345 becomes 123.45),
     * and the MonthDeal attached as the entry's data.
     */
    private fun showChart(list: List<MonthDeal>) {
        val chart = findViewById<BarChart>(R.id.chart)

        val description = chart.description
        description.setEnabled(false)

        val yVals1 = ArrayList<BarEntry>()
        list.forEachIndexed { index, monthDeal ->
            yVals1.add(BarEntry(index.toFloat(), monthDeal.tradeAmount / 100f, monthDeal))
        }

        val set1 = BarDataSet(yVals1, "Data Set")
        set1.setColor(ContextCompat.getColor(this, R.color.colorPrimary))
        set1.setHighLightColor(ContextCompat.getColor(this, R.color.colorPrimary))
        set1.setDrawValues(true)
        set1.setValueTextSize(DimenUtil.pxToDp(resources.getDimension(R.dimen.dp_12).toInt()))
        set1.setValueTextColor(ContextCompat.getColor(this,R.color.colorBlack2))
        // One label per bar; MonthValueFormatter turns each x index back into that entry's month.
        chart.xAxis.setLabelCount(yVals1.size)
        chart.xAxis.setValueFormatter(MonthValueFormatter(list))
        chart.xAxis.mLabelWidth = 12
        chart.xAxis.setLabelRotationAngle(0f)
        // The top and left offsets leave room for the value labels drawn above the bars.
        chart.setExtraTopOffset(40f)
        chart.setExtraLeftOffset(10f)
        val dataSets = ArrayList<BarDataSet>()
        dataSets.add(set1)
        val data = BarData(dataSets)
        // Each bar takes 0.4 of the one-unit spacing between x indexes.
        data.setBarWidth(0.4f)
        chart.data = data
        // Clears any highlight before the new data is drawn.
        chart.highlightValue(null, false)
        chart.setFitBars(false)
        chart.invalidate()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgCall -> {
                showCallDialog(merchantPhone)
            }
            R.id.tvCopyMerchantId -> {
                // Strips the label that bind added, so only the merchant number is copied.
                copyText(findViewById<TextView>(R.id.tvMerchantNumber).text.toString().removePrefix("商户编号："))
            }
            R.id.llCopySn -> {
                copyText(findViewById<TextView>(R.id.tvInfoSn).text.toString())
            }
        }
    }

    /**
     * The dialog is kept in a local var so its own button listener can dismiss it. Confirm dials
     * phoneStr and closes the dialog; cancel only closes it. The prompt uses the name currently
     * shown in tvInfoName.
     */
    private fun showCallDialog(phoneStr: String) {
        var tipDialog: TipDialog? = null
        val rob = TipMsgBean()
        with(TipDialog(this)) {
            tipDialog = this
            rob.tipContent = "是否拨打" + this@MerchantDetailsActivity.findViewById<TextView>(R.id.tvInfoName).text.toString() + "电话?"
            setTipMsg(rob)
            setOnButtonClickListener(
                View.OnClickListener {
                    when (it.id) {
                        R.id.ll_sure -> {
                            MoneyUtil.callPhone(phoneStr, this@MerchantDetailsActivity)
                            tipDialog?.dismiss()
                        }
                        R.id.ll_cancel -> {
                            tipDialog?.dismiss()
                        }
                    }
                }
            )
        }
        tipDialog?.show()
    }

    private fun copyText(copyStr: String?) {
        // isEmpty() on a null string gives null, and on an empty one true; both differ from false,
        // so only non-empty text reaches the clipboard.
        if (copyStr?.isEmpty() != false) {
            Toast.makeText(applicationContext, "复制失败", Toast.LENGTH_SHORT).show()
        } else {
            // The clip is labelled "text" and replaces the current primary clip.
            val clipData = ClipData.newPlainText("text", copyStr)
            clipboardManager.setPrimaryClip(clipData)
            Toast.makeText(applicationContext, "复制成功", Toast.LENGTH_SHORT).show()
        }
    }

}
