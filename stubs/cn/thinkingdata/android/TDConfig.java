// Stand-in for cn.thinkingdata.android.TDConfig (ThinkingData analytics configuration): holds the
// context, app id and receiver URL of one analytics project.
package cn.thinkingdata.android;

import android.content.Context;

public class TDConfig {

    final Context context;
    final String appId;
    final String serverUrl;

    private TDConfig(Context context, String appId, String serverUrl) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    /**
     * Each call builds a new config here, while ThinkingData's class returns one instance per app
     * id.
     */
    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(context, appId, serverUrl);
    }
}
