/*
 * Lists the banks that queryBanks returns. Tapping a row sends that BankInfo back under "bankInfo"
 * with RESULT_OK and closes the screen. The loading dialog opens before the request, and
 * ResponseObserver closes it when the request completes or fails.
 */
package com.galbevo.auth.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.session.requestWithConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galbevo.auth.R
import com.galbevo.auth.entity.BankInfo
import com.galbevo.auth.net.AuthNetWork
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.net.RequestBodyUtil
import com.galbevo.commonbase.net.ResponseObserver
import com.galbevo.commonbusiness.entity.ResponseInfo

/**
 * The banks a settlement card can be of; the tapped one goes back as "bankInfo".
 */
class SelectBankActivity : BaseActivity() {
    private val adapter = object : BaseQuickAdapter<BankInfo, BaseViewHolder>(R.layout.auth_item_branch_bank) {
        override fun convert(holder: BaseViewHolder, item: BankInfo) {
            // Each row shows only the bank's name.
            holder.setText(R.id.tvBranchName, item.name)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.auth_activity_select_bank)
        setStatusBarColor(R.color.common_bg_white, true)
        initTitle(true, "选择银行")
        val list = findViewById<RecyclerView>(R.id.rvList)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // The position indexes adapter.data, which holds whatever setList last loaded.
        adapter.setOnItemClickListener { _, _, position ->
            setResult(Activity.RESULT_OK, Intent().putExtra("bankInfo", adapter.data[position]))
            finish()
        }
        // Passing this activity to ResponseObserver below is what hides this dialog again.
        showLoading()
        AuthNetWork.getAuthApi().queryBanks(RequestBodyUtil.commonParams()).requestWithConfig(this, object : ResponseObserver<ResponseInfo<ArrayList<BankInfo>>>(this) {
            override fun onNext(info: ResponseInfo<ArrayList<BankInfo>>) {
                // An unsuccessful result leaves the list empty and shows nothing; only a failed
                // request produces a toast, from ResponseObserver.onError.
                if (info.isSuccessResult) {
                    adapter.setList(info.data)
                }
            }
        })
    }
}
