/*
 * Runs the app under Robolectric as an interactive host driven by standard input. main starts the
 * local platform server on port 18443 and runs the run test method through JUnitCore, so the
 * Robolectric runner builds the Android environment. It then prints each failure's trace, stops
 * the server and exits with 0 or 1. run launches the app and handles one command per line, idling
 * the main looper after each one. command dispatches each line, and call reaches public methods by
 * reflection, keeping the last returned object in a static field so a later call can target it.
 */
package com.seldetec.ligyc.host;

import android.app.Activity;
import android.content.Context;

import com.library.MainActivity;
import com.seldetec.ligyc.GameSdk;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import platformserver.PlatformServer;

/**
 * The start command: Robolectric is the host. It starts the local platform server stand-in, creates
 * the app from its manifest, launches the launcher activity, then reads commands from standard
 * input, one a line (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port")
public class Start {
    public static void main(String[] args) {
        try {
            // The JDK's TLS is set up before Robolectric adds Conscrypt, which it can't run beside.
            javax.net.ssl.SSLContext.getDefault().createSSLEngine().getSession();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        // Started outside the Robolectric run, so it serves the whole session and is stopped only
        // after JUnitCore returns.
        PlatformServer server = PlatformServer.start(18443);
        // Request.method runs only run, under the class's RobolectricTestRunner with its native
        // graphics mode and 360 by 640 dp portrait qualifiers.
        Result result = new JUnitCore().run(Request.method(Start.class, "run"));
        result.getFailures().forEach(f -> System.out.println("host: failed: " + f.getTrace()));
        server.stop();
        // Exit status 1 when run threw or an assertion failed, so a calling script can tell.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost().launch();
        // Prints none when no activity is on top.
        System.out.println("host: ready, top activity " + name(host.top()));
        // Input is read on its own thread: between commands the main looper keeps running, as on a phone.
        java.util.concurrent.BlockingQueue<String> lines = new java.util.concurrent.LinkedBlockingQueue<>();
        // A distinct String object, because the loop compares by identity: only this sentinel ends
        // it, never a typed line that reads end of input.
        String end = new String("end of input");
        Thread reader = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            try {
                // readLine returns null at end of stream; the sentinel is queued after that, and
                // also after an I/O error.
                for (String l; (l = in.readLine()) != null; ) {
                    lines.add(l);
                }
            } catch (java.io.IOException e) {
                System.out.println("host: error: " + e);
            }
            lines.add(end);
        }, "input");
        // Daemon, so a reader blocked on input never keeps the JVM alive.
        reader.setDaemon(true);
        reader.start();
        int toasts = 0;
        String line;
        // poll never blocks: null means no line yet, and the host then waits 20 ms so the app's
        // looper and timers keep running.
        while ((line = lines.poll()) != end) {
            if (line == null) {
                host.waitFor(20);
            } else if (!line.trim().isEmpty()) {
                try {
                    // A failing command is printed and the loop goes on; idle afterwards lets the
                    // app finish what the command started.
                    command(host, line.trim());
                } catch (Throwable e) {
                    System.out.println("host: error: " + e);
                }
                host.idle();
            }
            // toasts holds the count already reported, so each new toast is printed once; when
            // several appear during one command, only the latest text is printed.
            if (org.robolectric.shadows.ShadowToast.shownToastCount() > toasts) {
                toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
                System.out.println("host: toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private static String name(Activity a) {
        return a == null ? "none" : a.getClass().getName();
    }

    private static void command(AppHost host, String line) throws Exception {
        // A line starting with a brace is handed whole to MainActivity as a message from Unity.
        if (line.startsWith("{")) {
            main(host).OnRecvMsgFromUnity(line);
            return;
        }
        // At most three words, and the third keeps its spaces: type mosdk_et_user hello world
        // types hello world.
        String[] w = line.split(" ", 3);
        switch (w[0]) {
            case "call":
                java.util.List<String> parts = new java.util.ArrayList<>();
                // Quoted text is one token without its quotes: call setName "a b" 5 gives call,
                // setName, a b and 5.
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
                while (m.find()) {
                    parts.add(m.group(1) != null ? m.group(1) : m.group(2));
                }
                // Drops the first two tokens, call and the method name.
                String[] callArgs = parts.subList(2, parts.size()).toArray(new String[0]);
                returned = call(host, parts.get(1), callArgs);
                System.out.println("host: returned " + returned);
                break;
            case "screen":
                System.out.print(host.screen());
                break;
            case "tap":
                host.tap(w[1]);
                break;
            case "type":
                host.type(w[1], w.length > 2 ? w[2] : "");
                break;
            case "select":
                // trim drops spaces left in the third word, which split keeps.
                host.select(w[1], Integer.parseInt(w[2].trim()));
                break;
            case "back":
                host.back();
                break;
            case "shot":
                host.shot(w[1]);
                System.out.println("host: wrote " + w[1]);
                break;
            case "wait":
                host.waitFor(Long.parseLong(w[1]));
                break;
            default:
                System.out.println("host: unknown command " + w[0]);
        }
    }

    private static MainActivity main(AppHost host) {
        // Searches from the top of the stack down, so the most recently started MainActivity wins.
        for (int i = host.stack.size() - 1; i >= 0; i--) {
            if (host.stack.get(i).get() instanceof MainActivity) {
                return (MainActivity) host.stack.get(i).get();
            }
        }
        throw new IllegalStateException("MainActivity is not started");
    }

    /** What the last call returned: the next call may call its methods too. */
    private static Object returned;

    /** Calls a public method of MainActivity, of GameSdk.shared() or of what the last call returned, as Unity's C# would. */
    static Object call(AppHost host, String method, String[] args) throws Exception {
        // Tried in this order, so a method of MainActivity hides one of the same name and count on
        // the others; returned is skipped while null.
        Object[] targets = {main(host), GameSdk.shared(), returned};
        for (Object target : targets) {
            if (target == null) {
                continue;
            }
            // getMethods includes inherited public methods in no fixed order, so among same-name
            // methods with equal counts the first one found is called.
            for (Method m : target.getClass().getMethods()) {
                if (m.getName().equals(method) && arity(m) == args.length) {
                    Object[] values = new Object[m.getParameterCount()];
                    int next = 0;
                    for (int i = 0; i < values.length; i++) {
                        Class<?> t = m.getParameterTypes()[i];
                        // Context parameters are filled with the top activity and use up no
                        // argument: for f(Context, String, int) and args x and 3, values are top,
                        // x and 3.
                        if (Context.class.isAssignableFrom(t)) {
                            values[i] = host.top();
                        } else {
                            values[i] = convert(t, args[next++]);
                        }
                    }
                    return m.invoke(target, values);
                }
            }
        }
        // No target had a public method with that name and that count of non-Context parameters.
        throw new IllegalArgumentException("no method " + method + " taking " + args.length + " arguments");
    }

    private static int arity(Method m) {
        int n = 0;
        for (Class<?> t : m.getParameterTypes()) {
            // Counts only the parameters the command line must supply.
            n += Context.class.isAssignableFrom(t) ? 0 : 1;
        }
        return n;
    }

    private static Object convert(Class<?> t, String s) throws ReflectiveOperationException {
        // The word null gives null for any parameter type.
        if (s.equals("null")) {
            return null;
        }
        if (t == int.class || t == Integer.class) {
            return Integer.parseInt(s);
        }
        if (t == long.class || t == Long.class) {
            return Long.parseLong(s);
        }
        if (t == boolean.class || t == Boolean.class) {
            return Boolean.parseBoolean(s);
        }
        if (t.isEnum()) {
            // Matches the enum constant's exact name.
            return Enum.valueOf((Class) t, s);
        }
        // For other types, String fields separated by commas; split with -1 keeps empty ends, so
        // a,b, calls a constructor taking three Strings.
        if (!t.isAssignableFrom(String.class)) {
            // an object that Unity's C# builds from strings, given as "a,b,c"
            String[] parts = s.split(",", -1);
            Class<?>[] types = new Class<?>[parts.length];
            java.util.Arrays.fill(types, String.class);
            return t.getConstructor(types).newInstance((Object[]) parts);
        }
        // String, and its supertypes such as Object, get the raw text.
        return s;
    }
}
