package app.activate;

import android.widget.TextView;

import com.app.common.adapter.BaseDeviceAdapter;
import app.base.util.MoneyUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galbevo.ldhb.R;
import com.galbevo.ldhb.entity.ActivateBean;

import com.chad.library.adapter.base.module.LoadMoreModule;

public final class ActivateAdapter extends BaseDeviceAdapter<ActivateBean, BaseViewHolder> implements LoadMoreModule {
    public ActivateAdapter() {
        super(R.layout.item_activate_all);
    }

    @Override
    public void convert(BaseViewHolder holder, ActivateBean item) {
        holder.setText(R.id.tv_device_name, item.getName());
        Long tradeAmt = item.getTradeAmt();
        if (tradeAmt == null) {
            tradeAmt = 0L;
        }
        MoneyUtil.setMoneyText(tradeAmt, (TextView) holder.getView(R.id.tv_count_money), (TextView) holder.getView(R.id.tv_count_money_title), "交易额");
        Long acTradeAmt = item.getAcTradeAmt();
        if (acTradeAmt == null) {
            acTradeAmt = 0L;
        }
        MoneyUtil.setMoneyText(acTradeAmt, (TextView) holder.getView(R.id.tv_ac_money), (TextView) holder.getView(R.id.tv_ac_money_title), "累计交易额");
        holder.setText(R.id.tv_activate_number, String.valueOf(item.getActiveNum()));
        holder.setText(R.id.tv_sn_number, String.valueOf(item.getCountDevNum()));
        holder.setText(R.id.tv_bind_number, String.valueOf(item.getCountBindNum()));
        holder.setText(R.id.tv_ac_activate_number, String.valueOf(item.getActiveCountNum()));
    }
}
