// Stand-in for net.aihelp.ui.listener.OnAIHelpInitializedCallback (AIHelp customer support).
package net.aihelp.ui.listener;

public interface OnAIHelpInitializedCallback {
    void onAIHelpInitialized();
}
