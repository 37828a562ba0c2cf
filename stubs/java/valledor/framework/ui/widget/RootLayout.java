/*
 * Stand-in for the SAF framework's activity background (China Mobile's billing framework): a dim
 * layer the size of the window's display, behind HintDialog.
 */
package valledor.framework.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class RootLayout extends FrameLayout {
    public RootLayout(WindowManager windowManager, Context context) {
        super(context);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        setMinimumWidth(metrics.widthPixels);
        setMinimumHeight(metrics.heightPixels);
        setBackgroundColor(Color.argb(128, 0, 0, 0));
    }
}
