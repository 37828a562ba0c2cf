/*
 * Stand-in for the SAF framework's update panel (China Mobile's billing framework): the message
 * panel with the "don't remind me" check box (optional update) or the mandatory-update note.
 */
package valledor.framework.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.TextView;

public class UpdatePanel extends MessagePanel {
    private final CheckBox optionalView;
    private final TextView mandatoryView;

    UpdatePanel(Context context) {
        super(context);
        getCancelButton().setText("以后再说");
        optionalView = new CheckBox(context);
        optionalView.setText("不再提醒");
        optionalView.setTextColor(Color.DKGRAY);
        mandatoryView = new TextView(context);
        mandatoryView.setText("本次为必要升级");
        mandatoryView.setTextColor(Color.RED);
        addView(optionalView, 2);
        addView(mandatoryView, 3);
    }

    public CheckBox getOptionalView() {
        return optionalView;
    }

    public TextView getMandatoryView() {
        return mandatoryView;
    }

    /**
     * sizes (UpdateHintActivity's frameSizes): 0-3 the panel's margins left, top, right, bottom,
     * 4 message height, 5 title text size, 6 title padding, 7 message and button text size,
     * 8 message padding, 9 check box and note text size, 10 their height, 11 button height.
     */
    @Override
    void applySizes(int[] sizes) {
        layout(sizes[5], sizes[6], sizes[4], sizes[7], sizes[8], sizes[7], sizes[11]);
        optionalView.setTextSize(sizes[9]);
        optionalView.setMinHeight(sizes[10]);
        mandatoryView.setTextSize(sizes[9]);
        mandatoryView.setMinHeight(sizes[10]);
    }
}
