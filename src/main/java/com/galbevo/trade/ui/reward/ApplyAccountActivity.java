/*
 * Withdrawal entry screen for a profit account and a service-fee account. loadAccounts fetches the
 * account list, shows both balances, and dims and disables a button when its amount is zero. A tap
 * goes through startWithdraw, which checks whether the agreement is signed and then opens
 * WithdrawActivity or the signing web page. For a company-settled profit account, a tap routes
 * instead to the apply-withdraw screen with the allowed amount. profitAccount carries the loaded
 * profit entry from the load callback to onClick, and results from the launched screens return
 * through onActivityResult.
 */
package com.galbevo.trade.ui.reward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galbevo.commonbase.entity.ProfitSignBean;
import com.galbevo.commonbase.widget.HcTextView;
import com.galbevo.commonbusiness.entity.ResponseInfo;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.trade.R;
import com.galbevo.trade.entity.AccountVosBean;
import com.galbevo.trade.entity.ProfitDataBean;

import com.galbevo.commonbase.net.RequestBodyUtil;
import com.galbevo.commonbase.net.ResponseObserver;
import com.galbevo.commonbase.base.BaseActivity;
import app.base.util.MoneyUtil;
import app.session.RequestExtensionsKt;
import app.modules.trade.net.TradeNetWork;

import io.reactivex.Observable;

import java.util.HashMap;

import kotlin.ranges.RangesKt;

public final class ApplyAccountActivity extends BaseActivity {

    /**
     * Id-to-view cache for findCachedView; it is created on the first lookup.
     */
    public HashMap viewCache;
    /**
     * Profit-account entry from the last successful load. While it is null, onClick treats the
     * profit button as a plain withdrawal.
     */
    public AccountVosBean profitAccount;

    /**
     * A null result from findViewById is stored, but a null entry reads the same as a missing one,
     * so that id is looked up again next time.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.trade_activity_apply_account);
        setStatusBarColor(R.color.common_bg_white, true);
        initTitle(true, "账户提现");
        // Balances are requested on every creation; both buttons start enabled and are disabled
        // only when a response shows nothing to withdraw.
        loadAccounts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code startWithdraw uses for WithdrawActivity, and 230 is the code
        // onClick uses for the applyWithdraw route. After a withdrawal
        // the balances are reloaded; after an apply the screen closes.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            loadAccounts();
        }
        if (requestCode == 230 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * A failed result leaves labels and buttons unchanged, and entries of any other account type
     * are ignored.
     */
    public final void loadAccounts() {
        Observable queryProfitData = TradeNetWork.getAuthApi().queryProfitData(RequestBodyUtil.commonParams());
        RequestExtensionsKt.requestWithConfig(queryProfitData, this, new ResponseObserver<ResponseInfo<ProfitDataBean>>() {
            @Override
            public void onNext(ResponseInfo<ProfitDataBean> t) {
                if (t.isSuccessResult()) {
                    // The loop does not stop at the first match, so when several entries share a
                    // type the last one sets the label and, for the profit type, profitAccount.
                    for (AccountVosBean bean : t.getData().getAccountSettleVos()) {
                        int accountType = bean.getAccountType();
                        // 100: profit account, 200: service fee account
                        if (accountType == 100) {
                            ApplyAccountActivity.this.profitAccount = bean;
                            TextView tvApplyProfit = (TextView) ApplyAccountActivity.this.findCachedView(R.id.tvApplyProfit);
                            tvApplyProfit.setText(MoneyUtil.formatMoney(bean.getBalanceAccount()));
                            // Example: balance 500 with invoice balance 0 gives a lesser value of
                            // 0, so the button is disabled even though the label shows 500.
                            if (bean.isCompanySettle()) {
                                // Company-settled accounts are judged on the lesser of balance
                                // and invoice balance, which is the same value onClick sends as
                                // canApplyAmount.
                                if (RangesKt.coerceAtMost(bean.getBalanceAccount(), bean.getInvoiceBalance()) == 0L) {
                                    ((HcTextView) ApplyAccountActivity.this.findCachedView(R.id.tvApplyOne)).setAlpha(0.6f);
                                    ((HcTextView) ApplyAccountActivity.this.findCachedView(R.id.tvApplyOne)).setClickable(false);
                                }
                            } else if (bean.getBalanceAccount() == 0L) {
                                ((HcTextView) ApplyAccountActivity.this.findCachedView(R.id.tvApplyOne)).setAlpha(0.6f);
                                ((HcTextView) ApplyAccountActivity.this.findCachedView(R.id.tvApplyOne)).setClickable(false);
                            }
                        } else if (accountType == 200) {
                            TextView tvApplyService = (TextView) ApplyAccountActivity.this.findCachedView(R.id.tvApplyService);
                            tvApplyService.setText(MoneyUtil.formatMoney(bean.getBalanceAccount()));
                            // The service-fee button depends only on its own balance; the
                            // company-settle rule does not apply to this type.
                            if (bean.getBalanceAccount() == 0L) {
                                ((HcTextView) ApplyAccountActivity.this.findCachedView(R.id.tvApplyTwo)).setAlpha(0.6f);
                                ((HcTextView) ApplyAccountActivity.this.findCachedView(R.id.tvApplyTwo)).setClickable(false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // the base observer tells the user of the failure
                super.onError(e);
            }
        });
    }

    /**
     * The flag becomes account type 100 or 200 for the sign query. Both branches launch
     * WithdrawActivity with request code 200, so a successful withdrawal from either account
     * reloads the balances. The signing page is opened without a request code, so returning from
     * it reloads nothing.
     */
    public final void startWithdraw(final boolean isProfitAccount) {
        HashMap hashMap = new HashMap();
        int accountType = 100;
        if (!isProfitAccount) {
            accountType = 200;
        }
        hashMap.put("accountType", Integer.valueOf(accountType));
        Observable queryProfitSign = TradeNetWork.getAuthApi().queryProfitSign(RequestBodyUtil.mapToRawBody(hashMap));
        RequestExtensionsKt.requestWithConfig(queryProfitSign, this, new ResponseObserver<ResponseInfo<ProfitSignBean>>() {
            @Override
            public void onNext(ResponseInfo<ProfitSignBean> t) {
                if (t.isSuccessResult()) {
                    // Only a successful result chooses between withdrawing and signing; an
                    // unsuccessful one does nothing here.
                    if (t.getData().isSign()) {
                        if (isProfitAccount) {
                            ApplyAccountActivity.this.startActivityForResult(new Intent(ApplyAccountActivity.this,
                                    WithdrawActivity.class).putExtra("accountType", 100), 200);
                        } else {
                            ApplyAccountActivity.this.startActivityForResult(new Intent(ApplyAccountActivity.this,
                                    WithdrawActivity.class).putExtra("accountType", 200), 200);
                        }
                    } else {
                        // the agreement has to be signed in the web page first
                        Postcard postcard = ARouter.getInstance().build("/business/commonWeb");
                        postcard.withString("path", t.getData().getSignUrl());
                        postcard.withString("title", "服务协议");
                        postcard.withBoolean("isDirect", true);
                        postcard.navigation();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // the base observer tells the user of the failure
                super.onError(e);
            }
        });
    }

    /**
     * A null view or an unknown id does nothing. Example: balance 800 with invoice balance 300
     * sends canApplyAmount 300 and waits for request code 230, whose success closes this screen.
     */
    public final void onClick(View view) {
        Integer num = null;
        if (view != null) {
            num = Integer.valueOf(view.getId());
        }
        if (num != null && num.intValue() == R.id.tvApplyOne) {
            AccountVosBean accountVosBean = this.profitAccount;
            // A profit account that has not loaded yet is handled like a non-company one and goes
            // through the sign check.
            if (accountVosBean == null || !accountVosBean.isCompanySettle()) {
                startWithdraw(true);
                return;
            }
            long balanceAccount = accountVosBean.getBalanceAccount();
            long invoiceBalance = accountVosBean.getInvoiceBalance();
            Postcard postcard = ARouter.getInstance().build("/trade/applyWithdraw");
            postcard.withLong("canApplyAmount", RangesKt.coerceAtMost(balanceAccount, invoiceBalance));
            postcard.navigation(this, 230);
        } else if (num != null && num.intValue() == R.id.tvApplyTwo) {
            startWithdraw(false);
        }
    }
}
