/*
 * Holds the fixed strings and numbers the SDK shares: the keys put into an ad's context info,
 * version strings, remote endpoints, script file names, error messages, a default aspect ratio,
 * request timeouts, an HTML page for hosting ad scripts in a web view, and MIME-type patterns.
 * Everything is static and final, and the remote config URL is built from ASSET_VERSION.
 */
package tv.melsadex.sdk.android;

@SuppressWarnings("SpellCheckingInspection")
public class Constants {

    /**
     * InterstitialAd and RewardedVideoAd store the view class name under VIEWCLASS_KEY in their
     * context info before passing it to the ad.
     */
    public final static String MEDIATION_KEY = "mediation";
    public final static String VIEWCLASS_KEY = "viewclass";
    public final static String MEDIATION_ADMOB = "admob";
    public final static String MEDIATION_MOPUB = "mopub";

    public final static String SDK_VERSION = "4.7.6";

    public final static String ASSET_VERSION = "1.0.3";
    /**
     * The whole concatenation is a constant expression, so its value is fixed into the classes
     * that read it when they are built. A change to ASSET_VERSION reaches them only after they are
     * rebuilt too.
     */
    public final static String MELSADEX_CONFIG_JSON_URL =
            "https://cdn.melsadex.tv/media/sdk/" +
                    ASSET_VERSION +
                    "/remote_config_v4.json";
    /**
     * Where ads are requested; the system property "melsadex.adserver" overrides it.
     */
    public final static String AD_SERVER_URL = "https://ads.melsadex.tv/v4/ad";
    public final static String PARTNER_NAME = "Teadstv";

    public final static String AD_CORE_JS_FILE = "adcore.js";
    public final static String OM_JS_SDK_FILE = "omsdk-v1.js";
    public final static String OM_SESSIONS_JS_FILE = "omid-session-client-v1.js";

    public final static String SUMO_EVT_OM_ACTIVATED_ERROR = "omer";

    public final static String ERROR_SDK_DISABLED =
            "Melsadex SDK has been disabled to prevent any issues in your app. Contact support@sdk-vendor.example if needed.";

    public final static String ERROR_AD_REQUEST_NOT_SUPPORTED =
            "The ad request provide to the AdPlacement is not supported. " +
                    "Currently the only Ad request available is NativeAdRequest";

    /**
     * The value is 16 divided by 9, about 1.778, which is width over height for a 16:9 frame. It
     * is a boxed Float, so comparing two of them with == compares references, not values.
     */
    public final static Float DEFAULT_RATIO = 16f / 9f;

    /**
     * Three separate timeouts are used: one for general requests and two for the GET and HEAD
     * requests named by the constants below.
     */
    public final static int REQUEST_TIMEOUT = 7000;
    public final static int COMMANDER_GET_REQUEST_TIMEOUT = 15000;
    public final static int COMMANDER_HEAD_REQUEST_TIMEOUT = 2000;

    public final static String COMMANDER_URL =
            "https://cdn.melsadex.tv/media/commander/release/latest/melsadex-commander.min.js";

    /**
     * Zero margin and padding with hidden overflow let the container fill the web view without
     * scrollbars. The viewport forbids user zoom. window.onerror packs message, url, line, column
     * and the serialized error into JSON for window.melsadex.error. Returning false leaves the
     * browser's default error handling in place.
     */
    public final static String COMMANDER_CONTAINER = "<html>\n" +
            "<head><title>TeadsSDK</title>\n" +
            "    <meta charset=\"utf-8\" name=\"viewport\"\n" +
            "          content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>\n" +
            "    <link rel=\"icon\" type=\"image/png\"\n" +
            "          href=\"data:image/png;base64,iVBORw0KGgo=\">\n" +
            "    <style>\n" +
            "    body {\n" +
            "    overflow: hidden;\n" +
            "    margin:0;\n" +
            "    padding:0;\n" +
            "    }\n" +
            "    </style>\n" +
            "</head>\n" +
            "<body>\n" +
            "<div id=\"vpaid-container\"></div>\n" +
            "<script>window.onerror = function (msg, url, lineNo, columnNo,\n" +
            "                                                               jsError) {\n" +
            "                                                                   var string = msg.toLowerCase();\n" +
            "                                                                   var substring = \"script jsError\";\n" +
            "                                                                   var errorJson = {\n" +
            "                                                                      message: msg,\n" +
            "                                                                      url: url,\n" +
            "                                                                      line: lineNo,\n" +
            "                                                                      column: columnNo,\n" +
            "                                                                      object:  JSON.stringify(jsError)\n" +
            "                                                                      };\n" +
            "                                                                   window.melsadex.error(JSON.stringify(errorJson));\n" +
            "                                                                   return false;\n" +
            "                                                               };\n" +
            "</script>\n" +
            "</body>\n" +
            "</html>";

    /**
     * The (?i) flag only applies after it, so "application/" must be lower case while the subtype
     * may be in any case. For example, "application/JavaScript" matches but
     * "Application/javascript" does not.
     */
    public static final String SUPPORTED_VPAID = "application/(?i)(javascript|x-javascript)";
    /**
     * The greedy .* backtracks so that "video/x-matroska" and "video/MP4" both match. Under a full
     * match nothing may follow the name, so "video/mp4; codecs=x" fails.
     */
    public static final String SUPPORTED_VIDEO = "video/.*(?i)(mp4|webm|matroska)";

}
