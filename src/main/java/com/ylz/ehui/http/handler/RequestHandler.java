package com.ylz.ehui.http.handler;

/**
 * Hook a module can give (HttpConfigProvider.requestHandler) to see its requests; no module in
 * this app gives one.
 */
public interface RequestHandler {
}
