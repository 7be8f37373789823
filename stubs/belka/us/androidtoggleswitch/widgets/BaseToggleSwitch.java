package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for androidtoggleswitch's BaseToggleSwitch (belka.us.androidtoggleswitch.widgets),
 * which no registry here serves: the row of labels that ToggleSwitch is, and the listener it
 * calls.
 */
public abstract class BaseToggleSwitch extends LinearLayout {

    public BaseToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnToggleSwitchChangeListener {
        void onToggleSwitchChangeListener(int position, boolean isChecked);
    }
}
