// Stand-in for the UC game SDK's cn.uc.gamesdk.info.OrderInfo, written for this project's tests and example.
package cn.uc.gamesdk.info;

/** The paid order a pay answers with; the adapter only checks that there is one. */
public class OrderInfo {
}
