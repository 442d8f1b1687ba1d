/*
 * Sends JSON messages to MainActivity through AppSession's unity() helper and checks that each
 * reaches its handler. Replies to Unity are read as "GameManager.<method> <payload>" strings
 * through sent() and awaitUnity. Calls into other libraries are checked through the records kept
 * by AppsFlyerLib, TAHandle and AIHelpSupport. Order matters: the login must come before UserInfo,
 * and the uid from its reply keys the role-store check.
 */
package com.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.library.ta.TAHandle;
import com.seldetec.ligyc.GameSdk;
import com.seldetec.ligyc.baseservices.RoleInfoStore;
import com.seldetec.ligyc.host.AppSession;

import net.aihelp.config.enums.ConversationIntent;
import net.aihelp.init.AIHelpSupport;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

public class UnityMessagesTest extends AppSession {
    @Test
    public void unityMessagesReachTheirHandlers() throws Exception {
        // ExitGame answers at once.
        unity("{\"enSDKOperateType\":\"enOperateType_AG_ExitGame\"}");
        // Operate type 7 with result 1 is the reply ExitGame expects.
        assertEquals("GameManager.ReceiveMsgFromSDK {\"enSDKType\":8,\"enSDKOperateType\":7,\"enSDKOperateResult\":1}",
                awaitUnity("\"enSDKOperateType\":7"));

        // CountEvent codes become statistics names, logged by AppsFlyer and sent as dots to the server.
        int logged = AppsFlyerLib.getInstance().events.size();
        // Each pair is eventType then eventContent, in the same order as names. So ("2","12") must
        // become "gameserver", ("2","14-US") "US" and ("5","1036") "after".
        String[][] codes = {{"2", "12"}, {"0", "3"}, {"2", "7-2"}, {"2", "14-US"}, {"3", "1"}, {"5", "1036"}};
        for (String[] c : codes) {
            unity("{\"enSDKOperateType\":\"enOperateType_AG_CountEvent\",\"eventType\":\"" + c[0]
                    + "\",\"eventContent\":\"" + c[1] + "\"}");
        }
        List<String> names = Arrays.asList("gameserver", "24", "zh-Hant", "US", "novicetutorial", "after");
        assertEquals(names.toString(), AppsFlyerLib.getInstance().events.subList(logged, logged + 6).stream()
                .map(e -> e.name).collect(java.util.stream.Collectors.toList()).toString());
        // Dots reach the server asynchronously, so this polls for up to 5000 ms. On failure, the
        // message shows the dots received.
        assertTrue(server.dots().toString(), host.waitUntil(5000, () -> server.dots().containsAll(names)));

        // BehaviorReport: account_login switches the ThinkingData account; events carry the game's time.
        unity("{\"enSDKOperateType\":\"enOperateType_AG_BehaviorReport\",\"Event\":\"account_login\",\"Time\":1700000000,"
                + "\"Properties\":\"{\\\"account_id\\\":\\\"a1\\\"}\"}");
        // Properties is a JSON string nested inside the message, hence the double escaping. Time
        // is in seconds, while #time is checked below in milliseconds.
        unity("{\"enSDKOperateType\":\"enOperateType_AG_BehaviorReport\",\"Event\":\"level_up\",\"Time\":1700000100,"
                + "\"Properties\":\"{\\\"level\\\":3}\"}");
        assertEquals("a1", TAHandle.Get().getLoginId());
        List<JSONObject> tracked = TAHandle.Get().events;
        JSONObject last = tracked.get(tracked.size() - 1);
        assertEquals("level_up", last.getString("#event_name"));
        // 1700000100 seconds is 1700000100000 ms, accepted within a 1000 ms delta.
        assertEquals(1700000100000L, last.getLong("#time"), 1000);
        assertEquals("a1", last.getString("#account_id"));
        assertEquals(3, last.getJSONObject("properties").getInt("level"));
        // The second-to-last event being account_login shows that both reports were tracked, in
        // order.
        assertEquals("account_login", tracked.get(tracked.size() - 2).getString("#event_name"));

        // A logged-in player's role reaches AIHelp and the role store; the FAQ and the conversation open for it.
        unity("{\"enSDKOperateType\":\"enOperateType_AG_Login\"}");
        // The login reply is split at its first space to parse the JSON payload after the method
        // name and read the userid.
        String uid = new JSONObject(awaitUnity("\"enSDKOperateType\":2").split(" ", 2)[1]).getString("userid");
        unity("{\"enSDKOperateType\":\"enOperateType_AG_UserInfo\",\"playerId\":\"r1\",\"name\":\"Hero\",\"extra1\":\"\",\"serverId\":\"s1\"}");
        assertEquals("s1", GameSdk.shared().getmGameServer());
        // The role store, keyed by the uid, must hold the pair (serverId, name) from UserInfo.
        assertEquals(new Pair<>("s1", "Hero"), RoleInfoStore.Companion.getInstance().loadRoleInfo(main(), uid));
        unity("{\"enSDKOperateType\":\"enOperateType_AG_CommonProblem\"}");
        assertEquals("faq", AIHelpSupport.lastShown);
        assertEquals(uid + " s1 Hero", AIHelpSupport.lastShownUser.getUserId() + " "
                + AIHelpSupport.lastShownUser.getServerId() + " " + AIHelpSupport.lastShownUser.getUserName());
        // Cleared so the next check proves the contact-service path sets the user itself.
        AIHelpSupport.lastShownUser = null;
        unity("{\"enSDKOperateType\":\"enOperateType_AG_ContactService\"}");
        assertEquals("conversation", AIHelpSupport.lastShown);
        assertEquals("Hero", AIHelpSupport.lastShownUser.getUserName());
        assertEquals(ConversationIntent.BOT_SUPPORT, AIHelpSupport.lastConversationConfig.getConversationIntent());
        assertTrue(AIHelpSupport.lastConversationConfig.isAlwaysShowHumanSupportButtonInBotPage());

        // Errors: an empty message is ignored; a missing field, bad JSON and an unknown operate type are reported to Unity.
        int before = sent().size();
        unity("");
        // An empty message produces no output at all.
        assertEquals(before, sent().size());
        String noContent = "{\"enSDKOperateType\":\"enOperateType_AG_CountEvent\",\"eventType\":\"2\"}";
        unity(noContent);
        // A missing field yields two reports: the failed key lookup, then HandleMessage's failure
        // carrying the raw message.
        assertEquals(Arrays.asList(
                "GameManager.ReceiveExceptionFromSDK can't find k=eventContent in json:" + noContent,
                "GameManager.ReceiveExceptionFromSDK HandleMessage: fail - " + noContent), sent().subList(before, sent().size()));
        unity("{\"enSDKOperateType\":");
        // Truncated JSON reports the parser's message directly after "HandleMessage:".
        assertTrue(sent().get(sent().size() - 1).startsWith("GameManager.ReceiveExceptionFromSDK HandleMessage:End of input"));
        unity("{\"enSDKOperateType\":\"enOperateType_AG_Newer\"}");
        // An unknown operate type fails the enum lookup, so the enum's own error text is reported.
        assertTrue(sent().get(sent().size() - 1).startsWith("GameManager.ReceiveExceptionFromSDK HandleMessage:No enum constant"));
    }
}
