// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview, not served): only the members followup calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker of up to three independent option lists (setNPicker). With setLayoutRes the app's own
 * layout is used: its wheels are the WheelViews with ids options1..options3 (else the first three
 * WheelViews in it) and the app wires its own buttons to returnData()/dismiss().
 * returnData() gives the three selected indexes to the OnOptionsSelectListener.
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener optionsSelectListener;
    private final WheelView[] wheels = new WheelView[3];

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        optionsSelectListener = builder.optionsSelectListener;
        if (builder.layoutRes != 0) {
            View layout = inflateCustomLayout(builder.layoutRes, builder.customListener);
            findWheels(layout);
        } else {
            List<WheelView> list = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                wheels[i] = new WheelView(context);
                list.add(wheels[i]);
            }
            buildDefaultLayout(list);
        }
    }

    private void findWheels(View layout) {
        List<WheelView> inOrder = new ArrayList<>();
        collectWheels(layout, inOrder);
        for (int i = 0; i < 3; i++) {
            int id = context.getResources().getIdentifier("options" + (i + 1), "id", context.getPackageName());
            View view = id != 0 ? layout.findViewById(id) : null;
            if (view instanceof WheelView) {
                wheels[i] = (WheelView) view;
            } else if (i < inOrder.size()) {
                wheels[i] = inOrder.get(i);
            }
        }
    }

    private static void collectWheels(View view, List<WheelView> out) {
        if (view instanceof WheelView) {
            out.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWheels(group.getChildAt(i), out);
            }
        }
    }

    /** Three unlinked option lists (a null list leaves its wheel hidden). */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        List<?>[] lists = new List<?>[]{options1Items, options2Items, options3Items};
        for (int i = 0; i < 3; i++) {
            if (wheels[i] == null) {
                continue;
            }
            wheels[i].setItems(lists[i]);
            wheels[i].setVisibility(lists[i] != null ? View.VISIBLE : View.GONE);
        }
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        int[] options = new int[]{option1, option2, option3};
        for (int i = 0; i < 3; i++) {
            if (wheels[i] != null) {
                wheels[i].setCurrentItem(options[i]);
            }
        }
    }

    @Override
    public void returnData() {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(current(0), current(1), current(2), null);
        }
    }

    private int current(int i) {
        return wheels[i] != null ? wheels[i].getCurrentItem() : 0;
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private int layoutRes;
        private CustomListener customListener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        /** Use the app's own layout; the listener gets it once inflated. */
        public Builder setLayoutRes(int res, CustomListener listener) {
            this.layoutRes = res;
            this.customListener = listener;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
