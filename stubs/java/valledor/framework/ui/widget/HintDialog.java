/*
 * Stand-in for the SAF framework's hint dialog (China Mobile's billing framework): a plain Dialog
 * showing the update panel (type 1: update and skip buttons) or the message panel (type 2:
 * positive and negative buttons), laid out by UpdateHintActivity's size arrays (frameSizes for
 * the update panel, innerSizes for the message panel, each starting with the panel's margins).
 * Back reaches the key listener only; the dialog does not cancel itself.
 */
package valledor.framework.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.FrameLayout;

public class HintDialog {
    private final Dialog dialog;
    private final FrameLayout frame;
    private final MessagePanel messagePanel;
    private final UpdatePanel updatePanel;
    private OnButtonClickListener positiveListener;
    private OnButtonClickListener negativeListener;
    private OnUpdateChoiceListener updateListener;
    private OnUpdateChoiceListener skipListener;
    private OnDialogKeyListener keyListener;

    public HintDialog(Context context, int type, int[] frameSizes, int[] innerSizes) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        frame = new FrameLayout(context);
        messagePanel = new MessagePanel(context);
        updatePanel = new UpdatePanel(context);
        messagePanel.getConfirmButton().setOnClickListener(v -> {
            if (positiveListener != null) positiveListener.onClick();
        });
        messagePanel.getCancelButton().setOnClickListener(v -> {
            if (negativeListener != null) negativeListener.onClick();
        });
        updatePanel.getConfirmButton().setOnClickListener(v -> {
            if (updateListener != null) updateListener.onChoice();
        });
        updatePanel.getCancelButton().setOnClickListener(v -> {
            if (skipListener != null) skipListener.onChoice();
        });
        dialog.setOnKeyListener((d, keyCode, event) -> event.getAction() == KeyEvent.ACTION_UP
                && keyListener != null && keyListener.onKeyUp(keyCode));
        dialog.setContentView(frame);
        relayout(type, frameSizes, innerSizes);
    }

    /** Shows the panel of the type, sized by the arrays. */
    public void relayout(int type, int[] frameSizes, int[] innerSizes) {
        MessagePanel panel = type == 1 ? updatePanel : messagePanel;
        int[] sizes = type == 1 ? frameSizes : innerSizes;
        panel.applySizes(sizes);
        frame.removeAllViews();
        frame.setPadding(sizes[0], sizes[1], sizes[2], sizes[3]);
        frame.addView(panel);
    }

    public MessagePanel getMessagePanel() {
        return messagePanel;
    }

    public UpdatePanel getUpdatePanel() {
        return updatePanel;
    }

    /** Whether the update panel's "don't remind me" box is ticked. */
    public boolean isChecked() {
        return updatePanel.getOptionalView().isChecked();
    }

    public void setPositiveListener(OnButtonClickListener listener) {
        positiveListener = listener;
    }

    public void setNegativeListener(OnButtonClickListener listener) {
        negativeListener = listener;
    }

    public void setUpdateListener(OnUpdateChoiceListener listener) {
        updateListener = listener;
    }

    public void setSkipListener(OnUpdateChoiceListener listener) {
        skipListener = listener;
    }

    public void setKeyListener(OnDialogKeyListener listener) {
        keyListener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
