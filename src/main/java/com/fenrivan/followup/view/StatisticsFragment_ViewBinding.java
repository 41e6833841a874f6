/*
 * Fills a StatisticsFragment's view fields from an inflated root view and routes the views' events
 * to the fragment's handler methods. The constructor looks up each view by resource id and casts
 * it to the field's widget type. It keeps every view that gets a listener in a private field so
 * the listener can be removed later. Taps go through debounced listeners to onClick, changeWeek,
 * changeMonth or changeYear, while toggle and radio buttons report state changes to
 * onToggleCheckedChanged or onCheckedChanged. unbind undoes all of this exactly once: it nulls the
 * fragment's fields, clears each stored listener and drops the stored views.
 */
package com.fenrivan.followup.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrivan.followup.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.mcxtzhang.nestlistview.NestFullListView;

/**
 * StatisticsFragment_ViewBinding
 * <p>
 * butter binding layout
 * distribute click event
 * implement click listener
 * </p>
 */
public class StatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound fields. The constructor sets it and unbind nulls it, so
   * unbind can use null to detect that it has already run.
   */
  private StatisticsFragment target;

  /**
   * Each of these views got a listener in the constructor and is kept only so unbind can detach
   * it. Several, such as tvSearchView, the three row views and the six arrow views, have no
   * matching fragment field and are reachable only through these references.
   */
  private View tvPreDateView;
  private View tvLastDateView;
  private View btnGroupToggleView;
  private View btnFormToggleView;
  private View tvGroupPreDateView;
  private View tvGroupLastDateView;
  private View tvGroupSearchView;
  private View rbCustomizeView;
  private View rbWeekView;
  private View rbMonthView;
  private View rbYearView;
  private View tvGroupMonthView;
  private View tvGroupYearView;
  private View rlShowPieView;
  private View rlShowBarView;
  private View tvSearchView;
  private View llPersonView;
  private View llTopicView;
  private View llFormView;
  private View ivWeekPreView;
  private View ivWeekNextView;
  private View ivMonthPreView;
  private View ivMonthNextView;
  private View ivYearPreView;
  private View ivYearNextView;

  /**
   * Must run on the UI thread after the layout holding every listed id has been inflated into
   * source. Utils.findRequiredView and castView throw IllegalStateException when an id is missing
   * or the view is not the expected class, so a layout without any one of these ids makes
   * construction fail instead of leaving a null field. The quoted description strings appear only
   * in those error messages.
   */
  @UiThread
  public StatisticsFragment_ViewBinding(final StatisticsFragment target, View source) {
    this.target = target;

    // One local is reused for each view that needs both a field and a listener, so the same object
    // is cast into the fragment field, remembered for unbind and given its listener.
    View view;
    // Pattern for interactive views: find the view once, cast it into the fragment field, store
    // the raw view, then attach a listener. Many views share target.onClick, so the view passed in
    // is the only argument that distinguishes, for example, tvPreDate from tvLastDate.
    view = Utils.findRequiredView(source, R.id.tv_pre_date, "field 'tvPreDate' and method 'onClick'");
    target.tvPreDate = Utils.castView(view, R.id.tv_pre_date, "field 'tvPreDate'", TextView.class);
    tvPreDateView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a re-enable step it
    // posts to the main thread has run, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last_date, "field 'tvLastDate' and method 'onClick'");
    target.tvLastDate = Utils.castView(view, R.id.tv_last_date, "field 'tvLastDate'", TextView.class);
    tvLastDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are found and cast in one call and get no listener, so this binding
    // stores nothing for them and unbind only nulls the fragment field.
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.tvForm = Utils.findRequiredViewAsType(source, R.id.tv_form, "field 'tvForm'", TextView.class);
    target.tvFinishedNum = Utils.findRequiredViewAsType(source, R.id.tv_finished_num, "field 'tvFinishedNum'", TextView.class);
    target.tvUnfinishedNum = Utils.findRequiredViewAsType(source, R.id.tv_unfinished_num, "field 'tvUnfinishedNum'", TextView.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    target.rlDone = Utils.findRequiredViewAsType(source, R.id.rl_done, "field 'rlDone'", RelativeLayout.class);
    target.rlUndone = Utils.findRequiredViewAsType(source, R.id.rl_undone, "field 'rlUndone'", RelativeLayout.class);
    target.cbDone = Utils.findRequiredViewAsType(source, R.id.cb_done, "field 'cbDone'", CheckBox.class);
    target.cbUndone = Utils.findRequiredViewAsType(source, R.id.cb_undone, "field 'cbUndone'", CheckBox.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The two toggle buttons use checked-change listeners instead of debounced clicks. Every state
    // change reaches onToggleCheckedChanged with the new checked value, including a change made in
    // code with setChecked, and no debouncing is applied.
    view = Utils.findRequiredView(source, R.id.btn_group_toggle, "field 'btnGroupToggle' and method 'onToggleCheckedChanged'");
    target.btnGroupToggle = Utils.castView(view, R.id.btn_group_toggle, "field 'btnGroupToggle'", ToggleButton.class);
    btnGroupToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onToggleCheckedChanged(p0, p1);
      }
    });
    // Shares onToggleCheckedChanged with btnGroupToggle, and the CompoundButton argument is the
    // only thing telling the two toggles apart.
    view = Utils.findRequiredView(source, R.id.btn_form_toggle, "field 'btnFormToggle' and method 'onToggleCheckedChanged'");
    target.btnFormToggle = Utils.castView(view, R.id.btn_form_toggle, "field 'btnFormToggle'", ToggleButton.class);
    btnFormToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onToggleCheckedChanged(p0, p1);
      }
    });
    // The group date-range labels and tvGroupSearch below feed the same onClick as the top date
    // labels, so onClick receives all of these views as its only distinguishing argument.
    view = Utils.findRequiredView(source, R.id.tv_group_pre_date, "field 'tvGroupPreDate' and method 'onClick'");
    target.tvGroupPreDate = Utils.castView(view, R.id.tv_group_pre_date, "field 'tvGroupPreDate'", TextView.class);
    tvGroupPreDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_last_date, "field 'tvGroupLastDate' and method 'onClick'");
    target.tvGroupLastDate = Utils.castView(view, R.id.tv_group_last_date, "field 'tvGroupLastDate'", TextView.class);
    tvGroupLastDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llGroupDate = Utils.findRequiredViewAsType(source, R.id.ll_group_date, "field 'llGroupDate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_group_search, "field 'tvGroupSearch' and method 'onClick'");
    target.tvGroupSearch = Utils.castView(view, R.id.tv_group_search, "field 'tvGroupSearch'", TextView.class);
    tvGroupSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Group result views, including the nested list and the rule radio group with its two buttons,
    // are bound as fields only; rbTeam and rbTitle get no listener here, unlike the period buttons
    // that follow.
    target.llGroupResult = Utils.findRequiredViewAsType(source, R.id.ll_group_result, "field 'llGroupResult'", LinearLayout.class);
    target.nestFullListView = Utils.findRequiredViewAsType(source, R.id.nestFullListView, "field 'nestFullListView'", NestFullListView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.rgRule = Utils.findRequiredViewAsType(source, R.id.rg_rule, "field 'rgRule'", RadioGroup.class);
    target.rbTeam = Utils.findRequiredViewAsType(source, R.id.rb_team, "field 'rbTeam'", RadioButton.class);
    target.rbTitle = Utils.findRequiredViewAsType(source, R.id.rb_title, "field 'rbTitle'", RadioButton.class);
    // Each of the four period radio buttons gets its own checked-change listener. onCheckedChanged
    // is therefore called for unchecking as well as checking, with p1 giving the new state, so a
    // handler that should act only on the newly selected button has to check p1.
    view = Utils.findRequiredView(source, R.id.rb_customize, "field 'rbCustomize' and method 'onCheckedChanged'");
    target.rbCustomize = Utils.castView(view, R.id.rb_customize, "field 'rbCustomize'", RadioButton.class);
    rbCustomizeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // Same wiring as rbCustomize: the button is cast into its field, stored for unbind, and its
    // state changes are forwarded to onCheckedChanged.
    view = Utils.findRequiredView(source, R.id.rb_week, "field 'rbWeek' and method 'onCheckedChanged'");
    target.rbWeek = Utils.castView(view, R.id.rb_week, "field 'rbWeek'", RadioButton.class);
    rbWeekView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_month, "field 'rbMonth' and method 'onCheckedChanged'");
    target.rbMonth = Utils.castView(view, R.id.rb_month, "field 'rbMonth'", RadioButton.class);
    rbMonthView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_year, "field 'rbYear' and method 'onCheckedChanged'");
    target.rbYear = Utils.castView(view, R.id.rb_year, "field 'rbYear'", RadioButton.class);
    rbYearView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // The week container and label are fields only; the arrows that step the week are wired
    // further down by id alone, without fragment fields.
    target.tvGroupWeek = Utils.findRequiredViewAsType(source, R.id.tv_group_week, "field 'tvGroupWeek'", TextView.class);
    target.rlGroupWeek = Utils.findRequiredViewAsType(source, R.id.rl_group_week, "field 'rlGroupWeek'", RelativeLayout.class);
    // Chart, legend and completion-result views are bound without listeners. tvCompletionPreDate,
    // tvCompletionLastDate and tvCompletionSearch look like the clickable date labels above but
    // get no listener in this binding.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", BarChart.class);
    target.tvBarChartTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_chart_title, "field 'tvBarChartTitle'", TextView.class);
    target.tvPieChartTitle = Utils.findRequiredViewAsType(source, R.id.tv_pie_chart_title, "field 'tvPieChartTitle'", TextView.class);
    target.tvPieAll = Utils.findRequiredViewAsType(source, R.id.tv_pie_all, "field 'tvPieAll'", TextView.class);
    target.llCompletionResult = Utils.findRequiredViewAsType(source, R.id.ll_completion_result, "field 'llCompletionResult'", LinearLayout.class);
    target.llCompletionResultData = Utils.findRequiredViewAsType(source, R.id.ll_completion_result_data, "field 'llCompletionResultData'", LinearLayout.class);
    target.llNoCompletionData = Utils.findRequiredViewAsType(source, R.id.ll_no_completion_data, "field 'llNoCompletionData'", LinearLayout.class);
    target.rvSpecial = Utils.findRequiredViewAsType(source, R.id.rv_special, "field 'rvSpecial'", RecyclerView.class);
    target.rvCompletionResult = Utils.findRequiredViewAsType(source, R.id.rv_completion_result, "field 'rvCompletionResult'", RecyclerView.class);
    target.rgFormType = Utils.findRequiredViewAsType(source, R.id.rg_form_type, "field 'rgFormType'", RadioGroup.class);
    target.tvCompletionPreDate = Utils.findRequiredViewAsType(source, R.id.tv_completion_pre_date, "field 'tvCompletionPreDate'", TextView.class);
    target.tvCompletionLastDate = Utils.findRequiredViewAsType(source, R.id.tv_completion_last_date, "field 'tvCompletionLastDate'", TextView.class);
    target.tvCompletionSearch = Utils.findRequiredViewAsType(source, R.id.tv_completion_search, "field 'tvCompletionSearch'", TextView.class);
    target.tvShowPie = Utils.findRequiredViewAsType(source, R.id.tv_show_pie, "field 'tvShowPie'", TextView.class);
    target.tvShowBar = Utils.findRequiredViewAsType(source, R.id.tv_show_bar, "field 'tvShowBar'", TextView.class);
    target.rvPieLegend = Utils.findRequiredViewAsType(source, R.id.rv_pie_legend, "field 'rvPieLegend'", RecyclerView.class);
    target.rlGroupMonth = Utils.findRequiredViewAsType(source, R.id.rl_group_month, "field 'rlGroupMonth'", RelativeLayout.class);
    target.rlGroupYear = Utils.findRequiredViewAsType(source, R.id.rl_group_year, "field 'rlGroupYear'", RelativeLayout.class);
    // Unlike tvGroupWeek, the month and year labels are clickable and go to the shared onClick, so
    // their views are also kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_group_month, "field 'tvGroupMonth' and method 'onClick'");
    target.tvGroupMonth = Utils.castView(view, R.id.tv_group_month, "field 'tvGroupMonth'", TextView.class);
    tvGroupMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_year, "field 'tvGroupYear' and method 'onClick'");
    target.tvGroupYear = Utils.castView(view, R.id.tv_group_year, "field 'tvGroupYear'", TextView.class);
    tvGroupYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
    target.llFormStatus = Utils.findRequiredViewAsType(source, R.id.ll_form_status, "field 'llFormStatus'", LinearLayout.class);
    // The pie and bar switches listen on the RelativeLayout rows rather than on the inner
    // ImageViews, so a tap anywhere on a row reaches onClick, while ivShowPie and ivShowBar are
    // plain fields.
    view = Utils.findRequiredView(source, R.id.rl_show_pie, "field 'rlShowPie' and method 'onClick'");
    target.rlShowPie = Utils.castView(view, R.id.rl_show_pie, "field 'rlShowPie'", RelativeLayout.class);
    rlShowPieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivShowPie = Utils.findRequiredViewAsType(source, R.id.iv_show_pie, "field 'ivShowPie'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_show_bar, "field 'rlShowBar' and method 'onClick'");
    target.rlShowBar = Utils.castView(view, R.id.rl_show_bar, "field 'rlShowBar'", RelativeLayout.class);
    rlShowBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivShowBar = Utils.findRequiredViewAsType(source, R.id.iv_show_bar, "field 'ivShowBar'", ImageView.class);
    target.llNoChartData = Utils.findRequiredViewAsType(source, R.id.ll_no_chart_data, "field 'llNoChartData'", LinearLayout.class);
    // From here on, views are wired by id only. The fragment has no field for them, so each
    // description names just the method, and the raw view is kept in this class solely so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The person, topic and form rows all go to the shared onClick alongside tvSearch, so onClick
    // must be able to handle each of these view ids.
    view = Utils.findRequiredView(source, R.id.ll_person, "method 'onClick'");
    llPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_topic, "method 'onClick'");
    llTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_form, "method 'onClick'");
    llFormView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each period has one handler shared by its previous and next arrows. The clicked view passed
    // to changeWeek is the only argument that distinguishes iv_week_pre from iv_week_next.
    view = Utils.findRequiredView(source, R.id.iv_week_pre, "method 'changeWeek'");
    ivWeekPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeWeek(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_week_next, "method 'changeWeek'");
    ivWeekNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeWeek(p0);
      }
    });
    // The month arrows follow the same scheme and route both iv_month_pre and iv_month_next to
    // changeMonth with the clicked view.
    view = Utils.findRequiredView(source, R.id.iv_month_pre, "method 'changeMonth'");
    ivMonthPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMonth(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_month_next, "method 'changeMonth'");
    ivMonthNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMonth(p0);
      }
    });
    // The year arrows route both iv_year_pre and iv_year_next to changeYear, which again receives
    // the clicked view.
    view = Utils.findRequiredView(source, R.id.iv_year_pre, "method 'changeYear'");
    ivYearPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_year_next, "method 'changeYear'");
    ivYearNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYear(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before the field is cleared, so the rest of the method can still
    // reach the fragment while a repeated call sees null and throws.
    StatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field the constructor set, so the fragment no longer holds the old
    // layout's views; any fragment code that reads these fields after unbind sees null.
    target.tvPreDate = null;
    target.tvLastDate = null;
    target.tvPerson = null;
    target.tvTopic = null;
    target.tvForm = null;
    target.tvFinishedNum = null;
    target.tvUnfinishedNum = null;
    target.llResult = null;
    target.rlDone = null;
    target.rlUndone = null;
    target.cbDone = null;
    target.cbUndone = null;
    target.scrollView = null;
    target.btnGroupToggle = null;
    target.btnFormToggle = null;
    target.tvGroupPreDate = null;
    target.tvGroupLastDate = null;
    target.llGroupDate = null;
    target.tvGroupSearch = null;
    target.llGroupResult = null;
    target.nestFullListView = null;
    target.tvRule = null;
    target.rgRule = null;
    target.rbTeam = null;
    target.rbTitle = null;
    target.rbCustomize = null;
    target.rbWeek = null;
    target.rbMonth = null;
    target.rbYear = null;
    target.tvGroupWeek = null;
    target.rlGroupWeek = null;
    target.pieChart = null;
    target.barChart = null;
    target.tvBarChartTitle = null;
    target.tvPieChartTitle = null;
    target.tvPieAll = null;
    target.llCompletionResult = null;
    target.llCompletionResultData = null;
    target.llNoCompletionData = null;
    target.rvSpecial = null;
    target.rvCompletionResult = null;
    target.rgFormType = null;
    target.tvCompletionPreDate = null;
    target.tvCompletionLastDate = null;
    target.tvCompletionSearch = null;
    target.tvShowPie = null;
    target.tvShowBar = null;
    target.rvPieLegend = null;
    target.rlGroupMonth = null;
    target.rlGroupYear = null;
    target.tvGroupMonth = null;
    target.tvGroupYear = null;
    target.llGroup = null;
    target.llFormStatus = null;
    target.rlShowPie = null;
    target.ivShowPie = null;
    target.rlShowBar = null;
    target.ivShowBar = null;
    target.llNoChartData = null;

    // Listeners are detached before the views are dropped. Each anonymous listener captures
    // target, so a view that outlives this binding would otherwise keep the fragment reachable and
    // could still call its handlers.
    tvPreDateView.setOnClickListener(null);
    tvPreDateView = null;
    tvLastDateView.setOnClickListener(null);
    // The toggle and radio views that follow are cast back to CompoundButton to clear the
    // checked-change listener set in the constructor; they never had a click listener assigned
    // here.
    tvLastDateView = null;
    ((CompoundButton) btnGroupToggleView).setOnCheckedChangeListener(null);
    btnGroupToggleView = null;
    ((CompoundButton) btnFormToggleView).setOnCheckedChangeListener(null);
    btnFormToggleView = null;
    tvGroupPreDateView.setOnClickListener(null);
    tvGroupPreDateView = null;
    tvGroupLastDateView.setOnClickListener(null);
    tvGroupLastDateView = null;
    tvGroupSearchView.setOnClickListener(null);
    tvGroupSearchView = null;
    ((CompoundButton) rbCustomizeView).setOnCheckedChangeListener(null);
    rbCustomizeView = null;
    ((CompoundButton) rbWeekView).setOnCheckedChangeListener(null);
    rbWeekView = null;
    ((CompoundButton) rbMonthView).setOnCheckedChangeListener(null);
    rbMonthView = null;
    ((CompoundButton) rbYearView).setOnCheckedChangeListener(null);
    rbYearView = null;
    tvGroupMonthView.setOnClickListener(null);
    tvGroupMonthView = null;
    tvGroupYearView.setOnClickListener(null);
    tvGroupYearView = null;
    rlShowPieView.setOnClickListener(null);
    rlShowPieView = null;
    rlShowBarView.setOnClickListener(null);
    rlShowBarView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    llPersonView.setOnClickListener(null);
    llPersonView = null;
    llTopicView.setOnClickListener(null);
    llTopicView = null;
    llFormView.setOnClickListener(null);
    llFormView = null;
    // The arrow views have no fragment field, so clearing them here removes the last references
    // this binding holds to the old layout.
    ivWeekPreView.setOnClickListener(null);
    ivWeekPreView = null;
    ivWeekNextView.setOnClickListener(null);
    ivWeekNextView = null;
    ivMonthPreView.setOnClickListener(null);
    ivMonthPreView = null;
    ivMonthNextView.setOnClickListener(null);
    ivMonthNextView = null;
    ivYearPreView.setOnClickListener(null);
    ivYearPreView = null;
    ivYearNextView.setOnClickListener(null);
    ivYearNextView = null;
  }
}
