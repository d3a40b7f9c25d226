package com.melteren.multisdk.api;

/**
 * Passed to SDKInterface.login; FGwan passes null.
 */
public class LoginOptions {
}
