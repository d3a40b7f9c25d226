// Stand-in for the UC game SDK's cn.uc.gamesdk.info.FeatureSwitch, written for this project's tests and example.
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	private final boolean first;
	private final boolean second;

	public FeatureSwitch(boolean first, boolean second) {
		this.first = first;
		this.second = second;
	}
}
