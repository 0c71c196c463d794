package app.home;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import app.base.util.ColorUtils;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.galbevo.ldhb.R;
import com.galbevo.ldhb.entity.VosChart;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class HomeChartHelper {
    public XAxis xAxis;
    public YAxis leftAxis;
    public YAxis rightAxis;
    public Context context;
    public CombinedChart combinedChart;
    public Integer lineColor = 0;
    public Integer circleColor = 0;
    public Integer highlightColor = 0;
    public Integer barColor = 0;
    public Integer valueTextColor = 0;

    public HomeChartHelper(Context context, CombinedChart combinedChart) {
        this.context = context;
        this.combinedChart = combinedChart;
        YAxis axisLeft = this.combinedChart.getAxisLeft();
        this.leftAxis = axisLeft;
        YAxis axisRight = this.combinedChart.getAxisRight();
        this.rightAxis = axisRight;
        XAxis chartXAxis = this.combinedChart.getXAxis();
        this.xAxis = chartXAxis;
        this.lineColor = ColorUtils.getColor(R.color.colorAccent);
        this.circleColor = ColorUtils.getColor(R.color.colorAccent);
        this.highlightColor = ColorUtils.getColor(R.color.colorPrimary);
        this.barColor = ColorUtils.getColor(R.color.colorTransparent0a88FF);
        this.valueTextColor = ColorUtils.getColor(R.color.colorAccent);
        ColorUtils.getColor(R.color.colorTransparent0a88FF);
    }

    public final BarData createBarData(List<VosChart> list, String str) {
        this.xAxis.setAxisMinimum(-0.5f);
        this.xAxis.setAxisMaximum(((float) list.size()) - 0.5f);
        ArrayList<BarEntry> arrayList = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            arrayList.add(new BarEntry(i, toMillions(list.get(i).getTransAmount()), list.get(i)));
        }
        BarData barData = new BarData();
        BarDataSet barDataSet = new BarDataSet(arrayList, str);
        barDataSet.setDrawValues(true);
        barDataSet.setHighlightEnabled(false);
        barDataSet.setColor(ContextCompat.getColor(this.context, R.color.colorTabUnSelect));
        barDataSet.setHighLightColor(ContextCompat.getColor(this.context, R.color.colorTabUnSelect));
        barDataSet.setValueFormatter(new ZeroAxisFormatter());
        barDataSet.setValueTextSize(10.0f);
        barDataSet.setValueTextColor(Color.parseColor("#FF333333"));
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barData.setBarWidth(0.4f);
        barData.addDataSet(barDataSet);
        return barData;
    }

    // Divides the amount by 1,000,000 and rounds it half-up to two decimals. The text is written
    // with a decimal point whatever the device's locale, as parseFloat reads it.
    public final float toMillions(double d) {
        BigDecimal bigDecimal = new BigDecimal(1000000);
        BigDecimal divide = BigDecimal.valueOf(d).divide(bigDecimal);
        DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        String format = decimalFormat.format(divide);
        return Float.parseFloat(format);
    }

    public final LineData createLineData(List<Float> list, String str) {
        ArrayList<Entry> arrayList = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            arrayList.add(new Entry((float) i, toMillions(list.get(i).floatValue())));
        }
        LineData lineData = new LineData();
        LineDataSet lineDataSet = new LineDataSet(arrayList, str);
        Integer num = this.lineColor;
        if (num != null) {
            lineDataSet.setColor(num.intValue());
            lineDataSet.setLineWidth(1.0f);
            lineDataSet.setHighlightEnabled(false);
            lineDataSet.setMode(LineDataSet.Mode.LINEAR);
            lineDataSet.setDrawValues(false);
            Integer num2 = this.valueTextColor;
            if (num2 != null) {
                lineDataSet.setValueTextColor(num2.intValue());
                lineDataSet.setValueTextSize(9.0f);
                lineDataSet.setDrawCircles(true);
                Integer num3 = this.circleColor;
                if (num3 != null) {
                    lineDataSet.setCircleColor(num3.intValue());
                    lineDataSet.setCircleRadius(3.0f);
                    Integer num4 = this.highlightColor;
                    if (num4 != null) {
                        lineDataSet.setCircleHoleColor(num4.intValue());
                        lineDataSet.setCircleHoleRadius(3.0f);
                        lineDataSet.setDrawFilled(true);
                        if (Utils.getSDKInt() >= 18) {
                            lineDataSet.setFillDrawable(ContextCompat.getDrawable(this.context, R.drawable.fade_blue));
                        } else {
                            lineDataSet.setFillColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
                        }
                        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                        lineData.addDataSet(lineDataSet);
                        return lineData;
                    }
                    throw new NullPointerException();
                }
                throw new NullPointerException();
            }
            throw new NullPointerException();
        }
        throw new NullPointerException();
    }

    public final void setupChart(String barLabel, String lineLabel) {
        ComponentBase description = this.combinedChart.getDescription();
        description.setEnabled(false);
        this.combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE});
        this.combinedChart.setBackgroundColor(this.context.getResources().getColor(R.color.colorWhite));
        this.combinedChart.setDrawGridBackground(false);
        this.combinedChart.setDrawBarShadow(false);
        this.combinedChart.setHighlightFullBarEnabled(false);
        this.combinedChart.setDrawBorders(false);
        this.combinedChart.setScaleEnabled(false);
        this.combinedChart.setDragDecelerationEnabled(true);
        this.combinedChart.setDragEnabled(true);
        this.combinedChart.setExtraBottomOffset(5.0f);
        this.combinedChart.setExtraTopOffset(20.0f);
        this.combinedChart.setExtraLeftOffset(2.0f);
        this.combinedChart.setExtraRightOffset(2.0f);
        Legend legend = this.combinedChart.getLegend();
        legend.setWordWrapEnabled(false);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        List<LegendEntry> arrayList = new ArrayList<>();
        arrayList.add(new LegendEntry(String.valueOf(barLabel), Legend.LegendForm.SQUARE, 11.0f, 0.0f, null, Color.parseColor("#FF9CA7FF")));
        arrayList.add(new LegendEntry(String.valueOf(lineLabel), Legend.LegendForm.SQUARE, 11.0f, 0.0f, null, Color.parseColor("#FFFFAA40")));
        legend.setCustom(arrayList);
        legend.setDrawInside(false);
        this.rightAxis.setDrawGridLines(false);
        this.rightAxis.setEnabled(true);
        this.rightAxis.setAxisMinimum(0.0f);
        AxisBase rightAxisBase = this.rightAxis;
        rightAxisBase.mAxisMaximum = 1.0f;
        rightAxisBase.setGranularity(0.01f);
        ComponentBase rightAxisComponent = this.rightAxis;
        Integer num = this.barColor;
        if (num != null) {
            rightAxisComponent.setTextColor(num.intValue());
            this.rightAxis.setValueFormatter(new MillionAxisFormatter());
            this.leftAxis.setDrawGridLines(true);
            this.leftAxis.setGridColor(ColorUtils.getColor(R.color.colorE7E8EB));
            this.leftAxis.setAxisLineColor(ColorUtils.getColor(R.color.colorWhite));
            this.rightAxis.setAxisLineColor(ColorUtils.getColor(R.color.colorWhite));
            this.leftAxis.setAxisMinimum(0.0f);
            AxisBase leftAxisBase = this.leftAxis;
            leftAxisBase.mAxisMaximum = 1.0f;
            leftAxisBase.setGranularity(1.0f);
            ComponentBase leftAxisComponent = this.leftAxis;
            Integer num2 = this.barColor;
            if (num2 != null) {
                leftAxisComponent.setTextColor(num2.intValue());
                this.leftAxis.setDrawAxisLine(true);
                this.xAxis.setDrawGridLines(false);
                this.xAxis.setTextColor(ColorUtils.getColor(R.color.colorFFFFFF));
                this.xAxis.setDrawAxisLine(true);
                this.xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                this.xAxis.setTextSize(11.0f);
                this.xAxis.setAxisLineColor(ColorUtils.getColor(R.color.colorE7E8EB));
                this.xAxis.setDrawLabels(true);
                return;
            }
            throw new NullPointerException();
        }
        throw new NullPointerException();
    }

    public final void showChart(List<String> xAxisValues, List<VosChart> barChartY, List<Float> lineChartY, boolean initChart, boolean isDay) {
        if (initChart) {
            setupChart("近7" + (isDay ? "天" : "月") + "交易总额", "近7" + (isDay ? "天" : "月") + "分润金额");
        }
        this.combinedChart.animateXY(500, 1000);
        AxisBase chartXAxis = this.combinedChart.getXAxis();
        chartXAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisValues));
        CombinedData combinedData = new CombinedData();
        combinedData.setData(createBarData(barChartY, "近7" + (isDay ? "天" : "月") + "交易总额"));
        combinedData.setData(createLineData(lineChartY, "近7" + (isDay ? "天" : "月") + "分润金额"));
        this.combinedChart.setData(combinedData);
        CombinedChart chartToMove = this.combinedChart;
        chartToMove.moveViewToX(chartToMove.getXChartMax());
        CombinedChart chartToAnimate = this.combinedChart;
        chartToAnimate.moveViewToAnimated(chartToAnimate.getXChartMax(), 0.0f, YAxis.AxisDependency.LEFT, 0L);
        this.combinedChart.invalidate();
    }
}
