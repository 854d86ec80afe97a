// Stand-in for the maker's utility library: the work UtilLib.handlerDoWork posts to the main thread.
package mylibsutil.myinterface;

public interface IHandler {
    void doWork();
}
