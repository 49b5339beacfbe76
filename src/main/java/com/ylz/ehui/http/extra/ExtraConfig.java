package com.ylz.ehui.http.extra;

/**
 * Further module-specific client settings (HttpConfigProvider.extraConfig); no module in this app
 * gives any.
 */
public interface ExtraConfig {
}
