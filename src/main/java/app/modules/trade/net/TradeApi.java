package app.modules.trade.net;

import com.galbevo.commonbase.entity.ProfitSignBean;
import com.galbevo.commonbusiness.entity.PagingWithOtherBean;
import com.galbevo.commonbusiness.entity.ResponseInfo;
import com.galbevo.trade.entity.AccountInfo;
import com.galbevo.trade.entity.BalanceDetailBean;
import com.galbevo.trade.entity.InvoiceDetailBean;
import com.galbevo.trade.entity.InvoiceRecordBean;
import com.galbevo.trade.entity.ProfitDataBean;
import com.galbevo.trade.entity.SumData;
import com.galbevo.trade.entity.WithdrawRecordBean;
import com.galbevo.trade.entity.WithdrawReturnBean;
import com.galbevo.trade.entity.WithdrawRule;

import java.util.ArrayList;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Rewards, withdrawals and invoices. Amounts are in fen.
 */
public interface TradeApi {
    /** {invoiceTime, invoiceImgs, invoiceNums, expressInfo, invoiceCount, invoiceRate, invoiceType, invoiceAmount, invoiceCode} */
    @POST("invoice/upload")
    Observable<ResponseInfo> uploadInvoice(@Body RequestBody body);

    /** {pageIndex, pageSize}: the uploaded invoices with the uploaded and remaining totals */
    @POST("invoice/record")
    Observable<ResponseInfo<PagingWithOtherBean<SumData, InvoiceRecordBean>>> queryInvoiceRecords(@Body RequestBody body);

    /** {id} */
    @POST("invoice/detail")
    Observable<ResponseInfo<InvoiceDetailBean>> queryInvoiceDetail(@Body RequestBody body);

    @POST("account/info")
    Observable<ResponseInfo<AccountInfo>> queryAccountInfo(@Body RequestBody body);

    @POST("account/balance/detail")
    Observable<ResponseInfo<ArrayList<BalanceDetailBean>>> queryBalanceDetail(@Body RequestBody body);

    @POST("withdraw/record")
    Observable<ResponseInfo<ArrayList<WithdrawRecordBean>>> queryWithdrawRecords(@Body RequestBody body);

    /** the profit (100) and service-fee (200) accounts */
    @POST("profit/data")
    Observable<ResponseInfo<ProfitDataBean>> queryProfitData(@Body RequestBody body);

    /** {accountType}: whether the account's service agreement is signed */
    @POST("profit/sign")
    Observable<ResponseInfo<ProfitSignBean>> queryProfitSign(@Body RequestBody body);

    @POST("withdraw/rule")
    Observable<ResponseInfo<WithdrawRule>> withdrawRule(@Body RequestBody body);

    /** {tradeAmount} and, from the withdrawal form, {accountType} */
    @POST("withdraw/submit")
    Observable<ResponseInfo<WithdrawReturnBean>> withdrawSubmit(@Body RequestBody body);
}
