/*
 * Shows a bottom popup that lists devices from the machine list request, ten per page, and lets
 * the user tick devices and send the ticked ones to a callback. showDevices sets the type and bind
 * filters, clears the search text and loads page 1 with a loading indicator. The first successful
 * reply opens the popup. Pull-to-refresh, the search key and loadDeviceList reload page 1, and
 * load-more fetches further pages until the list reaches the total the server reported. pageIndex
 * and totalCount are shared by all loads.
 */
package app.machine.transfer.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.app.common.adapter.BaseDeviceAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.LoadType
import com.galbevo.commonbase.net.RequestBodyUtil
import com.galbevo.commonbase.net.ResponseObserver
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbusiness.entity.ResponseInfo
import com.galbevo.machine.R
import com.galbevo.machine.entity.BindInfoBean
import com.galbevo.ldhb.entity.DeviceManageBean
import com.galbevo.machine.net.MachineNetWork
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.session.requestWithConfig
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import razerdp.basepopup.BasePopupWindow
import java.util.HashMap

class DeviceSelectPopup(context: Context) : BasePopupWindow(context), OnRefreshListener,
	OnLoadMoreListener {

	/**
	 * Kotlin runs init blocks and property initializers in declaration order, so this block must
	 * stay above the findViewById fields; otherwise they would look up views before the content
	 * view exists.
	 */
	init {
		setContentView(R.layout.machine_popup_select_transfer_deivce)
	}

	private var totalCount = 0

	/**
	 * "0" means no type filter, so loadData leaves deviceType out of the request.
	 */
	private var deviceType = "0"
	private var bindFlag = false
	/**
	 * This is the 1-based number of the page last asked for. A refresh resets it, load-more raises
	 * it, and a failed load-more lowers it again.
	 */
	private var pageIndex = 1
	private var callback: ((MutableList<BindInfoBean>) -> Unit)? = null

	private val deviceList = findViewById<RecyclerView>(R.id.rvDeviceList)
	private val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
	private val sureButton = findViewById<TextView>(R.id.tvSure)
	private val searchEdit = findViewById<EditText>(R.id.etSearchMsg)
	private val deviceNumText = findViewById<TextView>(R.id.tvDeviceNum)
	private val selectAllBox = findViewById<CheckBox>(R.id.cbSelect)
	private val selectLayout = findViewById<LinearLayout>(R.id.llSelect)
	private val closeImage = findViewById<ImageView>(R.id.ivClose)

	private val adapter: DeviceAdapter by lazy {
		DeviceAdapter()
	}

	init {
		setPopupGravity(Gravity.BOTTOM)
		setOutSideDismiss(false)
		// This runs after the view fields are set, so initView can attach listeners to them.
		initView()
	}

	private fun initView() {
		updateSelectNum()
		deviceList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
		deviceList.adapter = adapter
		adapter.setOnItemClickListener { _, _, position ->
			val item = adapter.data[position]
			item.isSelect = !item.isSelect

			adapter.notifyItemChanged(position)

			updateSelectNum()
		}
		searchEdit.setOnEditorActionListener { _, actionId, _ ->
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				// The search goes through onRefresh, so it starts again from page 1 with the
				// trimmed text as the sn filter.
				refreshLayout.autoRefresh()
			}
			false
		}
		sureButton.setOnClickListener {
			dismiss()
			callback?.invoke(getSelectedDevices())
		}
		closeImage.setOnClickListener {
			dismiss()
		}
		selectLayout.setOnClickListener {
			selectAllBox.isChecked = !selectAllBox.isChecked
			selectAll(selectAllBox.isChecked)
		}
		refreshLayout.setOnRefreshListener(this)
		refreshLayout.setOnLoadMoreListener(this)
	}

	private fun updateSelectNum() {
		val selectList = adapter.data.filter { it.isSelect }
		deviceNumText.text = HtmlCompat.fromHtml(context.getString(R.string.machine_select_num, selectList.size.toString()),
			HtmlCompat.FROM_HTML_MODE_COMPACT)
	}

	/**
	 * Returns at most the first 50 ticked items, in list order. Each ticked item past 50 shows the
	 * toast once, so with 53 ticked the caller gets 50 items and three toasts appear.
	 */
	private fun getSelectedDevices(): MutableList<BindInfoBean> {
		val selectList = mutableListOf<BindInfoBean>()
		adapter.data.forEach {
			if (it.isSelect) {
				if (selectList.size < 50) {
					selectList.add(it)
				} else {
					ToastUtil.showToast("最多允许选择50台设备")
				}
			}
		}
		return selectList
	}

	override fun onRefresh(refreshLayout: RefreshLayout) {
		loadData(LoadType.PulltoRefresh)
	}

	override fun onLoadMore(refreshLayout: RefreshLayout) {
		// With pageSize 10 and totalCount 23, the third page brings the list to 23 items. The next
		// pull then marks no more data instead of sending a request.
		if (adapter.data.size >= totalCount) {
			refreshLayout.setNoMoreData(true)
		} else {
			loadData(LoadType.LoadMore)
		}
	}

	private fun loadData(loadType: LoadType, show: Boolean = true) {
		// The popup's context must be a BaseActivity, which supplies the loading indicator and
		// finishLoad.
		val activity = context as BaseActivity
		when (loadType) {
			LoadType.PulltoRefresh -> pageIndex = 1
			LoadType.LoadMore -> pageIndex++
			LoadType.NoPullToRefresh -> {
				pageIndex = 1
				activity.showLoading()
			}
		}
		val map = HashMap<String, Any>()
		map["isBind"] = bindFlag
		if (deviceType != "0") {
			map["deviceType"] = deviceType
		}
		map["pageIndex"] = pageIndex
		map["pageSize"] = 10
		map["sn"] =  searchEdit.text.toString().trim()

		MachineNetWork.getInstance().getMachineList(RequestBodyUtil.mapToRawBody(map))
				.requestWithConfig(activity, object : ResponseObserver<ResponseInfo<DeviceManageBean>>(activity) {
					override fun onNext(info: ResponseInfo<DeviceManageBean>) {
						// Called before the result is checked, so the refresh or load animation
						// ends even when the result reports failure.
						activity.finishLoad(loadType, true, refreshLayout)
						if (info.isSuccessResult()) {
							totalCount = info.data.pageData.dataTotal
							when (loadType) {
								LoadType.PulltoRefresh, LoadType.NoPullToRefresh -> adapter.setList(info.data.pageData.data)
								LoadType.LoadMore -> adapter.addData(info.data.pageData.data)
							}
							// show is false only from loadDeviceList, so that call updates the
							// data without opening the popup.
							if (show && !isShowing) {
								showPopupWindow()
							}
						} else if (loadType == LoadType.LoadMore) {
							// the page that did not come is asked for again on the next load-more
							pageIndex--
						}
					}

					override fun onError(e: Throwable) {
						activity.finishLoad(loadType, false, refreshLayout)
						if (loadType == LoadType.LoadMore) {
							pageIndex--
						}
						super.onError(e)
					}
				})
	}

	/**
	 * Sets every loaded item to one state. Items appended later by load-more keep their own flag.
	 */
	private fun selectAll(select: Boolean) {
		adapter.data.forEach {
			it.isSelect = select
		}
		adapter.notifyDataSetChanged()
		updateSelectNum()
	}

	/**
	 * Loads the list of the type last asked for without showing it; showDevices shows it.
	 */
	fun loadDeviceList() {
		// Reuses the type, bind flag and search text from the last showDevices call.
		loadData(LoadType.PulltoRefresh, false)
	}

	// isBind true已绑定 false 未绑定
	fun showDevices(deviceType: String, isBind: Boolean = false, responseCallback: ((MutableList<BindInfoBean>) -> Unit)? = null) {
		// The callback and filters are stored before loading because loadData reads them when it
		// builds the request.
		this.callback = responseCallback
		this.deviceType = deviceType
		searchEdit.setText(null)
		bindFlag = isBind
		loadData(LoadType.NoPullToRefresh)
	}

	inner class DeviceAdapter : BaseDeviceAdapter<BindInfoBean, BaseViewHolder>(R.layout.machine_rv_select_transfer_device_item) {

		override fun convert(holder: BaseViewHolder, item: BindInfoBean) {
			// The row is bound from the item's isSelect flag, so the checkbox follows the model
			// after each notify call.
			holder.setText(R.id.tvName, item.sn)
			holder.getView<CheckBox>(R.id.cbSelect).isChecked = item.isSelect
		}
	}

}
