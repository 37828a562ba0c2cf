/*
 * Stand-in for the SAF framework's dialog button listener (China Mobile's billing framework):
 * HintDialog's message panel calls it for its confirm and cancel buttons.
 */
package valledor.framework.ui.widget;

public interface OnButtonClickListener {
    void onClick();
}
