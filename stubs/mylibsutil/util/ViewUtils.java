// Working replacement for the maker's utility library view cleanup: unbinds drawables and listeners of a view tree.
package mylibsutil.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

public class ViewUtils {

    public static void clearActivity(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            clearRootView(activity.getWindow().peekDecorView());
        }
    }

    public static void clearRootView(View view) {
        if (view == null) {
            return;
        }
        unbind(view.getBackground());
        if (view instanceof ImageView) {
            unbind(((ImageView) view).getDrawable());
        }
        view.setOnTouchListener(null);
        if (!(view instanceof AdapterView)) {
            // AdapterView refuses click listeners, even a null one
            view.setOnClickListener(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearRootView(group.getChildAt(i));
            }
        }
    }

    private static void unbind(Drawable drawable) {
        if (drawable != null) {
            drawable.setCallback(null);
        }
    }
}
