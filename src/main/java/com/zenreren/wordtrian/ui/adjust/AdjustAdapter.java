/*
 * Shows each plan-adjustment item as a card. The card holds a donut chart of mastered and
 * unmastered words, a picker for the daily word count, a completion date and a confirm button.
 * Each bind copies the bound CreateBean into the views. Picking a number writes it back into that
 * same bean, then refreshes the date label and switches the confirm button between enabled and
 * greyed out by comparing against WordTrainManager.planListModel. Tapping confirm posts an
 * AdjustEventBean on the default EventBus. Chart styling is done once per holder in the
 * constructor, and the data is reapplied on every bind.
 */
package com.zenreren.wordtrian.ui.adjust;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.CreateBean;
import com.zenreren.wordtrian.entity.eventBean.AdjustEventBean;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.ui.widget.DailyWordNumChoiceView;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;

public class AdjustAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keeps the caller's list by reference. Changes made to it elsewhere show only after the
     * matching notify call.
     */
    private final List<CreateBean> list;
    public AdjustAdapter(List<CreateBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wta_list_item_adjust_task, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        // The last flag lets initData give the final card a larger bottom margin.
        holder1.initData(list.get(position), position, position == list.size() - 1);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Also acts as an OnItemClickListener, so an item click can ask the adapter to rebind this
     * row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, OnItemClickListener {
        private RelativeLayout convertView;
        private TextView tv_examName;

        private PieChart pieChart;
        private DailyWordNumChoiceView datePickerView;
        private RelativeLayout rl_bottom;
        /**
         * Null until initData runs. The picker listener and the chart label formatter both read
         * it, and both rely on a bind having happened first.
         */
        private CreateBean createBean;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        @Override
        public void onClick(View v) {
            // The event carries no fields; the chosen number is already stored in the bound
            // CreateBean through setStudyNumOneDay.
            if (v.getId() == R.id.tv_sure) {
                EventBus.getDefault().post(new AdjustEventBean());
            }
        }

        public void initView(@NonNull View itemView) {
            tv_examName = itemView.findViewById(R.id.tv_examName);
            convertView = itemView.findViewById(R.id.rl_convertView);
            pieChart = itemView.findViewById(R.id.piechart);
            rl_bottom = itemView.findViewById(R.id.rl_bottom);
            datePickerView = itemView.findViewById(R.id.date_picker_view);
            itemView.findViewById(R.id.tv_sure).setOnClickListener(this);
            initPiechart();
            // The selected text must parse as an int, or parseInt throws NumberFormatException.
            // The bean is updated before the label and button are refreshed.
            datePickerView.setOnSelectListener(s -> {
                int num = Integer.parseInt(s);
                createBean.setStudyNumOneDay(num);
                updateTrainTime();
                updateSureStyle(num);

            });
        }

        private void updateSureStyle(int num) {
            // With no plan model loaded, the button keeps whatever state it had.
            if(null== WordTrainManager.planListModel){
                return;
            }
            // The button is enabled only while the picked count differs from the plan's adjust
            // number; choosing the original number again greys it out.
            if (num == WordTrainManager.planListModel.getAdjustNum()) {

                itemView.findViewById(R.id.tv_sure).setBackgroundResource(R.drawable.wtl_start_train_gray_bg);
                itemView.findViewById(R.id.tv_sure).setEnabled(false);
            } else {
                itemView.findViewById(R.id.tv_sure).setBackgroundResource(R.drawable.wtl_start_train_bg);
                itemView.findViewById(R.id.tv_sure).setEnabled(true);
            }
        }

        private void initData(CreateBean createBean, int position, boolean isLast) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) convertView.getLayoutParams();
            boolean isPad = ToolsUtils.isPad(itemView.getContext());

            // Gives a 20dp margin on the last card, otherwise 10dp on tablets and 0 on phones. It
            // is set on every bind because recycled holders may carry another position's margin.
            int dp = ToolsUtils.dip2px(convertView.getContext(), isLast ? 20 : (isPad ? 10 : 0));
            layoutParams.bottomMargin = dp;
            convertView.setLayoutParams(layoutParams);
            this.createBean = createBean;
            convertView.setTag(position);
            tv_examName.setText(createBean.getExamName());
            // An unknown exam code maps to 0, so no start icon is drawn. A null code makes the
            // string switch throw.
            tv_examName.setCompoundDrawablesRelativeWithIntrinsicBounds(getImgFlag(createBean.getExamTypeCode()), 0, 0, 0);
            rl_bottom.setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.view_bg_middle).setVisibility(View.VISIBLE);
            initPieChartData();
            updateTrainTime();
            datePickerView.setIsLoop(true);
            // Looping is turned on before the data is set, and the bean's current daily count is
            // passed in as the starting value.
            datePickerView.setData(createBean.getDatePickerList(), createBean.getDateCompleteList(), createBean.getStudyNumOneDay());
            datePickerView.setSelected(createBean.getStudyNumOneDay() + "");
            Log.e("pmp", createBean.getMustMaster() + "" + createBean.getNotMustMaster());

            // The sum is forced to at least 1 so the division below cannot be by zero.
            int addup = createBean.getMustMaster() + createBean.getNotMustMaster();
            addup = addup == 0 ? 1 : addup;
            // Integer math. With 30 mastered and 90 unmastered: 180*30/120 = 45, so the angle is
            // -90. With both counts at 0 the angle stays at -45.
            int rotation = (180 * createBean.getMustMaster()) / addup;
            pieChart.setRotationAngle(-45 - rotation);


            // Each bind resets the button to disabled; it turns on only after the user picks a
            // different count.
            itemView.findViewById(R.id.tv_sure).setBackgroundResource(R.drawable.wtl_start_train_gray_bg);
            itemView.findViewById(R.id.tv_sure).setEnabled(false);
        }

        /**
         * Maps the exam type letter to its icon resource, and returns 0 for letters not listed.
         */
        private int getImgFlag(String examTypeCode) {
            switch (examTypeCode) {
                case "B":
                    return R.mipmap.wtc_icon_middle_exam;
                case "C":
                    return R.mipmap.wtc_icon_high_exam;
                case "D":
                    return R.mipmap.wtc_icon_gaozhi_b;
                case "E":
                    return R.mipmap.wtc_icon_gaozhi_a;
                case "S":
                    return R.mipmap.wt_icon_tab_zsb;
                case "F":
                    return R.mipmap.wtc_icon_cet_4;
                case "G":
                    return R.mipmap.wtc_icon_cet_6;
                case "H":
                    return R.mipmap.wtc_icon_tem_4;
                case "I":
                    return R.mipmap.wtc_icon_tem_8;
                case "J":
                    return R.mipmap.wt_icon_tab_kaoyan_1;
                case "M":
                    return R.mipmap.wt_icon_tab_kaoyan_2;
                case "K":
                    return R.mipmap.wtc_icon_ielts;
            }
            return 0;
        }


        /**
         * 更新训练时间
         */
        private void updateTrainTime() {

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("完成时间：");
            // Clamps the chosen index to the last entry, so index 5 with three entries reads entry
            // 2. An empty arrange list gives -1 here and get then throws.
            int checkedId = Math.min(createBean.getChoiceTrainIndex(), createBean.getExamTrainDailyArrangeList().size() - 1);
            SpannableString spannableString = new SpannableString(createBean.getExamTrainDailyArrangeList().get(checkedId).getCompleteDate());
            // Colours the whole date orange, while the prefix keeps the default colour.
            spannableString.setSpan(new ForegroundColorSpan(0xFFFF6600), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
            TextView textView = itemView.findViewById(R.id.tv_complete_des);
            textView.setText(builder);
        }

        /**
         * Runs once per holder from the constructor. The 45-degree rotation set here is replaced
         * by initData on each bind.
         */
        private void initPiechart() {
            pieChart.setRotationAngle(45);
            pieChart.setRotationEnabled(false);
            // below line is to make pie chart as percentage.
            pieChart.setUsePercentValues(false);
            pieChart.setHighlightPerTapEnabled(false);
            pieChart.setEnabled(true);
            // below line is to add minimum
            // height to the pie chart
            pieChart.setMinimumHeight(ToolsUtils.dip2px(pieChart.getContext(), 150));
            // below line is to enable
            // drawing of entry labels.
            pieChart.setDrawEntryLabels(true);
            // below line is to add color
            // for the entry labels.
            pieChart.setEntryLabelColor(Color.GRAY);
            // below line is to set the text
            // size for the text in our pie chart.
            pieChart.setEntryLabelTextSize(10f);
            // Touch rotation, tap highlighting and fling deceleration are all off, so the chart
            // only displays and does not respond to touch.
            pieChart.setDragDecelerationEnabled(false);
            // below line is to enable
            // the hole in the pie chart
            pieChart.setDrawHoleEnabled(true);
            // The 55% hole leaves room for the two-line centre text built in initPieChartData.
            pieChart.setHoleRadius(55f);
            // setting the color of the hole in our pie chart
            pieChart.setHoleColor(Color.WHITE);
            // enable the center text
            pieChart.setDrawCenterText(true);
            // on below line we are setting text size
            pieChart.setCenterTextSize(18);
            // on below line we are setting color for center text
            pieChart.setCenterTextColor(Color.RED);
            // below line we are setting the radius of outer circle.
            pieChart.setTransparentCircleRadius(61f);
            // on below line we are setting color of transparent circle.
            pieChart.setTransparentCircleColor(Color.WHITE);
            // on below line we are setting alpha for transparent circle.
            pieChart.setTransparentCircleAlpha(110);

            Legend legend = pieChart.getLegend();
            // The legend is hidden, so the layout settings below only matter if it is turned on
            // again.
            legend.setEnabled(false);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            legend.setForm(Legend.LegendForm.DEFAULT);
            legend.setOrientation(Legend.LegendOrientation.VERTICAL);
            legend.setFormSize(6f);
            legend.setTextSize(8f);
            legend.setFormToTextSpace(4f);
            legend.setDrawInside(true);
            legend.setWordWrapEnabled(false);
            legend.setTextColor(Color.BLACK);
        }

        private void initPieChartData() {

            // Builds the centre text as the word count at 20dp in dark grey, a line break, a 13dp
            // space and then the label at 10dp in light grey.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString spannableString = new SpannableString(createBean.getWordCount() + "");
            spannableString.setSpan(new ForegroundColorSpan(0xFF282828), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The false flag means the size is in pixels, so the dp value is converted to pixels
            // first.
            spannableString.setSpan(new AbsoluteSizeSpan(ToolsUtils.dip2px(itemView.getContext(), 20), false), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
            builder.append("\n");
            SpannableString spannableString_1 = new SpannableString("生词总数");
            SpannableString spannableString_2 = new SpannableString(" ");
            spannableString_2.setSpan(new AbsoluteSizeSpan(ToolsUtils.dip2px(itemView.getContext(), 13), false), 0, spannableString_2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString_1.setSpan(new ForegroundColorSpan(0xFF989898), 0, spannableString_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString_1.setSpan(new AbsoluteSizeSpan(ToolsUtils.dip2px(itemView.getContext(), 10), false), 0, spannableString_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString_2);
            builder.append(spannableString_1);
            // Sets a base size for the centre text, and the spans above override it for their
            // ranges.
            pieChart.setCenterTextSizePixels(ToolsUtils.dip2px(itemView.getContext(), 18));
            pieChart.setCenterText(builder);
            // If the font asset cannot be loaded, the error is printed and the chart keeps its
            // default typeface.
            try {
                Typeface customFont = Typeface.createFromAsset(itemView.getContext().getAssets(), "wr_font3.ttf");
                pieChart.setCenterTextTypeface(customFont);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Description disdescription = pieChart.getDescription();
            // Disabled, so the formatted word-count text is never drawn.
            disdescription.setEnabled(false);
            disdescription.setText(String.format(itemView.getContext().getString(R.string.wtc_total_words_count),createBean.getWordCount()));
            disdescription.setTextSize(13f);
            disdescription.setTextColor(0xFF989898);
            // on below line we are creating array list and
            // adding data to it to display in pie chart
            ArrayList<PieEntry> pieEntries = new ArrayList<>();
            // Slice order matters: the label formatter tells the mastered slice apart by identity
            // with pieEntries.get(0).
            pieEntries.add(new PieEntry(createBean.getMustMaster(), ""));
            pieEntries.add(new PieEntry(createBean.getNotMustMaster(), ""));

            // on below line we are setting pie data set
            PieDataSet dataSet = new PieDataSet(pieEntries, null);
            // on below line we are setting slice colors.
            int[] colors = new int[]{Color.parseColor("#ff20d5b9"), Color.parseColor("#ff738cf7")};
            dataSet.setColors(colors);
            // on below line we are setting slice for pie
            dataSet.setSliceSpace(3f);
            // This shift is replaced by the 5f set a few lines below, which is the value that
            // takes effect.
            dataSet.setSelectionShift(10f);
            dataSet.setDrawIcons(false);
            dataSet.setIconsOffset(new MPPointF(0, 40));
            dataSet.setSelectionShift(5f);

            // The value lines together with OUTSIDE_SLICE draw each label outside the ring, joined
            // to its slice by a leader line.
            dataSet.setValueLinePart1OffsetPercentage(80.f);
            dataSet.setValueLinePart1Length(0.3f);
            dataSet.setValueLinePart2Length(0.3f);
            dataSet.setValueLineVariableLength(false);

            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

            dataSet.setValueLineColor(0xFF282828);
            // on below line we are creating pie data set
            PieData data = new PieData(dataSet);
            // Labels come from the bean's integer counts rather than the float value passed in, so
            // each one reads as a whole number followed by a unit.
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getPieLabel(float value, PieEntry pieEntry) {
                    Log.e("ppp","getFormattedValue:"+value);
                    // Compares by reference, so only the exact first entry object gets the
                    // mastered label; every other entry gets the unmastered one.
                    if (pieEntry == pieEntries.get(0)) {
                        return "■ 已掌握" + createBean.getMustMaster() + "个";
                    } else {
                        return "■ 未掌握" +createBean.getNotMustMaster()+ "个";
                    }
                }
            });

            // on below line we are setting pie data set
            data.setDrawValues(true);
            data.setValueTextSize(12f);
            // Label colours follow slice order: the first colour is for mastered and the second
            // for unmastered.
            List<Integer> integerList=new ArrayList<>();
            integerList.add(0xFF22D7BB);
            integerList.add(0xFF6F6FF4);

            data.setValueTextColors(integerList);
            pieChart.setData(data);
            // Forces a redraw so the new data and centre text show right away.
            pieChart.invalidate();

        }

        @Override
        public void onItemClick(int pos) {
            Log.e("ppppp","onItemClick:"+pos+"..."+getBindingAdapterPosition());
            // The payload does not change what is drawn, because only the two-argument
            // onBindViewHolder is overridden and the whole row is rebound.
            notifyItemChanged(getBindingAdapterPosition(),"111");
        }
    }
}
