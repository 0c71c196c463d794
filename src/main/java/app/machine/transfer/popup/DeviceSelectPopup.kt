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
import com.galbevo.commonbase.adapter.BaseRecyclerAdapter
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
import h.s.a.b.c.a.f_2
import h.s.a.b.c.c.e_2
import h.s.a.b.c.c.g_2
import s.a.c
import java.util.HashMap

class DeviceSelectPopup(context: Context) : c(context), g_2,
	e_2 {

	private var totalCount = 0

	private var deviceType = "0"
	private var bindFlag = false
	private var pageIndex = 1
	private var callback: ((MutableList<BindInfoBean>) -> Unit)? = null

	private val deviceList = J<RecyclerView>(R.id.rvDeviceList)
	private val refreshLayout = J<SmartRefreshLayout>(R.id.refreshLayout)
	private val sureButton = J<TextView>(R.id.tvSure)
	private val searchEdit = J<EditText>(R.id.etSearchMsg)
	private val deviceNumText = J<TextView>(R.id.tvDeviceNum)
	private val selectAllBox = J<CheckBox>(R.id.cbSelect)
	private val selectLayout = J<LinearLayout>(R.id.llSelect)
	private val closeImage = J<ImageView>(R.id.ivClose)

	private val adapter: DeviceAdapter by lazy {
		DeviceAdapter()
	}

	init {
		u0(Gravity.BOTTOM)
		n0(false)
		initView()
	}

	private fun initView() {
		updateSelectNum()
		deviceList.layoutManager = LinearLayoutManager(L(), RecyclerView.VERTICAL, false)
		deviceList.adapter = adapter
		adapter.a0 { _, _, position ->
			val item = adapter.u()[position]
			item.isSelect = !item.isSelect

			adapter.notifyItemChanged(position)

			updateSelectNum()
		}
		searchEdit.setOnEditorActionListener { _, actionId, _ ->
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				refreshLayout.u()
			}
			// Returning false leaves the editor action unconsumed, so the default handling still
			// runs.
			false
		}
		sureButton.setOnClickListener {
			D()
			callback?.invoke(getSelectedDevices())
		}
		closeImage.setOnClickListener {
			D()
		}
		selectLayout.setOnClickListener {
			// The checkbox state flips first and all rows are then set to it, which covers only
			// the pages loaded so far.
			selectAllBox.isChecked = !selectAllBox.isChecked
			selectAll(selectAllBox.isChecked)
		}
		refreshLayout.K(this)
		refreshLayout.J(this)
	}

	private fun updateSelectNum() {
		val selectList = adapter.u().filter { it.isSelect }
		// The string resource holds HTML markup, and the count is put into it as text.
		deviceNumText.text = HtmlCompat.fromHtml(L().getString(R.string.machine_select_num, selectList.size.toString()),
			HtmlCompat.FROM_HTML_MODE_COMPACT)
	}

	private fun getSelectedDevices(): MutableList<BindInfoBean> {
		val selectList = mutableListOf<BindInfoBean>()
		adapter.u().forEach {
			if (it.isSelect) {
				// Only the first 50 selected rows in list order are returned, and each selected
				// row past that shows the toast once, so 52 selected rows pass 50 on and show the
				// toast twice.
				if (selectList.size < 50) {
					selectList.add(it)
				} else {
					ToastUtil.showToast("最多允许选择50台设备")
				}
			}
		}
		return selectList
	}

	override fun s(refreshLayout: f_2) {
		loadData(LoadType.PulltoRefresh)
	}

	override fun G(refreshLayout: f_2) {
		// With 10 rows per page and a total of 25, the third page brings 25 loaded rows, so the
		// next pull-up sends no request.
		if (adapter.u().size >= totalCount) {
			refreshLayout.a(true)
		} else {
			loadData(LoadType.LoadMore)
		}
	}

	private fun loadData(loadType: LoadType) {
		val activity = L() as BaseActivity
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
		// A type of "0" sends no deviceType key, so the list is not filtered by type.
		if (deviceType != "0") {
			map["deviceType"] = deviceType
		}
		map["pageIndex"] = pageIndex
		// The page size must stay in line with the totalCount check used for loading more.
		map["pageSize"] = 10
		map["sn"] =  searchEdit.text.toString().trim()

		MachineNetWork.getMachineApi().getMachineList(RequestBodyUtil.mapToRawBody(map))
				.requestWithConfig(activity, object : ResponseObserver<ResponseInfo<DeviceManageBean>>(activity) {
					override fun onNext(info: ResponseInfo<DeviceManageBean>) {
						// The load state is finished before the result is checked, so it also ends
						// on a response that is not successful.
						activity.finishLoad(loadType, true, refreshLayout)
						if (info.isSuccessResult()) {
							totalCount = info.data.pageData.dataTotal
							when (loadType) {
								LoadType.PulltoRefresh, LoadType.NoPullToRefresh -> adapter.T(info.data.pageData.data)
								LoadType.LoadMore -> adapter.f(info.data.pageData.data)
							}
							if (!a0()) {
								w0()
							}
						}
					}

					override fun onError(e: Throwable) {
						activity.finishLoad(loadType, false, refreshLayout)
						super.onError(e)
					}
				})
	}

	private fun selectAll(select: Boolean) {
		adapter.u().forEach {
			it.isSelect = select
		}
		adapter.notifyDataSetChanged()
		updateSelectNum()
	}

	// isBind true已绑定 false 未绑定
	fun showDevices(deviceType: String, isBind: Boolean = false, responseCallback: ((MutableList<BindInfoBean>) -> Unit)? = null) {
		this.callback = responseCallback
		this.deviceType = deviceType
		// The search text is cleared so that reopening the popup does not load with an earlier
		// search term.
		searchEdit.setText(null)
		bindFlag = isBind
		loadData(LoadType.NoPullToRefresh)
	}

	override fun a(): View {
		return C(R.layout.machine_popup_select_transfer_deivce)
	}

	inner class DeviceAdapter : BaseRecyclerAdapter<BindInfoBean, BaseViewHolder>(R.layout.machine_rv_select_transfer_device_item) {

		override fun m(holder: BaseViewHolder, item: BindInfoBean) {
			holder.setText(R.id.tvName, item.sn)
			holder.getView<CheckBox>(R.id.cbSelect).isChecked = item.isSelect
		}
	}

}
