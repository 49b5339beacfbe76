/*
 * Inherits all behaviour from the share SDK's callback activity unchanged.
 */
package com.taltalio.healthlinyi.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity {
}
