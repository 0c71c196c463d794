/*
 * Lets the user change a settlement bank card: the card number and bank come from an uploaded card
 * photo that the server recognises, or from looking up a typed number. The user then picks a
 * region and a branch and submits the change. The fields bankCardResult, province, city, district,
 * branchBank, cardImg and merchantInfo are shared between the picker callbacks, network callbacks
 * and submit(). The order matters: a bank result and a city must exist before a branch can be
 * chosen. Submitting needs a card number, a city and a branch, and a bank change clears the region
 * and branch so they must be picked again.
 */
package com.galbevo.auth.ui.settlement

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.galbevo.auth.R
import com.galbevo.auth.entity.BankCardResult
import com.galbevo.auth.entity.BankInfo
import com.galbevo.auth.ui.BranchBankActivity
import com.galbevo.commonbusiness.entity.BranchBankInfo
import com.galbevo.commonbusiness.entity.MerchantInfo
import com.galbevo.commonbusiness.entity.ResponseInfo
import com.galbevo.commonbusiness.entity.UploadImgBackBean
import com.galbevo.commonbusiness.entity.ZoneInfo
import com.alibaba.android.arouter.facade.annotation.Route
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lzy.imagepicker.ui.ImageGridActivity
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.auth.net.AuthNetWork
import app.auth.popup.CityPickPopup
import com.galbevo.commonbusiness.base.ActivityResultCallback
import com.galbevo.commonbusiness.util.PictureSelectorConfig
import com.galbevo.commonbase.net.RequestBodyUtil
import com.galbevo.commonbase.net.ResponseObserver
import app.module.business.dialog.PrivacyDialog
import app.module.business.util.AppEnvironment
import com.galbevo.commonbase.util.PreferenceUtils
import com.galbevo.commonbusiness.session.AppCache
import app.session.UploadHelper
import app.session.requestWithConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import kotlinx.android.synthetic.main.auth_activity_modify_card.*

@Route(path = "/auth/settlementCard")
class ModifyCardActivity : BaseActivity(), TextView.OnEditorActionListener, View.OnClickListener {

    // Set by recognition or by a card-number lookup; supplies bankId for the branch search and for
    // submit, and its bankName is the baseline queryBankInfo compares against.
    private var bankCardResult: BankCardResult? = null
    // Created in initViews before initCityPicker reads its picker, so that order must stay.
    private lateinit var cityPopup: CityPickPopup
    private var province: ZoneInfo? = null
    // Set only by the city picker; null means no region chosen, which checkInput and
    // goToBranchBank both test. queryBankInfo resets only this one of the three.
    private var city: ZoneInfo? = null
    private var district: ZoneInfo? = null
    // Filled by the AppCache observer; submit reads the account holder's name from it.
    private var merchantInfo: MerchantInfo? = null
    lateinit var appCache: AppCache
    // Comes back from BranchBankActivity under request code 200; cleared when the looked-up bank
    // changes.
    private var branchBank: BranchBankInfo? = null

    // 100 unless the starting intent passes 200; it picks the screen label and is sent unchanged
    // on submit.
    private var accountType: Int = 100
    private lateinit var rxPermissions: RxPermissions
    private var pictureSelector: ImagePicker? = null
    // Holds only the most recent upload subscription, so onDestroy can cancel that one.
    private var disposable: Disposable? = null
    private var privacyDialog: PrivacyDialog? = null
    // Asks for camera and storage together; RxPermissions emits a single true only when every
    // requested permission is granted. It then configures the shared ImagePicker for one image
    // with a camera entry and no cropping, and uploads the first chosen path.
    private fun openImageGrid() {
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe {
                if (!it) {
                    showToast("权限已拒绝使用，请前往设置-应用管理-开启权限")
                    return@subscribe
                }
                // ImagePicker is a shared instance, so it is reconfigured on every open rather
                // than once.
                pictureSelector = ImagePicker.getInstance()
                pictureSelector?.setImageLoader(PictureSelectorConfig())
                pictureSelector?.setMultiMode(false)
                pictureSelector?.setShowCamera(true)
                pictureSelector?.setCrop(false)
                val intentPicPicture = Intent(this@ModifyCardActivity, ImageGridActivity::class.java)
                intentPicPicture.putExtra("TAKE", false)
                startActivityForCallback(intentPicPicture, REQUEST_CODE_PICKER, object : ActivityResultCallback {
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        // A null data intent, as when nothing is returned, skips the upload.
                        if (requestCode == REQUEST_CODE_PICKER && data != null) {
                            // Multi mode is off, so the first item is the single selected image.
                            val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                            //拿到选中的图片
                            val picture = images[0].path
                            uploadImage(picture)
                        }
                    }
                })
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.auth_activity_modify_card)
        setStatusBarColor(R.color.common_bg_white, true)
        initTitle(true, "修改结算信息")
        initViews()
    }

    private fun initViews() {
        // For this stored AGENT_ID the card button shows an album icon, matching the gallery-only
        // branch in onClick.
        if(PreferenceUtils.getString("AGENT_ID") == "855813173197418496"){
            findViewById<ImageView>(R.id.selectCard).setImageResource(R.drawable.auth_photo_album)
        }
        rxPermissions = RxPermissions(this)

        accountType = intent.getIntExtra("accountType", 100)
        if (accountType == 200) {
            tvMerchantType.text = "服务费账户"
        }else{
            tvMerchantType.text = "分润账户"
        }
        appCache = AppCache.getInstance()
        // Observed with this activity as lifecycle owner, so updates stop after destroy; a null
        // merchant shows an empty name.
        appCache.merchantInfo.observe(this) { result ->
            merchantInfo = result
            tvName.text = result?.subjectName ?: ""
        }

        cityPopup = CityPickPopup(this)
        initCityPicker()

        // Only these four views are wired here; the other branches in onClick need their listeners
        // set elsewhere.
        selectCard.setOnClickListener(this)
        llZone.setOnClickListener(this)
        tvBankName.setOnClickListener(this)
        llBranchBank.setOnClickListener(this)
    }

    // Receives the branch chosen in BranchBankActivity, started by goToBranchBank with request
    // code 200; a cancelled or empty result leaves the previous branch.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return
            }
            branchBank = data.getSerializableExtra("branchBank") as BranchBankInfo?
            tvBranchBank.text = branchBank?.zbankFullName
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.llZone -> {
                cityPopup.show()
            }
            R.id.llBranchBank -> {
                goToBranchBank()
            }
            R.id.rlTakePhotoCard -> {
                openImageGrid()
            }
            R.id.tvBankName -> queryBankInfo()
            R.id.selectCard -> {
                // For the matching AGENT_ID the image comes from the gallery with only storage
                // permission. The privacy dialog (type 5) is shown until the user once confirms,
                // which sets PRIVACY_INVITE_ONE.
                if(PreferenceUtils.getString("AGENT_ID") == "855813173197418496"){
                    if (PreferenceUtils.getBoolean("PRIVACY_INVITE_ONE", false)) {
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe {
                                if (it) {
                                    //取图库(本地)
                                    val intent = Intent(Intent.ACTION_PICK, null)
                                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                                    startActivityForCallback(intent, 202, object : ActivityResultCallback {
                                        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                                            if (requestCode == 202 && data != null) {
                                                val uri = data.data
                                                // The content URI is turned into a file path, which
                                                // can be empty when the media store has no path for
                                                // it.
                                                uploadImage(getRealPathFromUri(this@ModifyCardActivity,uri))
                                            }
                                        }
                                    })
                                } else {
                                    showToast("权限已拒绝使用，请前往设置-应用管理-开启权限")
                                }
                            }
                    } else {
                        privacyDialog = PrivacyDialog(this)
                        privacyDialog?.showWithType(5)
                        privacyDialog?.setOnResultListener { confirmed: Boolean ->
                            if (confirmed) {
                                // The flag is saved before asking permission, so a later denial
                                // does not bring the dialog back.
                                PreferenceUtils.putBoolean("PRIVACY_INVITE_ONE", true)
                                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe {
                                        if (it) {
                                            //取图库(本地)
                                            val intent = Intent(Intent.ACTION_PICK, null)
                                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                                            startActivityForCallback(intent, 202, object : ActivityResultCallback {
                                                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                                                    if (requestCode == 202 && data != null) {
                                                        val uri = data.data
                                                        uploadImage(getRealPathFromUri(this@ModifyCardActivity,uri))
                                                    }
                                                }
                                            })
                                        } else {
                                            showToast("权限已拒绝使用，请前往设置-应用管理-开启权限")
                                        }
                                    }
                            }
                        }
                    }
                } else {
                    // All other agents use the camera-capable picker behind a separate consent
                    // flag and dialog type 2.
                    if (PreferenceUtils.getBoolean("PRIVACY_MODIFY_CARD", false)) {
                        openImageGrid()
                    } else {
                        privacyDialog = PrivacyDialog(this)
                        privacyDialog?.showWithType(2)
                        privacyDialog?.setOnResultListener { confirmed: Boolean ->
                            if (confirmed) {
                                PreferenceUtils.putBoolean("PRIVACY_MODIFY_CARD", true)
                                openImageGrid()
                            }
                        }
                    }
                }
            }
            R.id.tvSubmit -> {
                submit()
            }
            R.id.tvBack -> {
                finish()
            }
        }

    }

    // Disposing first stops a running upload from touching views after the activity is gone.
    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    /**
     * 从Uri获取图片的文件路径
     */
    @SuppressLint("Range")
    fun getRealPathFromUri(context: Context, uri: Uri?): String {
        // Reads the media store DATA column for the URI. It returns an empty string when the URI
        // or cursor is null or the read throws, and the finally block closes the cursor even on
        // the return inside try.
        if (uri == null) return ""
        val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
        val mContentResolver: ContentResolver = context.contentResolver
        val cursor: Cursor? = mContentResolver.query(uri, filePathColumn, null, null, null)
        if (cursor != null) {
            // The moveToFirst result is unchecked; an empty cursor or a missing column makes
            // getString throw, and the catch turns that into an empty path.
            cursor.moveToFirst()
            try {
                val path: String = cursor.getString(cursor.getColumnIndex(filePathColumn[0]))
                return path
            } catch (e: Exception) {
                return ""
            } finally {
                cursor.close()
            }
        }
        return ""
    }

    /**
     * 识别银行卡信息
     */
    fun recognizeBankCard(filePath: String) {
        // Sends the server-side path from a finished upload under "filepath". On success it fills
        // the card number and bank name but leaves region and branch untouched.
        val map = HashMap<String, Any>()
        map["filepath"] = filePath
        showLoading("识别中")
        val body = AuthNetWork.getAuthApi().recognizeBankCard(RequestBodyUtil.mapToRawBody(map))
        body.requestWithConfig(this, object : ResponseObserver<ResponseInfo<BankCardResult>>(this) {
            override fun onNext(responseInfo: ResponseInfo<BankCardResult>) {
                if (responseInfo.isSuccessResult) {
                    // Stored so later lookups compare against this bank and the branch search and
                    // submit use its bankId.
                    bankCardResult = responseInfo.data
                    etBankCardNo.setText(responseInfo.data.bankcardNo)
                    tvBankName.text = responseInfo.data.bankName
                }
            }
        })
    }

    /**
     * 根据银行卡号查询银行信息
     */
    private fun queryBankInfo() {
        // Sends the number exactly as typed; only submit trims it.
        val map = HashMap<String, Any>()
        map["cardNo"] = etBankCardNo.text.toString()
        val body = AuthNetWork.getAuthApi().queryCardInfo(RequestBodyUtil.mapToRawBody(map))
        body.requestWithConfig(this, object : ResponseObserver<ResponseInfo<BankCardResult>>(this) {
            override fun onNext(responseInfo: ResponseInfo<BankCardResult>) {
                if (responseInfo.isSuccessResult) {
                    val getBankName = responseInfo.data.bankName.trim()
                    val myBankName = bankCardResult?.bankName?.trim()
                    //限制银行发生改变才清空银行+开户支行信息
                    if (myBankName != getBankName) {
                        tvBankName.text = responseInfo.data.bankName
                        tvZone.text = ""
                        tvBranchBank.text = ""
                        city = null
                        branchBank = null
                    }
                    // This is stored after the comparison, so the next lookup compares against
                    // this response; a failed lookup keeps the bank found before.
                    bankCardResult = responseInfo.data
                }
            }
        })
    }

    private fun initCityPicker() {
        // The three options are cast to ZoneInfo, so the picker must be fed ZoneInfo items.
        cityPopup.picker.setOnOptionsSelectListener { _, provinceItem, _, cityItem, _, districtItem ->
            province = provinceItem as ZoneInfo
            city = cityItem as ZoneInfo
            district = districtItem as ZoneInfo
            val provinceName = province?.name
            val cityName = city?.name
            val districtName = district?.name
            // The nullable-safe equals treats equal province and city names as one place. For
            // province "A" and city "A" it shows "A"; otherwise "A", "B" and district "C" are
            // joined with no separator as "ABC".
            if (provinceName.equals(cityName)) {
                tvZone.text = cityName
            } else {
                tvZone.text = "${provinceName}${cityName}${districtName}"
            }
        }
        //键盘收起时根据卡号查询银行信息
        etBankCardNo.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                window.decorView.getWindowVisibleDisplayFrame(rect)
                val screenHeight = window.decorView.rootView.height
                // Example: root height 2400 and visible bottom 1400 give 1000, above 2400/3 = 800,
                // so it counts as shown; bottom 2300 gives 100, so hidden.
                val keyboardHeight = screenHeight - rect.bottom
                val isKeyboardShown = keyboardHeight > screenHeight / 3

                if (isKeyboardShown) {
                    keyboardShown = true
                } else {
                    // It acts only on a shown-to-hidden change, and the reset below limits it to
                    // one lookup per hide. The field must be focused and hold at least 16
                    // characters.
                    if (keyboardShown) {
                        if (etBankCardNo.isFocused && etBankCardNo.text.toString().length >= 16) {
                            queryBankInfo()
                        }
                        keyboardShown = false
                    }
                }
            }
        })
        // This activity handles the keyboard action key for the card number field.
        etBankCardNo.setOnEditorActionListener(this)
    }

    // Hiding the keyboard here triggers the layout listener's lookup. Returning false leaves the
    // action unconsumed, so the default handling still runs.
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        hideKeyboard(this)
        return false
    }

    // Stops at the first failed check. Missing optional values go out as "" for text and 0 for
    // codes, and isCompanySettle is always false.
    private fun submit() {
        if (!checkInput()) return
        val map = HashMap<String, Any>()
        map["cardImg"] = cardImg?: ""
        map["cardNum"] = etBankCardNo.text.toString().trim()
        // The bank id comes from the last recognition or lookup, while bankName is read from the
        // label, which a lookup may have replaced.
        map["bank"] = bankCardResult?.bankId ?: ""
        map["cityCode"] = city?.code ?: 0
        map["provCode"] = province?.code ?: 0
        map["districtCode"] = district?.code ?: 0
        map["zBankCode"] = branchBank?.zbankCode ?: 0
        map["zBankName"] = branchBank?.zbankFullName ?: ""
        map["bankName"] = tvBankName.text.toString()

        map["name"] = merchantInfo?.basicInfoVo?.name ?: ""
        map["accountType"] = accountType
        map["isCompanySettle"] = false
        showLoading()
        val body = AuthNetWork.getAuthApi().modifyCard(RequestBodyUtil.mapToRawBody(map))
        body.requestWithConfig(this, object : ResponseObserver<ResponseInfo<*>>(this) {
            override fun onNext(responseInfo: ResponseInfo<*>) {
                if (responseInfo.isSuccessResult) {
                    // The success view is shown and a fresh BankInfo event is posted for any
                    // EventBus subscribers.
                    llSuccessView.visibility = View.VISIBLE
                    EventBus.getDefault().post(BankInfo())
                    // The organisation, with its card, is loaded again only after a successful change.
                    AppCache.getInstance().clear()
                }
            }
        })
    }

    private fun uploadImage(filePath: String) {
        showLoading("正在上传...")
        // The second argument is 200 when the environment type is 100, otherwise 900. The third is
        // 2 × 1024 × 1024 = 2,097,152 bytes. Work runs on the io scheduler and results arrive on
        // the main thread.
        UploadHelper.upload(filePath, if (AppEnvironment.current.type() == 100) 200 else 900, (2 * 1024 * 1024).toLong())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ResponseInfo<UploadImgBackBean>>() {
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    // Kept so that onDestroy cancels an upload still running.
                    this@ModifyCardActivity.disposable = disposable
                }

                override fun onNext(responseInfo: ResponseInfo<UploadImgBackBean>) {
                    if (responseInfo.isSuccessResult) {
                        // Kept for submit; recognition then shows its own loading message.
                        cardImg = responseInfo.data.filepath
                        recognizeBankCard(responseInfo.data.filepath)
                    } else {
                        // No recognition follows to end the loading, so it ends here.
                        hideLoading()
                    }
                }

                // Hides the loading first so the screen is not left blocked, then lets the base
                // observer handle the error.
                override fun onError(e: Throwable) {
                    hideLoading()
                    super.onError(e)
                }
            })
    }

    // Remembers across layout callbacks whether the keyboard was last seen open.
    private var keyboardShown: Boolean = false

    // The bank is not checked here, because a branch can only be picked after goToBranchBank has
    // required a bank result.
    private fun checkInput(): Boolean {
        if (etBankCardNo.text.toString().isEmpty()) {
            showToast("银行卡号未填写")
            return false
        }
        if (city == null) {
            showToast("未选择开户地址")
            return false
        }
        if (branchBank == null) {
            showToast("未选择开户支行")
            return false
        }
        return true
    }

    // Needs both a bank result and a city, since the branch search is keyed by bankId and city
    // code. The choice comes back in onActivityResult with request code 200.
    private fun goToBranchBank() {
        if (bankCardResult == null) {
            showToast("银行卡信息未填写")
            return
        }
        if (city == null) {
            showToast("开户地址未选择")
            return
        }
        val intent = Intent(this, BranchBankActivity::class.java)
        intent.putExtra("bankId", bankCardResult?.bankId ?: "")
        intent.putExtra("cityCode", city?.code ?: 0)
        startActivityForResult(intent, 200)
    }

    // Server path of the last uploaded card image; submit sends an empty string if none was
    // uploaded.
    var cardImg: String? = null

    companion object {
        /**
         * Kept apart from 200 for the branch screen and 202 for the gallery, so each callback can
         * tell its own result.
         */
        private val REQUEST_CODE_PICKER = 101
    }

}
