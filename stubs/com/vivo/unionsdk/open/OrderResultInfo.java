package com.vivo.unionsdk.open;

/** Stand-in (see VivoUnionSDK): a payment's order, of which the app reads nothing. */
public class OrderResultInfo {
}
