package com.seldetec.ligyc.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The host's part under Robolectric, shared by the start command and the tests: it launches the
 * activities and services that the app starts, delivers their results, finishes what finishes,
 * runs the main looper, and finds and drives the topmost window.
 */
public class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Bottom first; the last entry is the activity on top.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * At most one per class, since a later start of the same class goes to the running one.
     */
    public final List<Service> services = new ArrayList<>();
    /** Intents the app sent out of itself (browser, settings, other apps), newest last. */
    public final List<Intent> external = new ArrayList<>();
    /** What an outside screen started for a result gives back, by intent action (else an empty Intent). */
    public final java.util.Map<String, Intent> answers = new java.util.HashMap<>();

    /** Launches the launcher activity, as a phone does when the user taps the icon. */
    public AppHost launch() {
        // Null when the manifest has no launcher activity; start would then throw on getComponent.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(intent);
        idle();
        return this;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public void start(Intent intent) {
        // Taken before the new activity is added, so the one paused is the previous top.
        Activity below = top();
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            if (below != null) {
                // The previous top is only paused, not stopped; it is resumed when the new one
                // finishes while on top.
                stack.get(stack.size() - 1).pause();
            }
            stack.add(c);
            c.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until nothing is left to do now, doing the system's part between runs. */
    public void idle() {
        // At most 50 rounds, so an app that starts something on every round cannot keep the host
        // here forever; a round with no system work ends early.
        for (int round = 0; round < 50; round++) {
            // Runs only tasks due now; delayed tasks wait for waitFor to move the looper's clock.
            shadowOf(Looper.getMainLooper()).idle();
            if (!systemStep()) {
                return;
            }
        }
    }

    /** Lets time pass: background threads run and delayed work on the main looper comes due. */
    public void waitFor(long ms) {
        // Wall-clock time, because background threads run in real time; the looper's clock is
        // moved forward 20 ms per step to keep pace.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            idle();
        }
    }

    /** Waits up to ms until the condition holds. */
    public boolean waitUntil(long ms, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + ms;
        // Checked before the deadline, so a condition already true returns at once; each miss
        // waits at least 50 ms.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            waitFor(50);
        }
        return true;
    }

    /**
     * Returns whether anything was done, so idle knows to run the looper again.
     */
    private boolean systemStep() {
        boolean did = false;
        ShadowApplication sa = shadowOf(app);
        Intent intent;
        while ((intent = nextStarted()) != null) {
            did = true;
            ComponentName cn = intent.getComponent();
            if (cn == null) {
                // An implicit intent is resolved here; one that no activity handles stays null and
                // counts as outside the app.
                cn = intent.resolveActivity(app.getPackageManager());
            }
            // Only activities of this package are started here; anything else is recorded and
            // answered as if from an outside app.
            if (cn != null && cn.getPackageName().equals(app.getPackageName()) && isActivity(cn)) {
                intent.setComponent(cn);
                start(intent);
            } else {
                external.add(intent);
                System.out.println("host: intent to outside the app " + intent);
                answer(intent);
            }
        }
        Intent service;
        while ((service = sa.getNextStartedService()) != null) {
            did = true;
            try {
                Class<? extends Service> cls = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                Service running = services.stream().filter(cls::isInstance).findFirst().orElse(null);
                if (running != null) {
                    running.onStartCommand(service, 0, 1); // a service already running is not created again
                    continue;
                }
                // Built from its first start intent: created, then given the start command, as the
                // system does.
                Service s = Robolectric.buildService(cls, service).create().startCommand(0, 1).get();
                services.add(s);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        Intent stopped;
        while ((stopped = sa.getNextStoppedService()) != null) {
            did = true;
            // Walks a copy so services can be removed during the loop.
            for (Service s : new ArrayList<>(services)) {
                if (s.getClass().getName().equals(stopped.getComponent().getClassName())) {
                    s.onDestroy();
                    services.remove(s);
                }
            }
        }
        // Finished activities leave; the one below comes back with the result it was sent.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            Activity a = c.get();
            if (a.isFinishing() && !a.isDestroyed()) {
                did = true;
                ShadowActivity sh = shadowOf(a);
                // Taken before the remove, since the index no longer marks the top afterwards.
                boolean wasTop = i == stack.size() - 1;
                c.pause().stop().destroy();
                stack.remove(i);
                // The bottom activity finishing has no one to send its result to.
                if (i > 0) {
                    try {
                        // receiveResult throws when the one below did not start it for a result;
                        // the result is then dropped.
                        shadowOf(stack.get(i - 1).get()).receiveResult(a.getIntent(), sh.getResultCode(), sh.getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // it was not started for a result
                    }
                    // Only a finished top resumes the one below; one finishing under another
                    // leaves the top as it is.
                    if (wasTop) {
                        stack.get(i - 1).resume();
                    }
                }
            }
        }
        return did;
    }

    /** An outside screen started for a result (sign-in, share) answers as a user who went through it. */
    private void answer(Intent intent) {
        // After the overlay setting is turned on this falls through, so the activity that asked
        // still gets its result below.
        if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(intent.getAction())) {
            // the user turns on "display over other apps" for the app, then comes back
            ShadowSettings.setCanDrawOverlays(true);
        }
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            // the user allows what the app asks for
            ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so
            // every permission reads as granted.
            int[] granted = new int[request.requestedPermissions.length];
            top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            return;
        }
        // The first activity from the top that started this intent for a result gets RESULT_OK; if
        // none did, the intent is only recorded in external.
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                shadowOf(stack.get(i).get()).receiveResult(intent, Activity.RESULT_OK, answers.getOrDefault(intent.getAction(), new Intent()));
                return;
            } catch (RuntimeException notForResult) {
                // not started for a result by this activity
            }
        }
    }

    private Intent nextStarted() {
        // One intent per call: those started through the application first, then those started by
        // each activity from the bottom.
        Intent i = shadowOf(app).getNextStartedActivity();
        if (i != null) {
            return i;
        }
        for (Activity a : activities()) {
            i = shadowOf(a).getNextStartedActivity();
            if (i != null) {
                return i;
            }
        }
        return null;
    }

    private List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (ActivityController<? extends Activity> c : stack) {
            list.add(c.get());
        }
        return list;
    }

    private boolean isActivity(ComponentName cn) {
        try {
            ActivityInfo info = app.getPackageManager().getActivityInfo(cn, 0);
            // Any failure, such as no activity by that name, counts as not an activity, so the
            // intent is treated as outside the app.
            return info != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** The root views of every window shown now, bottom first (oldest first, a dialog over its activity). */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            // WindowManagerGlobal's private list of root views, in the order the windows were
            // added.
            Field f = WindowManagerGlobal.class.getDeclaredField("mViews");
            f.setAccessible(true);
            List<View> all = new ArrayList<>((List<View>) f.get(WindowManagerGlobal.getInstance()));
            all.removeIf(v -> !v.isAttachedToWindow() || v.getVisibility() != View.VISIBLE);
            // The add order is copied before sorting, since layer looks up positions in it.
            List<View> added = new ArrayList<>(all);
            all.sort(Comparator.comparingInt(v -> layer(v, added)));
            return all;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A dialog shown while its activity was being created stacks just over that activity's window. */
    private static int layer(View v, List<View> added) {
        // Own slots are even. Example: a dialog added at index 1 while its activity's decor is at
        // index 2 gets max(2, 5) = 5, sorting it after the decor (4) and before a window at index
        // 3 (6).
        int own = 2 * added.indexOf(v);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // Only TYPE_APPLICATION windows are tied to an activity; overlays and other types keep
        // their add order.
        if (!(lp instanceof WindowManager.LayoutParams)
                || ((WindowManager.LayoutParams) lp).type != WindowManager.LayoutParams.TYPE_APPLICATION) {
            return own;
        }
        Context c = v.getContext();
        // Unwraps context wrappers down to the activity, if there is one.
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        // -1 when no activity is found; 2 * -1 + 1 = -1, so the window's own slot wins.
        int base = c instanceof Activity ? added.indexOf(((Activity) c).getWindow().getDecorView()) : -1;
        return Math.max(own, 2 * base + 1);
    }

    /** The topmost window: the last dialog or overlay shown, else the top activity's. */
    public View topWindow() {
        List<View> w = windows();
        if (!w.isEmpty()) {
            return w.get(w.size() - 1);
        }
        // Reached only when no window is attached and visible.
        Activity a = top();
        return a == null ? null : a.getWindow().getDecorView();
    }

    public String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return "-";
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            // A raw id with no resource name is shown as "#" and its number.
            return "#" + v.getId();
        }
    }

    /** One line a shown view: its id name, class, text and enabled state. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        View root = topWindow();
        if (root != null) {
            Activity a = top();
            // Named after the activity when the top window is its decor, else after the root
            // view's class.
            sb.append("window ").append(root == (a == null ? null : a.getWindow().getDecorView())
                    ? a.getClass().getSimpleName() : root.getClass().getSimpleName()).append('\n');
            describe(root, 0, sb);
        }
        return sb.toString();
    }

    private void describe(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only views with an id or text get a line, but the children of every shown view are still
        // walked.
        if (v.getId() != View.NO_ID || v instanceof TextView) {
            // Two spaces per level, capped at 20 levels.
            sb.append("  ".repeat(Math.min(depth, 20))).append(idName(v)).append(' ')
                    .append(v.getClass().getSimpleName());
            if (v instanceof TextView) {
                sb.append(" \"").append(((TextView) v).getText()).append('"');
            }
            sb.append(v.isEnabled() ? "" : " disabled").append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                describe(g.getChildAt(i), depth + 1, sb);
            }
        }
    }

    /** Finds a shown view by id name in the topmost window, then in the others. */
    public View find(String name) {
        List<View> roots = windows();
        if (top() != null) {
            // The top activity's decor goes first, so it is searched last; when windows() holds it
            // too, both searches find the same view.
            roots.add(0, top().getWindow().getDecorView());
        }
        // From the last-shown window down, so a dialog's view wins over one of the same name
        // beneath it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), name);
            if (found != null) {
                return found;
            }
        }
        throw new IllegalArgumentException("no shown view " + name);
    }

    private View find(View v, String name) {
        // Views that are not visible, and everything under them, are skipped.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (name.equals(idName(v))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), name);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    public void tap(String name) {
        View v = find(name);
        // Both calls return false when no click listener is set; only then is a touch sent.
        if (!v.performClick() && !v.callOnClick()) {
            touch(v);
        }
        idle();
    }

    /** A finger down and up on the middle of the view, for views that watch touches, not clicks. */
    private void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Window coordinates, dispatched to the root, so the touch passes through the parents as a
        // real one does.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, well below the long-press delay, so it reads as a
        // tap.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    public void type(String name, String text) {
        ((TextView) find(name)).setText(text);
        idle();
    }

    public void select(String name, int position) {
        View v = find(name);
        if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            // An AdapterView's children are only the rows on screen, so the position is offset by
            // the first visible one; an off-screen row gives null.
            View item = list.getChildAt(position - list.getFirstVisiblePosition());
            // performItemClick returns false when no item click listener is set; then the row's
            // own click is tried, then a touch.
            if (!list.performItemClick(item, position, list.getItemIdAtPosition(position)) && item != null
                    && !item.performClick()) {
                touch(item); // a row whose own button takes the tap
            }
        } else if (v instanceof RecyclerView) {
            ((RecyclerView) v).scrollToPosition(position); // a row below the shown ones is scrolled to first
            idle();
            RecyclerView.ViewHolder h = ((RecyclerView) v).findViewHolderForAdapterPosition(position);
            // The holder is null if the row was not laid out after the scroll.
            h.itemView.performClick();
        } else if (v instanceof ViewGroup) {
            ((ViewGroup) v).getChildAt(position).performClick();
        } else {
            throw new IllegalArgumentException(name + " is no list");
        }
        idle();
    }

    public void back() {
        View root = topWindow();
        // Sent to the topmost window's root, so a dialog gets Back before the activity beneath it.
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Writes a picture of the topmost window (needs Robolectric's NATIVE graphics mode). */
    public void shot(String file) throws Exception {
        View root = topWindow();
        // 320 by 470 when the window was never laid out.
        int w = root.getWidth() > 0 ? root.getWidth() : 320;
        int h = root.getHeight() > 0 ? root.getHeight() : 470;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
