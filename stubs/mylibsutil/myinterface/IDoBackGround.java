// Stand-in for the maker's utility library: the work UtilLib.doBackGround runs off and then on the main thread.
package mylibsutil.myinterface;

public interface IDoBackGround {
    /** Runs on a worker thread; isCancelled is false unless the work was cancelled. */
    void onDoBackGround(boolean isCancelled);

    /** Runs on the main thread once onDoBackGround has returned. */
    void onCompleted();
}
