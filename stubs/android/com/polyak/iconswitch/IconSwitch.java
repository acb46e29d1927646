// Stand-in for the IconSwitch view of com.polyak:icon-switch, which no registry here serves.
// It holds the members that the app calls: a two-sided switch that a layout can hold, shows its
// side as text and flips on a tap or on toggle(), telling its listener.
package com.polyak.iconswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconSwitch extends TextView {

    public enum Checked {
        LEFT, RIGHT
    }

    public interface CheckedChangeListener {
        void onCheckChanged(Checked current);
    }

    private Checked checked = Checked.LEFT;
    private CheckedChangeListener listener;

    public IconSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(checked.name());
        setOnClickListener(v -> toggle());
    }

    public void setChecked(Checked checked) {
        this.checked = checked;
        setText(checked.name());
    }

    public void setCheckedChangeListener(CheckedChangeListener listener) {
        this.listener = listener;
    }

    public void toggle() {
        setChecked(checked == Checked.LEFT ? Checked.RIGHT : Checked.LEFT);
        if (listener != null)
            listener.onCheckChanged(checked);
    }
}
