// Stand-in for Android-PickerView OptionsPickerView (not served).
// Only the members the app calls are here: a dialog with one NumberPicker wheel per level.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the item lists, selection and settings until show() builds the wheels. Moving the first
 * wheel refills the lower wheels at index 0, and moving the second refills only the third. Without
 * linkage, the lower wheels always list the children of index 0. The confirm button copies the
 * wheel values into the select fields, then calls the listener.
 */
public class OptionsPickerView<T> {
    private final Context context;
    private ArrayList<T> options1Items;
    private ArrayList<ArrayList<T>> options2Items;
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;
    /** linkage: the lower wheels list the children of the chosen upper item */
    private boolean linkage;
    private String title;
    private boolean cyclic;
    private int select1, select2, select3;
    private OnOptionsSelectListener listener;

    private NumberPicker wheel1, wheel2, wheel3;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    /** Two levels */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    /** Three levels */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                         ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        select1 = option1;
        select2 = option2;
        select3 = option3;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        wheel1 = new NumberPicker(context);
        wheels.addView(wheel1, lp);
        fill(wheel1, options1Items, select1);
        if (options2Items != null) {
            wheel2 = new NumberPicker(context);
            wheels.addView(wheel2, lp);
            fill(wheel2, level2(), select2);
        }
        if (options3Items != null) {
            wheel3 = new NumberPicker(context);
            wheels.addView(wheel3, lp);
            fill(wheel3, level3(), select3);
        }
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (wheel2 != null) {
                    fill(wheel2, level2(), 0);
                }
                if (wheel3 != null) {
                    fill(wheel3, level3(), 0);
                }
            }
        });
        if (wheel2 != null && wheel3 != null) {
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(wheel3, level3(), 0);
                }
            });
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        select1 = wheel1.getValue();
                        select2 = wheel2 != null ? wheel2.getValue() : 0;
                        select3 = wheel3 != null ? wheel3.getValue() : 0;
                        if (listener != null) {
                            listener.onOptionsSelect(select1, select2, select3);
                        }
                    }
                })
                .show();
    }

    private List<T> level2() {
        int i1 = linkage ? wheel1.getValue() : 0;
        return i1 < options2Items.size() ? options2Items.get(i1) : null;
    }

    private List<T> level3() {
        int i1 = linkage ? wheel1.getValue() : 0;
        int i2 = linkage ? wheel2.getValue() : 0;
        if (i1 >= options3Items.size() || i2 >= options3Items.get(i1).size()) {
            return null;
        }
        return options3Items.get(i1).get(i2);
    }

    /** Puts the items on the wheel (one blank row for none) and selects index, kept in range. */
    private void fill(NumberPicker wheel, List<T> items, int index) {
        String[] names;
        if (items == null || items.isEmpty()) {
            names = new String[]{""};
        } else {
            names = new String[items.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = String.valueOf(items.get(i));
            }
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.max(0, Math.min(index, names.length - 1)));
        wheel.setWrapSelectorWheel(cyclic);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
