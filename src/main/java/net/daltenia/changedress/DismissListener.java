/*
 * Dialog button listener that closes the dialog it is attached to, as used for the payment result
 * dialog in MainActivity.
 */
package net.daltenia.changedress;

import android.content.DialogInterface;

/**
* 对话框消失监听器
*/
final class DismissListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
