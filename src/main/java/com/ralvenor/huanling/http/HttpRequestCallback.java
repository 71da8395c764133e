package com.ralvenor.huanling.http;

/**
 * The callback of HttpRequestFactory's requests.
 */
public class HttpRequestCallback extends OkHttpMananger.ResultCallback {
}
