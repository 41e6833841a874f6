/*
 * Forwards a click on a bound view to the fragment's onClick, passing the clicked view; the
 * ButterKnife debouncing base drops repeat clicks that arrive in quick succession.
 */
package com.fenrivan.followup.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StatisticsFragmentViewBindingClosure31 extends DebouncingOnClickListener {
  final StatisticsFragment_ViewBinding binding;
  
  final StatisticsFragment target;
  
  StatisticsFragmentViewBindingClosure31(StatisticsFragment_ViewBinding binding, StatisticsFragment target) {
    this.binding = binding;
    this.target = target;
  }
  
  @Override
  public void doClick(View paramView) {
    this.target.onClick(paramView);
  }
}
