/*
 * Reads the app version and device identifiers, and uploads either a fingerprint or a behaviour
 * record to the risk-control host through OtherApi. Both uploads follow one path: values are
 * collected on the caller's thread and passed to submit, which gets an access token (cached in
 * GlobalConfig, or fetched with the Android ID as sign) and then flatMaps into the upload request
 * on the io scheduler. Every field is sent as a text/plain part, with null turned into an empty
 * string. Results and errors are both discarded, so callers get no signal of success.
 */
package com.ralvavio.beixue.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.OtherApi;
import com.ralvavio.beixue.api.response.DeviceResponseData;
import com.ralvavio.beixue.api.services.ResponseDataToUrl;
import com.ralvavio.beixue.api.services.ServiceFactory;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 设备信息：版本号，设备指纹和行为统计上传（风控服务）
 */
public class DeviceUtils {

    /**
     * 风控服务的主机，与下载报告的服务相同
     */
    private static final String RISK_HOST = "https://v2.riskcontrol.example";

    /**
     * The throwing private constructor blocks instantiation.
     */
    private DeviceUtils() {
        throw new AssertionError();
    }

    /**
     * 当前安装包的 versionCode，读取失败时为 0
     */
    public static int getVersionCode(Context context) {
        try {
            // Flag 0 asks for no extra package details; versionCode is the integer build number
            // from the manifest.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 上传设备指纹。后台执行，失败不提示用户。
     */
    public static void submitDeviceInfo(Context context) {
        // createRetrofitService may return null, and in that case nothing is sent.
        final OtherApi api = ServiceFactory.createRetrofitService(OtherApi.class, RISK_HOST, context);
        if (api == null) {
            return;
        }
        // The values are read here, on the caller's thread; only the requests run on io.
        final String device = getDeviceId(context);
        final String mobile = getMobile();
        // The interface is looked up once so that the IP and MAC below come from the same adapter.
        final NetworkInterface network = getNetwork();
        final String ip = getIp(network);
        final String mac = getMac(network);
        final String imei = getImei(context);
        submit(api, device, new Func1<String, Observable<ResponseDataToUrl>>() {
            @Override
            public Observable<ResponseDataToUrl> call(String token) {
                return api.submitFingerprint(token, text(device), text(mobile), text(ip), text(mac), text(imei),
                        text(Build.BRAND), text(Build.MODEL), text(Build.VERSION.RELEASE));
            }
        });
    }

    /**
     * 上传行为统计：1 登录/注册/资料，4 提交审核，5 还款，6 借款申请。后台执行，失败不提示用户。
     */
    public static void submitAnalysisInfo(Context context, final String type) {
        final OtherApi api = ServiceFactory.createRetrofitService(OtherApi.class, RISK_HOST, context);
        if (api == null) {
            return;
        }
        final String device = getDeviceId(context);
        final String mobile = getMobile();
        final String ip = getIp(getNetwork());
        // The array holds two doubles joined as "first,second"; for example {30.5, 114.3} becomes
        // "30.5,114.3".
        double[] location = GlobalConfig.getLocation();
        final String place = location[0] + "," + location[1];
        submit(api, device, new Func1<String, Observable<ResponseDataToUrl>>() {
            @Override
            public Observable<ResponseDataToUrl> call(String token) {
                return api.submitBehavior(token, text(device), text(mobile), text(ip), text(place), text(type));
            }
        });
    }

    /**
     * Fetches the risk access token once (kept in GlobalConfig; the device id is sent as its sign),
     * then runs the upload. Errors are swallowed.
     */
    private static void submit(OtherApi api, String sign, Func1<String, Observable<ResponseDataToUrl>> upload) {
        Observable<String> token;
        // A cached token skips the token request entirely.
        if (!TextUtils.isEmpty(GlobalConfig.getDevicezwtoken())) {
            token = Observable.just(GlobalConfig.getDevicezwtoken());
        } else {
            // Stores a non-empty token for later uploads, but passes the value on even when it is
            // empty, so the upload still runs with whatever came back.
            token = api.getToken(sign).map(new Func1<DeviceResponseData, String>() {
                @Override
                public String call(DeviceResponseData data) {
                    if (!TextUtils.isEmpty(data.access_token)) {
                        GlobalConfig.setDevicezwtoken(data.access_token);
                    }
                    return data.access_token;
                }
            });
        }
        // subscribeOn moves both the token request and the upload onto the io scheduler; with no
        // observeOn, the empty callbacks run there too.
        token.flatMap(upload)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<ResponseDataToUrl>() {
                    @Override
                    public void call(ResponseDataToUrl responseData) {
                    }
                }, new Action1<Throwable>() {
                    // Having an error handler stops RxJava from raising
                    // OnErrorNotImplementedException when a request fails.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private static RequestBody text(String s) {
        // Null becomes "" so that RequestBody.create always gets a string.
        return RequestBody.create(MediaType.parse("text/plain"), s == null ? "" : s);
    }

    private static String getDeviceId(Context context) {
        // ANDROID_ID serves both as the device field and as the token sign.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static String getMobile() {
        // Empty when logged out or when no user is stored.
        if (GlobalConfig.isLogin() && GlobalConfig.getUser() != null) {
            return GlobalConfig.getUser().mobile;
        }
        return "";
    }

    /**
     * IMEI only with READ_PHONE_STATE; newer systems refuse it to ordinary apps, then "".
     */
    private static String getImei(Context context) {
        // Checked first so the TelephonyManager call is not reached without the permission; the
        // catch below also covers systems that throw despite it.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The first active non-loopback interface that has an IPv4 address, or null.
     */
    private static NetworkInterface getNetwork() {
        try {
            // If getNetworkInterfaces returns null, Collections.list throws, and the catch leads
            // to a null result.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // An interface counts only if getIp finds an IPv4 address on it, so adapters with
                // only IPv6 addresses are skipped.
                if (ni.isUp() && !ni.isLoopback() && getIp(ni).length() > 0) {
                    return ni;
                }
            }
        } catch (Exception e) {
            // no network information
        }
        return null;
    }

    private static String getIp(NetworkInterface ni) {
        if (ni != null) {
            // The first IPv4 address in enumeration order is taken.
            for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                if (address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        }
        return "";
    }

    private static String getMac(NetworkInterface ni) {
        try {
            // getHardwareAddress can return null, and a null interface also leads to "".
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // Each byte becomes two lowercase hex digits, joined by colons; Formatter treats a
                // negative byte as unsigned, so bytes 0x0A and 0xFF give "0a:ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
