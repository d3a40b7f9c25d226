// Stand-in for the UC game SDK's cn.uc.gamesdk.info.PaymentInfo, written for this project's tests and example.
package cn.uc.gamesdk.info;

public class PaymentInfo {
	private String customInfo;
	private int serverId;
	private double amount;

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}
}
