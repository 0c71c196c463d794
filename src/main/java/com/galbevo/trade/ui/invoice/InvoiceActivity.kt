/*
 * Shows a form for entering one invoice's code, number, amount, date, count, tax rate, express
 * info and images, checks it, and posts it to the upload API. onCreate builds the views first and
 * then, if an "invoiceDetail" extra is present, runs onNewIntent, which fills the form from that
 * parcelable and hides the right-hand label. The image grid's adapter hands each selected path to
 * the presenter for upload, and on submit the adapter's non-empty names are sent. A successful
 * response opens the result screen and finishes this activity.
 */
package com.galbevo.trade.ui.invoice

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.galbevo.commonbusiness.entity.ResponseInfo
import com.galbevo.trade.R
import com.galbevo.trade.entity.InvoiceDetailBean
import kotlinx.android.synthetic.main.trade_activity_invoice.*
import com.galbevo.commonbase.net.RequestBodyUtil
import com.galbevo.commonbase.net.ResponseObserver
import com.galbevo.commonbase.base.BaseActivity
import app.base.util.AmountInputFilter
import app.base.util.ColorUtils
import app.base.util.MoneyUtil
import app.core.base.util.TimePickerDialog
import app.core.base.util.TimeUitl
import com.galbevo.commonbase.util.ToastUtil
import app.session.requestWithConfig
import trade.invoice.pic.InvoicePicAdapter
import lib.app.trade.mvp.presenter.InvoicePresenter
import app.modules.trade.net.TradeNetWork
import com.lzy.imagepicker.bean.ImageItem
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import java.util.Date
import java.util.HashMap

class InvoiceActivity : BaseActivity(), View.OnClickListener {

    /**
     * Created lazily with this activity. In this activity it is used only to upload images that
     * the adapter picks.
     */
    private val presenter by lazy { InvoicePresenter(this) }

    /**
     * One adapter is shared by the grid setup, fillInvoice and submitInvoice, so all three see the
     * same image list.
     */
    private val imageAdapter: InvoicePicAdapter by lazy { InvoicePicAdapter() }

    /**
     * Set on every onNewIntent and null when the intent has no detail extra. The form is filled
     * from the intent's value, not read back from this field.
     */
    private var invoiceDetail: InvoiceDetailBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.trade_activity_invoice)
        initTitle(true, "录入发票信息")
        setStatusBarFit(false)
        // The spacer view is sized to the system status bar height. Its layout params are changed
        // in place before the first layout pass, so no extra layout request is made.
        val statusBarHeight = ColorUtils.getStatusBarHeight()
        val layoutParams = vStatusBar.layoutParams
        layoutParams.height = statusBarHeight
        // Must run before the detail is filled: fillInvoice inserts into the adapter that
        // initImageList attaches, and onNewIntent hides the label that initViews makes visible.
        initViews()
        // opened with a detail, the form is filled as onNewIntent fills it
        if (intent.hasExtra("invoiceDetail")) onNewIntent(intent)
    }

    /**
     * 详情
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Without the extra this is null and nothing is filled, but the label below is still
        // hidden.
        invoiceDetail = intent?.getParcelableExtra("invoiceDetail")
        invoiceDetail?.let { fillInvoice(it) }
        findViewById<TextView>(R.id.tv_right).apply {
            text = "上传记录"
            visibility = View.GONE
        }
    }


    private fun initViews() {
        findViewById<TextView>(R.id.tv_right).apply {
            text = "上传记录"
            visibility = View.VISIBLE
        }
        // The whole right-hand container takes the tap, not only the label.
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity(Intent(this, UpInvoiceRecordActivity::class.java))
        }
        etInvoiceNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // at most 9 invoices
                if (!TextUtils.isEmpty(etInvoiceNum.text.toString())) {
                    // Example: typing "12" replaces the text with "9". That triggers this watcher
                    // again, but 9 is not greater than 9, so it stops there.
                    if (etInvoiceNum.text.toString().toInt() > 9) {
                        etInvoiceNum.setText("9")
                    }
                }
            }
        })

        initImageList()
        // Assigning the array replaces any input filters set in the layout.
        etInvoiceMoney.filters = arrayOf(AmountInputFilter())
    }

    /**
     * Only the date icon and the submit button are handled. Other ids fall through and do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivSelectDate -> {
                // The soft keyboard is dismissed before the date picker is shown.
                hideKeyboard(this)
                showDatePicker()
            }
            R.id.tvSubmit -> submitInvoice()
        }
    }


    /**
     * 日期选择器
     */
    private fun showDatePicker() {
        TimePickerDialog(this, true).apply {
            initPicker()
            setOnTimeSelectListener(object : TimePickerDialog.OnTimeSelectListener {
                override fun onTimeSelectChanged(selectTime: String) {

                }

                override fun onCancel() {
                }

                override fun onDismiss() {

                }

                override fun onTimeSelect(date: Date?, v: View?) {
                    // The date is stored in display form yyyy-MM-dd. submitInvoice converts it
                    // back to yyyyMMdd.
                    tvSelectDate.text = TimeUitl.getTime(date, "yyyy-MM-dd")
                }
            })
        }.pickerView.show()
    }

    private fun fillInvoice(beam: InvoiceDetailBean) {
        etInvoiceCode.setText(beam.invoiceCode)
        etInvoiceId.setText(beam.invoiceNum)
        etInvoiceMoney.setText(MoneyUtil.formatMoney(beam.invoiceAmount))
        // The server value in yyyyMMdd is turned into the display form, the reverse of the
        // conversion done on submit.
        tvSelectDate.text = TimeUitl.changeTimeFormat(beam.invoiceTime, "yyyyMMdd", "yyyy-MM-dd")
        etInvoiceNum.setText(beam.invoiceCount.toString())
        etExpressCode.setText(beam.expressInfo)
        edtInvoiceRate.setText(beam.invoiceRate.toString())


        // Images are restored only when both lists are non-empty and the same length, since each
        // path is paired with the server name at the same index.
        if (beam.imgAgeVos.size == beam.imgAgePath.size && beam.imgAgeVos.size > 0) {
            beam.imgAgeVos.forEachIndexed { index, s ->
                imageAdapter.addData(index, ImageItem().apply {
                    path = beam.imgAgePath[index]
                    name = s
                })
                // drop the trailing item once more than 9 are shown
                if(imageAdapter.itemCount > 9){
                    // Example: with nine restored images, the ninth insert makes ten items, so the
                    // trailing blank item is removed and nine images remain.
                    imageAdapter.remove(imageAdapter.itemCount - 1 )
                }
            }
        }

    }

    private fun initImageList() {
        // The grid is vertical with three columns, matching the span count given to the spacing
        // decoration.
        rvInvoiceImg.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        rvInvoiceImg.adapter = imageAdapter
        rvInvoiceImg.addItemDecoration(
                GridSpacingItemDecoration(
                        3, resources.getDimension(R.dimen.dp_9).toInt(), false
                )
        )
        // The blank item seeds the list. Restored images are inserted in front of it.
        imageAdapter.addData(ImageItem())

        imageAdapter.setOnPathSelected {
            // Each path the adapter reports is handed straight to the presenter's upload.
            presenter.uploadImage(it)
        }
    }

    private fun submitInvoice() {
        if (!validateInput()) {
            return
        }

        val requestMap: MutableMap<String, Any> = HashMap()
        val inputData = tvSelectDate.text.toString().trim()
        // Back to yyyyMMdd, the form the server sends in the detail. validateInput has already
        // rejected an empty date.
        val inputDate: String = inputData.let { TimeUitl.changeTimeFormat(it, "yyyy-MM-dd", "yyyyMMdd") }
        requestMap["invoiceTime"] = inputDate
        // Only the image names go in the request, not the local paths.
        requestMap["invoiceImgs"] = imageAdapter.getNonEmptyNames()
        requestMap["invoiceNums"] = etInvoiceId.text.toString().trim()
        requestMap["expressInfo"] = etExpressCode.text.toString().trim()
        requestMap["invoiceCount"] = etInvoiceNum.text.toString().trim()
        requestMap["invoiceRate"] = edtInvoiceRate.text.toString().trim()
        requestMap["invoiceType"] = "100"
        // MoneyUtil.parse is the inverse of the formatMoney used when the form is filled.
        requestMap["invoiceAmount"] = MoneyUtil.parse(etInvoiceMoney.text.toString().trim())
        requestMap["invoiceCode"] = etInvoiceCode.text.toString().trim()
        val requestBody = RequestBodyUtil.mapToRawBody(requestMap)
        showLoading()
        TradeNetWork.getAuthApi().uploadInvoice(requestBody).requestWithConfig(this, object : ResponseObserver<ResponseInfo<*>>(this) {
            override fun onNext(t: ResponseInfo<*>) {
                // On a non-success result nothing happens here, and the form keeps its input.
                if (t.isSuccessResult) {
                    startActivity(Intent(this@InvoiceActivity, InvoiceSubmitResultActivity::class.java))
                    // Finishing stops the back key from returning to the submitted form.
                    finish()
                }
            }
        })
    }

    /**
     * Fields are checked in a fixed order. The first empty one shows its own toast and returns
     * false, so only one message appears per tap.
     */
    private fun validateInput(): Boolean {
        val inputData = tvSelectDate.text.toString()
        if (inputData.isEmpty()) {
            ToastUtil.show("请选择开票日期")
            return false
        }
        val invoiceCode = etInvoiceCode.text.toString()
        if (invoiceCode.isEmpty()) {
            ToastUtil.show("请输入发票代码")
            return false
        }
        val invoiceNums = etInvoiceId.text.toString()
        if (invoiceNums.isEmpty()) {
            ToastUtil.show("请输入发票号码")
            return false
        }
        val invoiceAmount = etInvoiceMoney.text.toString()
        if (invoiceAmount.isEmpty()) {
            ToastUtil.show("请输入发票金额")
            return false
        }
        val invoiceRate = edtInvoiceRate.text.toString()
        if (invoiceRate.isEmpty()) {
            ToastUtil.show("请输入发票税点")
            return false
        }
        val invoiceCount = etInvoiceNum.text.toString()
        if (invoiceCount.isEmpty()) {
            ToastUtil.show("请输入发票张数")
            return false
        }
        val expressInfo = etExpressCode.text.toString()
        if (expressInfo.isEmpty()) {
            ToastUtil.show("请输入快递单号")
            return false
        }


        return true
    }
}
