/* Stand-in for the SDK's API init observer (in.co.cc.nsdk). */
package in.co.cc.nsdk.network.observers;

public interface InitApiObserver {
    void onApiInit(boolean success, String msg);
}
