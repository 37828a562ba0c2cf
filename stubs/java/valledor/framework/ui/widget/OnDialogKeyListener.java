/*
 * Stand-in for the SAF framework's dialog key listener (China Mobile's billing framework):
 * HintDialog calls it when a key is released over the dialog.
 */
package valledor.framework.ui.widget;

public interface OnDialogKeyListener {
    boolean onKeyUp(int keyCode);
}
