/*
 * Lets the user pick a branch of the bank and city given in the intent, optionally filtered by a
 * keyword, and returns the chosen branch to the caller. initViews reads the extras, builds the
 * list and its listeners, then loads once with whatever is in the search box. Each IME search
 * action reloads the list with the current text. Tapping a row returns that BranchBankInfo under
 * "branchBank" with RESULT_OK and closes the screen.
 */
package com.galbevo.auth.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.adapter.BranchBankListAdapter
import com.galbevo.commonbase.net.RequestBodyUtil
import com.galbevo.commonbase.net.ResponseObserver
import com.galbevo.commonbase.base.BaseActivity
import app.routing.CommonNetApi
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.session.requestWithConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.galbevo.auth.R
import com.galbevo.commonbusiness.entity.BranchBankInfo
import com.galbevo.commonbusiness.entity.ResponseInfo
import kotlinx.android.synthetic.main.auth_activity_branch_bank.*

class BranchBankActivity : BaseActivity() {

    private var adapter: BranchBankListAdapter? = null

    // Read from the "bankId" extra and sent to the server under the key "bank", not "bankId".
    private var bankId: String = ""

    // Falls back to 0 when the caller passes no "cityCode" extra.
    private var cityCode: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.auth_activity_branch_bank)
        setStatusBarColor(R.color.common_bg_white, true)
        initViews()
    }

    private fun initViews() {
        bankId = intent.getStringExtra("bankId")
        cityCode = intent.getLongExtra("cityCode", 0)
        rvList.layoutManager = LinearLayoutManager(this)
        adapter = BranchBankListAdapter()
        rvList.adapter = adapter

        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(this).size(resources.getDimensionPixelSize(R.dimen.dp_0_5)).color(ContextCompat.getColor(this, R.color.common_line)).build())
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The row's item is read from the activity's own adapter field, not from the
                // listener's adapter parameter.
                val model = this@BranchBankActivity.adapter!!.data[position] as BranchBankInfo
                val result = Intent()
                result.putExtra("branchBank", model)
                setResult(Activity.RESULT_OK, result)
                finish()
            }
        })
        etSearchMsg.setOnEditorActionListener(object : android.widget.TextView.OnEditorActionListener {
            override fun onEditorAction(view: android.widget.TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadBranchBanks()
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search starts.
                return false
            }
        })
        loadBranchBanks()
    }

    // Only the cancel view is handled; it closes without calling setResult, so the caller gets the
    // default cancelled result.
    fun onClick(v: View) {
        when (v.id) {
            R.id.tvCancel -> finish()
        }
    }

    private fun loadBranchBanks() {
        val map = HashMap<String, Any>()
        map["bank"] = bankId
        map["cityCode"] = cityCode
        // Trimmed, so a box holding only spaces searches with an empty keyword, the same as the
        // first load.
        map["keyword"] = etSearchMsg.text.toString().trim()

        showLoading()
        CommonNetApi.getApi().queryBranchBanks(RequestBodyUtil.mapToRawBody(map)).requestWithConfig(this, object : ResponseObserver<ResponseInfo<ArrayList<BranchBankInfo>>>(this) {
            override fun onNext(bean: ResponseInfo<ArrayList<BranchBankInfo>>) {
                if (bean.isSuccessResult) {
                    // setList replaces the whole list; an unsuccessful response leaves the
                    // previous rows in place.
                    adapter?.setList(bean.data)
                }
            }

        })
    }
}
