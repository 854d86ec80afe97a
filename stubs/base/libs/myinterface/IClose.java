// Stand-in for the maker's base library callback: told when a piece of work has finished.
package base.libs.myinterface;

public interface IClose {
    void onClose();
}
