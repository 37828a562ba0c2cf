/*
 * Stand-in for the SAF framework's update choice listener (China Mobile's billing framework):
 * HintDialog's update panel calls it for its update and skip buttons.
 */
package valledor.framework.ui.widget;

public interface OnUpdateChoiceListener {
    void onChoice();
}
