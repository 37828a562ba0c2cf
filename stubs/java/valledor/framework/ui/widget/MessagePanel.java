/*
 * Stand-in for the SAF framework's message panel (China Mobile's billing framework): title,
 * message, and a row of the confirm and cancel buttons.
 */
package valledor.framework.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessagePanel extends LinearLayout {
    private final TextView titleView;
    private final TextView messageView;
    private final Button confirmButton;
    private final Button cancelButton;
    private final LinearLayout buttonRow;

    MessagePanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        confirmButton = new Button(context);
        cancelButton = new Button(context);
        cancelButton.setText("取消");
        buttonRow = new LinearLayout(context);
        buttonRow.addView(confirmButton, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        buttonRow.addView(cancelButton, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(titleView);
        addView(messageView);
        addView(buttonRow);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    /**
     * sizes (UpdateHintActivity's innerSizes): 0-3 the panel's margins left, top, right, bottom,
     * 4 title text size, 5 message height, 6 message text size, 7 message padding, 8 button text
     * size, 9 title padding, 10 button height.
     */
    void applySizes(int[] sizes) {
        layout(sizes[4], sizes[9], sizes[5], sizes[6], sizes[7], sizes[8], sizes[10]);
    }

    final void layout(int titleSize, int titlePadding, int messageHeight, int messageSize,
            int messagePadding, int buttonSize, int buttonHeight) {
        titleView.setTextSize(titleSize);
        titleView.setPadding(0, titlePadding, 0, titlePadding);
        messageView.setTextSize(messageSize);
        messageView.setPadding(messagePadding, messagePadding, messagePadding, messagePadding);
        messageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, messageHeight));
        confirmButton.setTextSize(buttonSize);
        cancelButton.setTextSize(buttonSize);
        buttonRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight));
    }
}
