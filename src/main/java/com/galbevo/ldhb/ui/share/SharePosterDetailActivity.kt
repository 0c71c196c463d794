/*
 * Shows a swipeable gallery of share posters passed in through the intent, and shares a snapshot
 * of the screen's main layout as an image. initViews reads the poster list and start index, fills
 * the ViewPager2 through the lazily created adapter, and installs PosterPageTransformer, which
 * scales each page by its distance from the centre. It also asks StaticResourceLoader for the
 * share-registration resource; when the callback fires, commonBean is set and buildShareUrl
 * combines it with the cached merchant info into shareUrl. Tapping the share button renders
 * llShareMain into a bitmap and hands it to ShareHelper.
 */
package com.galbevo.ldhb.ui.share

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.galbevo.commonbase.base.BaseActivity
import app.core.base.util.CryptoUtil
import app.share.ShareHelper
import com.galbevo.commonbusiness.session.AppCache
import com.alibaba.android.arouter.facade.annotation.Route
import app.session.StaticResourceHolder
import app.session.StaticResourceLoader
import app.cymeza.share.adapter.ShareResPagerAdapter
import com.galbevo.commonbase.widget.CircleImageView
import com.galbevo.commonbase.widget.HcLinearLayout
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.commonbusiness.entity.MerchantInfo
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.ldhb.R
import com.galbevo.ldhb.entity.ShareResInfo
import java.util.Date

@Route(path = "/app/sharePoster")
class SharePosterDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Filled in initViews from the posterBean extra; reading it before then throws.
     */
    lateinit var posterBeans: ArrayList<ShareResInfo>

    /**
     * Null until the static-resource callback runs; while it is null, buildShareUrl leaves
     * shareUrl unchanged.
     */
    var commonBean: StaticCommonBean? = null

    /**
     * Start page index from the mPosition extra, 0 when the extra is absent.
     */
    var position = 0

    // The share link (the share-registration resource with the signed merchant data), built once the static resources are in
    var shareUrl = ""

    // Shrinks pages that move away from the centre down to minScale
    private inner class PosterPageTransformer : ViewPager2.PageTransformer {

        /**
         * Read from the activity's resources, so the transformer has to be created once the
         * activity exists, as initViews does.
         */
        private val radius: Float = resources.getDimension(R.dimen.dp_15)

        private val minScale = 0.9f

        override fun transformPage(page: View, position: Float) {
            // Expects each page to be a FrameLayout whose first child is a FrameLayout holding a
            // CircleImageView as its first child; any other page layout makes these casts throw.
            val childView = ((page as FrameLayout).getChildAt(0) as FrameLayout)
                .getChildAt(0) as CircleImageView
            when {
                position < -1 -> {
                    childView.setRadius(radius)
                    page.scaleX = minScale
                    page.scaleY = minScale
                }

                position <= 1 -> {
                    val scale: Float
                    // position is the page's offset from the centre in page widths, and the scale
                    // falls by 0.1 per page: -0.5 and 0.5 both give 0.95, and ±1 gives 0.9, which
                    // meets the outer branches without a jump.
                    if (position < 0) {
                        //[minScale, 1]
                        scale = 1 + (1 - minScale) * position
                        childView.setRadius(radius)
                        page.scaleX = scale
                        page.scaleY = scale
                    } else {
                        //[1, minScale]
                        scale = 1 - (1 - minScale) * position
                        childView.setRadius(radius)
                        page.scaleX = scale
                        page.scaleY = scale
                    }
                }

                else -> {
                    childView.setRadius(radius)
                    page.scaleX = minScale
                    page.scaleY = minScale
                }
            }
        }

    }

    /**
     * Produces resValue?data=<encrypted recommenderPhone and code>&timestamp=<11 digits>, and
     * assigns shareUrl only when both the cached merchant info and commonBean are present.
     */
    private fun buildShareUrl() {
        val url = StringBuilder()
        val mParams = StringBuilder()
        val merchantInfo: MerchantInfo? = AppCache.getInstance().merchantInfo.value
         merchantInfo?.let {
             mParams.append("recommenderPhone=${it.phone}")
                 .append("&code=${it.merchantId}")
             commonBean?.let { u->
                 url.append(u.resValue)
                     .append("?data=${signParams(mParams.toString())}")
                 shareUrl = url.toString()
             }

         }
    }

    // Encrypts the parameters with a key built from the last 11 digits of the current time
    private fun signParams(params:String):String{
        val timeStamp = "${Date().time}"
        // For a 13-digit millisecond value, substring(2, 13) keeps the last 11 digits, which go
        // into the key and are also sent as the timestamp parameter.
        val timeStampTemple = timeStamp.substring(timeStamp.length - 11,timeStamp.length)
        val token = CryptoUtil.encrypt(params,"${timeStampTemple}XXXXX")
        return "${token}&timestamp=$timeStampTemple"
    }

    /**
     * Created on first use in initViews, where it becomes the pager's adapter.
     */
    private val presenter by lazy {
        ShareResPagerAdapter(this)
    }

    private val shareHelper by lazy {
        ShareHelper(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before initViews looks up its views.
        setContentView(R.layout.activity_poster_detail)
        setStatusBarColor(R.color.colorBlack, true)
        initTitle(true, "分享海报")
        initViews()
    }

    /**
     * Draws the view at its current laid-out size over white, so transparent areas come out white;
     * a view with zero width or height makes createBitmap throw.
     */
    private fun captureView(view: View): Bitmap {
        val bm = Bitmap.createBitmap(
            view.width, view.height, Bitmap.Config.ARGB_8888
        )
        with(Canvas(bm)) {
            drawColor(Color.WHITE)
            view.draw(this)
        }
        return bm
    }

    private fun initViews() {
        findViewById<HcTextView>(R.id.tvShare).setOnClickListener(this)
        posterBeans = intent.getParcelableArrayListExtra("posterBean")
        position = intent.getIntExtra("mPosition",0)
        // shareUrl is built only once this callback delivers the resources.
        StaticResourceLoader.loadStaticResources(object : StaticResourceLoader.Callback {
            override fun onResult(data: StaticResourceHolder) {
                commonBean = data.shareRegProtocol
                buildShareUrl()
            }
        })
        findViewById<ViewPager2>(R.id.vp2Poster).adapter = presenter

        // Keeps three pages on each side laid out, so the transformer has already scaled
        // neighbouring posters when they come into view.
        findViewById<ViewPager2>(R.id.vp2Poster).offscreenPageLimit = 3
        presenter.setItems(posterBeans)
        findViewById<ViewPager2>(R.id.vp2Poster).setPageTransformer(PosterPageTransformer())
        // Jumps to the start poster without a scroll animation.
        findViewById<ViewPager2>(R.id.vp2Poster).setCurrentItem(position,false)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tvShare -> {
                shareHelper.shareBitmap(captureView(findViewById<HcLinearLayout>(R.id.llShareMain)), true, true)
            }
        }
    }
}
