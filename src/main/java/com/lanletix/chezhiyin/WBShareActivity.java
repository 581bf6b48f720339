/*
 * Subclasses the Umeng library's WBShareCallBackActivity without adding or overriding anything.
 */
package com.lanletix.chezhiyin;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
