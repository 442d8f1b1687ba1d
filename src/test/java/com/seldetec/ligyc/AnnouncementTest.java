/*
 * Follows the announcement dialog on two paths. After a login with announcements enabled, the
 * dialog shows its tabs, turns address lines into links and holds back the login reply until it is
 * closed. Then WFAlterBgActivity, started with altertype "announcement", shows the tabs from
 * settings changed at that point. shown() searches every open window, because the dialog's views
 * are not in the activity's own hierarchy.
 */
package com.seldetec.ligyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.seldetec.ligyc.host.AppHost;
import com.seldetec.ligyc.host.AppSession;
import com.seldetec.ligyc.ui.WFAlterBgActivity;

import org.junit.Test;

public class AnnouncementTest extends AppSession {
    @Test
    public void theAnnouncementShowsItsTabsAfterLoginAndOnTheAlertScreen() {
        // with announcements on, the login result waits until the player has closed it
        setting("mosdk_announcement_enable", "Y");
        unity("{\"enSDKOperateType\":\"enOperateType_AG_Login\"}");
        // The dialog comes up only after login work finishes, so this allows up to 15 seconds.
        assertTrue(host.waitUntil(15000, () -> shown("mosdk_id_announcement_content_texview")));
        // This gives a premature login reply time to arrive before the check that none with
        // operate type 2 was sent.
        host.waitFor(500);
        assertTrue(sent().stream().noneMatch(m -> m.contains("\"enSDKOperateType\":2")));
        assertEquals("Notice", text("mosdk_id_announcement_form_headr_title_textview"));
        // The default settings give two tabs.
        assertEquals(2, ((ListView) host.find("mosdk_id_announcement_content_items_listview")).getCount());
        assertEquals("Welcome to Ligyc!", text("mosdk_id_announcement_content_texview"));

        // the second tab shows its body; a line that is an address becomes a link
        host.select("mosdk_id_announcement_content_items_listview", 1);
        assertEquals("https://127.0.0.1:18443/page/events.html", text("mosdk_id_announcement_content_texview"));
        Spanned body = (Spanned) ((TextView) host.find("mosdk_id_announcement_content_texview")).getText();
        // The first URLSpan's target must equal the whole body, so the entire line is linked.
        assertEquals("https://127.0.0.1:18443/page/events.html", body.getSpans(0, body.length(), URLSpan.class)[0].getURL());

        host.tap("mosdk_id_announcement_form_header_close_button");
        // Closing the dialog is what releases the login success reply.
        awaitUnity("\"enSDKOperateType\":2,\"enSDKOperateResult\":1");
        assertTrue(!shown("mosdk_id_announcement_content_texview"));

        // the alert screen asked for the announcement shows the tabs set now: more than the list shows at
        // once; a body's lines are split at "=+="
        setting("mosdk_announcement_items", "News,Events,3,4,5,6,7,8,9,10,11,12");
        setting("mosdk_announcement_content_1", "Events:=+=https://127.0.0.1:18443/page/events.html");
        host.start(new Intent(main(), WFAlterBgActivity.class).putExtra("altertype", "announcement"));
        host.idle();
        assertEquals("Welcome to Ligyc!", text("mosdk_id_announcement_content_texview"));
        ListView titles = (ListView) host.find("mosdk_id_announcement_content_items_listview");
        // Fewer built children than items shows the list creates views only for the visible rows.
        assertTrue(titles.getChildCount() < titles.getCount());
        host.select("mosdk_id_announcement_content_items_listview", 1);
        assertEquals("Events:https://127.0.0.1:18443/page/events.html", text("mosdk_id_announcement_content_texview"));
        body = (Spanned) ((TextView) host.find("mosdk_id_announcement_content_texview")).getText();
        assertEquals("https://127.0.0.1:18443/page/events.html", body.getSpans(0, body.length(), URLSpan.class)[0].getURL());
        host.tap("mosdk_id_announcement_form_header_close_button");
        assertTrue(!shown("mosdk_id_announcement_content_texview"));
    }

    /**
     * Resolves the id by name in each window's package and reports true if any window contains
     * that view.
     */
    private boolean shown(String id) {
        return AppHost.windows().stream().anyMatch(w -> w.findViewById(
                w.getResources().getIdentifier(id, "id", w.getContext().getPackageName())) != null);
    }
}
