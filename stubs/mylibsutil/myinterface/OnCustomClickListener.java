// Stand-in for the maker's utility library: the click reported by UtilLib's touch-scale listeners.
package mylibsutil.myinterface;

import android.view.MotionEvent;
import android.view.View;

public interface OnCustomClickListener {
    /** event is the ACTION_UP that ended the touch, or null for a click not made by touch (performClick). */
    void OnCustomClick(View v, MotionEvent event);
}
