// Stand-in for the UC game SDK's cn.uc.gamesdk.UCCallbackListener, written for this project's tests and example.
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int statuscode, T data);
}
