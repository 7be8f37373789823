package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for androidtoggleswitch's ToggleSwitch (belka.us.androidtoggleswitch.widgets), which
 * no registry here serves: two labels side by side, one of them checked. The labels come from the
 * standard attributes android:textOff (position 0, left) and android:textOn (position 1, right),
 * so the layout needs no custom attributes. The checked label is drawn filled. A tap on a label
 * checks it and calls the listener with its position.
 */
public class ToggleSwitch extends BaseToggleSwitch {
    /**
     * These two colours, like the padding below, are fixed in this stub; the library's
     * ToggleSwitch reads its checked and unchecked background and text colours from its own layout
     * attributes, which are ignored here.
     */
    private static final int CHECKED_COLOR = Color.parseColor("#009688");
    private static final int UNCHECKED_COLOR = Color.parseColor("#E0E0E0");

    private final TextView[] labels = new TextView[2];
    private OnToggleSwitchChangeListener listener;

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // obtainStyledAttributes needs the attribute ids in ascending order: textOn comes first.
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.textOn, android.R.attr.textOff});
        CharSequence[] texts = {a.getText(1), a.getText(0)};
        a.recycle();
        for (int i = 0; i < labels.length; i++) {
            final int position = i;
            TextView label = new TextView(context);
            label.setText(texts[i]);
            label.setGravity(Gravity.CENTER);
            label.setPadding(32, 16, 32, 16);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCheckedTogglePosition(position);
                    if (listener != null) {
                        listener.onToggleSwitchChangeListener(position, true);
                    }
                }
            });
            labels[i] = label;
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // No label is checked until the code checks one.
        setCheckedTogglePosition(-1);
    }

    public void setCheckedTogglePosition(int position) {
        for (int i = 0; i < labels.length; i++) {
            boolean checked = i == position;
            labels[i].setSelected(checked);
            labels[i].setBackgroundColor(checked ? CHECKED_COLOR : UNCHECKED_COLOR);
            labels[i].setTextColor(checked ? Color.WHITE : Color.BLACK);
        }
    }

    public void setOnToggleSwitchChangeListener(OnToggleSwitchChangeListener listener) {
        this.listener = listener;
    }
}
