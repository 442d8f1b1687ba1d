package com.seldetec.ligyc.host;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.library.MainActivity;
import com.seldetec.ligyc.GameSdk;
import com.seldetec.ligyc.aas.AasClient;
import com.seldetec.ligyc.ptkj.Plugin;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import platformserver.PlatformServer;

/**
 * A test runs the app as a phone does, with the local platform server: one app start a test class
 * (surefire gives every class its own JVM, since the SDK is a process-wide singleton).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppSession {
    protected static PlatformServer server;
    protected AppHost host;

    @BeforeClass
    public static void startServer() {
        // The server is static and started once per JVM; tests that replace it must assign this
        // field so later steps reach the new instance.
        if (server == null) {
            server = PlatformServer.start(18443);
        }
    }

    @Before
    public void launch() {
        // Cleared before launch, so a test sees only what its own app start sends Unity.
        UnityPlayer.messages.clear();
        host = new AppHost().launch();
    }

    protected MainActivity main() {
        // The first MainActivity in the stack; throws NoSuchElementException when none is started.
        // A cleared reference yields null, which instanceof skips.
        return (MainActivity) host.stack.stream().map(c -> c.get())
                .filter(a -> a instanceof MainActivity).findFirst().orElseThrow();
    }

    /** Sends a message from Unity and lets the app handle it. */
    protected void unity(String json) {
        main().OnRecvMsgFromUnity(json);
        host.idle();
    }

    protected List<String> sent() {
        // The copy is taken under the list's lock, so a message added meanwhile cannot break the
        // iteration.
        synchronized (UnityPlayer.messages) {
            return new ArrayList<>(UnityPlayer.messages);
        }
    }

    /** Waits until the app sends Unity a message containing the text; returns it. */
    protected String awaitUnity(String text) {
        host.waitUntil(15000, () -> sent().stream().anyMatch(m -> m.contains(text)));
        // The last matching message wins. If the wait timed out, the AssertionError lists
        // everything sent.
        return sent().stream().filter(m -> m.contains(text)).reduce((a, b) -> b)
                .orElseThrow(() -> new AssertionError("Unity got no " + text + " in " + sent()));
    }

    /** Runs the action and returns the login result it sends Unity: OK, for the user now logged in. */
    protected JSONObject loginResult(Runnable action) throws Exception {
        // Cleared first, so a login result from before the action is not taken for this one.
        UnityPlayer.messages.clear();
        action.run();
        // A message is "receiver payload". Splitting at the first space only,
        // "GameManager.ReceiveMsgFromSDK {...}" yields the JSON.
        JSONObject r = new JSONObject(awaitUnity("\"enSDKOperateType\":2").split(" ", 2)[1]);
        assertEquals(1, r.getInt("enSDKOperateResult"));
        assertEquals(Plugin.getInstance().getCurrentUser().getID(), r.getString("userid"));
        return r;
    }

    /** Whether a view with that id is shown. */
    protected boolean hasView(String id) {
        try {
            host.find(id);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** The text of the shown view with that id. */
    protected String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /** Sets an SDK setting for the rest of this app start, as if mosdk_aas.json had it. */
    @SuppressWarnings("unchecked")
    protected static void setting(String name, String value) {
        try {
            // Reaches the private map by reflection; a renamed field fails as
            // IllegalStateException. The next app start reads the settings anew.
            Field f = AasClient.class.getDeclaredField("values");
            f.setAccessible(true);
            ((Map<String, String>) f.get(GameSdk.shared().aasClient)).put(name, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
