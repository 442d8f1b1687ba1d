/*
 * Turns a statistics event, made of a type code and a content code held as strings, into calls on
 * the GameSdk singleton. onHandle switches on the type, then on the content. Type "0" maps content
 * codes to custom event names and then continues into the type "2" table. Type "3" reports the
 * tutorial as passed, and type "5" reports preparation starting or finishing. Dash-separated
 * content is parsed by SendCustomLanguage and SendCustomRegion, which the type "2" default branch
 * calls in turn. Type codes not listed send nothing.
 */
package com.library.sdk.delegate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.plugin.Utils;
import com.plugin.a.BaseDelegate;
import com.plugin.a.BaseHandle;
import com.plugin.i.iEvent;
import com.seldetec.ligyc.GameSdk;

//统计事件发送
public class CountEvent extends BaseDelegate {
    public CountEvent(BaseHandle handle) {
        super(handle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onHandle(iEvent event) {
        // The fully qualified name is required because this delegate class has the same simple
        // name as the event type.
        com.library.sdk.event.CountEvent cEvent = Utils.SafeCast(event, com.library.sdk.event.CountEvent.class);
        Activity activity = mHandle.GetUnityActivity();
        GameSdk gameSdk = GameSdk.shared();
        String type = cEvent.eventType;
        String content = cEvent.eventContent;
        // Switching on a null String throws NullPointerException, so both eventType and
        // eventContent must be set by the caller.
        switch (type) {
            // Example: type "0" with content "5" sends "26" here and then reaches the type "2"
            // table, where content "5" also sends "1". Content "12" sends "34" and then calls
            // gameServerSelected.
            case "0":
                switch (content) {
                    case "1":
                        gameSdk.sendCustomEventStatistics("22");
                        break;
                    case "2":
                        gameSdk.sendCustomEventStatistics("23");
                        break;
                    case "3":
                        gameSdk.sendCustomEventStatistics("24");
                        break;
                    case "4":
                        gameSdk.sendCustomEventStatistics("25");
                        break;
                    case "5":
                        gameSdk.sendCustomEventStatistics("26");
                        break;
                    case "6":
                        gameSdk.sendCustomEventStatistics("27");
                        break;
                    case "7":
                        gameSdk.sendCustomEventStatistics("28");
                        break;
                    case "8":
                        gameSdk.sendCustomEventStatistics("29");
                        break;
                    case "9":
                        gameSdk.sendCustomEventStatistics("30");
                        break;
                    case "10":
                        gameSdk.sendCustomEventStatistics("31");
                        break;
                    case "11":
                        gameSdk.sendCustomEventStatistics("33");
                        break;
                    case "12":
                        gameSdk.sendCustomEventStatistics("34");
                        break;
                    case "13":
                        gameSdk.sendCustomEventStatistics("35");
                        break;
                    case "14":
                        gameSdk.sendCustomEventStatistics("36");
                        break;
                }
                // falls through to the type "2" handling
            case "2":
                // Listed codes trigger one fixed call. Any other content, such as "7-1" or
                // "14-abc", goes to the default branch.
                switch (content) {
                    case "5":
                        gameSdk.sendCustomEventStatistics("1");
                        break;
                    case "6":
                        gameSdk.sendCustomEventStatistics("Language");
                        break;
                    case "9":
                        gameSdk.sendCustomEventStatistics("2");
                        break;
                    case "12":
                        gameSdk.gameServerSelected(activity);
                        break;
                    case "15":
                        gameSdk.gameRoleCreated(activity);
                        break;
                    default:
                        // Both helpers run on every unmatched content, but each returns early
                        // unless the text before the first dash is its own prefix, "7" or "14", so
                        // at most one of them sends.
                        SendCustomLanguage(gameSdk, activity, content);
                            SendCustomRegion(gameSdk, activity, content);
                        break;
                }
                break;
            case "3":
                gameSdk.theNoviceTutorialHasPassed(activity);
                break;
            case "5":
                switch (content) {
                    case "1005":
                        gameSdk.startPrepare(activity);
                        break;
                    case "1036":
                        gameSdk.finishPrepare(activity);
                        break;
                }
                break;
        }
    }
    /**
     * Handles content of the form "7-<n>" and sends a language name chosen by n. For example,
     * "7-2" splits into ["7","2"] and sends "zh-Hant".
     */
    public  void  SendCustomLanguage(GameSdk gameSdk,Activity activity,String content){
        String arry[] = content.split("-");
        // String.split drops trailing empty pieces, so "7" or "7-" yields a single element and
        // nothing is sent.
        if (arry.length <= 1)
            return;
        if (!arry[0].equals("7"))
            return;
        switch (arry[1]){
            case "1":
                gameSdk.sendCustomEventStatistics("en");
                break;
            case "0":
                gameSdk.sendCustomEventStatistics("zh-Hans");
                break;
            case "2":
                gameSdk.sendCustomEventStatistics("zh-Hant");
                break;
            case "3":
                gameSdk.sendCustomEventStatistics("ko-KR");
                break;
            case "4":
                gameSdk.sendCustomEventStatistics("fr-CA");
                break;
            case "5":
                gameSdk.sendCustomEventStatistics("german");
                break;
            // An unlisted index such as "7-9" sends the whole content string "7-9" unchanged.
            default:
                gameSdk.sendCustomEventStatistics(content);
                break;
        }

    }
    /**
     * Sends the piece after the dash when the prefix is "14": "14-abc" sends "abc", and for
     * "14-a-b" only "a" is sent.
     */
    public  void  SendCustomRegion(GameSdk gameSdk,Activity activity,String content){
        String arry[] = content.split("-");
        if (arry.length <= 1)
            return;
        if (!arry[0].equals("14"))
            return;
        gameSdk.sendCustomEventStatistics(arry[1]);
    }

    @Override
    public String GetMessage() {
        return null;
    }
}
