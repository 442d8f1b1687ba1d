// Stand-in for net.aihelp.init.AIHelpSupport (AIHelp customer support): no support UI is shown.
// init keeps its arguments and, once done (posted to the main looper, as the real init finishes
// asynchronously), marks AIHelp initialized and calls the OnAIHelpInitializedCallback. After that,
// showConversation / showAllFAQSections record what was asked: lastShown ("conversation" or "faq"),
// its config and the user config current at that moment; before init they are ignored, as in AIHelp.
// All state is in readable static fields.
package net.aihelp.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.FaqConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;

public final class AIHelpSupport {

    public static volatile String appKey;
    public static volatile String domainName;
    public static volatile String appId;
    public static volatile boolean initialized;
    public static volatile OnAIHelpInitializedCallback initializedCallback;
    /** Set by updateUserInfo. */
    public static volatile UserConfig userConfig;
    /** "conversation" or "faq": the last support screen asked for, or null. */
    public static volatile String lastShown;
    public static volatile UserConfig lastShownUser;
    public static volatile ConversationConfig lastConversationConfig;
    public static volatile FaqConfig lastFaqConfig;

    private AIHelpSupport() {
    }

    public static void init(Context context, String appKey, String domainName, String appId) {
        AIHelpSupport.appKey = appKey;
        AIHelpSupport.domainName = domainName;
        AIHelpSupport.appId = appId;
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            OnAIHelpInitializedCallback callback = initializedCallback;
            if (callback != null) callback.onAIHelpInitialized();
        });
    }

    public static void setOnAIHelpInitializedCallback(OnAIHelpInitializedCallback callback) {
        initializedCallback = callback;
    }

    public static void updateUserInfo(UserConfig config) {
        userConfig = config;
    }

    public static void showConversation(ConversationConfig config) {
        if (!initialized) return;
        lastShownUser = userConfig;
        lastConversationConfig = config;
        lastShown = "conversation";
        print();
    }

    public static void showAllFAQSections(FaqConfig config) {
        if (!initialized) return;
        lastShownUser = userConfig;
        lastFaqConfig = config;
        lastShown = "faq";
        print();
    }

    private static void print() {
        UserConfig u = lastShownUser;
        System.out.println("aihelp: " + lastShown + (u == null ? " for no user"
                : " for user " + u.getUserId() + " server " + u.getServerId() + " name " + u.getUserName()));
    }
}
