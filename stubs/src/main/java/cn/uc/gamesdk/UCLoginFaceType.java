// Stand-in for the UC game SDK's cn.uc.gamesdk.UCLoginFaceType, written for this project's tests and example.
package cn.uc.gamesdk;

public enum UCLoginFaceType {
	USE_WIDGET
}
