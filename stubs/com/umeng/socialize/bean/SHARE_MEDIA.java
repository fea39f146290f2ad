// Stand-in for Umeng share SHARE_MEDIA (not served).
// Only the platforms the app names are here.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, SMS, WEIXIN, WEIXIN_CIRCLE
}
