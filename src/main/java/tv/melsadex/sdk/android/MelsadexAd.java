/*
 * Drives one ad through load, show and clean. load() fetches the creative on a background thread
 * and, on success, registers the ad in a static table keyed by hashCode(), the id
 * FullScreenActivity looks it up by. setAdContainerView then shows that creative in a container,
 * slotReached marks the ad playing, and clean() reports the close, detaches the view, drops the
 * table entry and returns to IDLE. state and creative are volatile because the loader thread
 * writes them while other threads read them.
 */
package tv.melsadex.sdk.android;

import android.content.Context;
import android.media.AudioManager;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import tv.melsadex.sdk.android.engine.ui.view.InterstitialAdView;

/**
 * One ad: loads its creative from the ad server, then shows it in a container view.
 */
public class MelsadexAd implements PublicInterface {

    /** The loaded ads, by hashCode(), until they are cleaned. */
    private static final Map<Integer, MelsadexAd> ADS = new HashMap<>();

    private final Context context;
    private final int pid;
    private final int type;
    private final HashMap<String, String> contextInfo = new HashMap<>();
    private volatile int state = IDLE;
    private volatile String creative;
    /**
     * Set by slotReached and cleared only by reset; while it is true, isReady is false even though
     * state stays LOADED.
     */
    private boolean playing;
    @Nullable private MelsadexListener listener;
    @Nullable private InterstitialAdView view;

    /**
     * adSettings and the last flag are not kept; only pid, type and context info shape a request.
     */
    public MelsadexAd(Context context, int pid, int type, AdSettings adSettings, boolean unused) {
        this.context = context;
        this.pid = pid;
        this.type = type;
    }

    /** Returns the loaded ad whose hashCode() is adId, or null. */
    @Nullable
    public static MelsadexAd find(int adId) {
        synchronized (ADS) {
            return ADS.get(adId);
        }
    }

    public int e() {
        return getState();
    }

    public boolean g() {
        return isReady();
    }

    public void a(@Nullable MelsadexListener listener) {
        setListener(listener);
    }

    /** Loads the ad with the given context info. */
    public void a(HashMap<String, String> contextInfo) {
        // Context info accumulates: putAll overwrites equal keys but never drops earlier ones, so
        // every later request sends them all.
        this.contextInfo.putAll(contextInfo);
        load();
    }

    @Nullable
    @Override
    public MelsadexListener getListener() {
        return listener;
    }

    @Override
    public void setAdContainerView(ViewGroup container) {
        view = new InterstitialAdView(container.getContext());
        view.show(creative);
        container.addView(view);
    }

    @Override
    public void setListener(@Nullable MelsadexListener listener) {
        this.listener = listener;
    }

    @Override
    public void load() {
        // Set on the caller's thread before the loader starts, so a check right after load()
        // already sees LOADING.
        state = LOADING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    creative = request();
                } catch (Exception e) {
                    // Any failure, such as a timeout or a bad URL, counts like an empty answer:
                    // the state becomes NO_AD and the ad is not registered.
                    creative = null;
                }
                if (creative == null) {
                    state = NO_AD;
                    return;
                }
                // Registered before LOADED is published, so whoever sees LOADED can already find
                // the ad by its id.
                synchronized (ADS) {
                    ADS.put(MelsadexAd.this.hashCode(), MelsadexAd.this);
                }
                state = LOADED;
            }
        }).start();
    }

    /** Asks the ad server for a creative: its HTML, or null when there is none. */
    @Nullable
    private String request() throws Exception {
        // The melsadex.adserver system property, when set, replaces the built-in URL. Keys and
        // values are form-encoded in UTF-8, so a page value of "a b" is sent as page=a+b, and
        // entries follow HashMap order, not insertion order.
        StringBuilder url = new StringBuilder(System.getProperty("melsadex.adserver", Constants.AD_SERVER_URL))
                .append("?pid=").append(pid).append("&type=").append(type);
        for (Map.Entry<String, String> entry : contextInfo.entrySet()) {
            url.append('&').append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        connection.setConnectTimeout(Constants.REQUEST_TIMEOUT);
        connection.setReadTimeout(Constants.REQUEST_TIMEOUT);
        try {
            // Any status other than 200, such as 204 No Content, means no ad.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public boolean isReady() {
        return state == LOADED && !playing;
    }

    @Override
    public void slotReached() {
        playing = true;
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    @Override
    public void reset() {
        playing = false;
        creative = null;
        state = IDLE;
    }

    @Override
    public void clean() {
        // Cleaning an ad that never played stays silent, because onAdClosed only follows a show.
        if (playing && listener != null) {
            listener.onAdClosed();
        }
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        synchronized (ADS) {
            // Removed before reset, so FullScreenActivity can no longer find the ad by its id.
            ADS.remove(hashCode());
        }
        reset();
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isSoundEnable() {
        // Counts sound as on when the music stream volume is above zero; other streams are not
        // checked.
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0;
    }

    @Override
    public String getPlacementId() {
        return String.valueOf(pid);
    }
}
