// Stand-in for the UC game SDK's cn.uc.gamesdk.UCFloatButtonCreateException, written for this project's tests and example.
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
}
