// Stand-in for the UC game SDK's cn.uc.gamesdk.UCCallbackListenerNullException, written for this project's tests and example.
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
}
