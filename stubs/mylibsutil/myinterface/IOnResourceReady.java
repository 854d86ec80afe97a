// Stand-in for the maker's utility library: the outcome of ExtraUtils.displayImage.
package mylibsutil.myinterface;

import android.graphics.Bitmap;

public interface IOnResourceReady {
    void OnResourceReady(Bitmap bitmap);

    void onLoadFailed();
}
