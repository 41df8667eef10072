/*
 * Checks the salesman's own page against the stub server: the header text, the image viewer
 * opening and closing, the two rankings, the performance counts and logging out. The rankings are
 * fetched by the test over HTTP and compared row by row, while the counts are recomputed from the
 * store's orders, demonstrations and accounts. Logging out is checked through the started login
 * activity, the cleared account id in preferences, and a logout event recorded by the server.
 */
package com.alnelio.salesman;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelio.R;
import com.alnelio.login.LoginActivity;
import com.alnelio.stubserver.Store;
import com.alnelio.testing.AppFlow;
import com.alnelio.testing.TestServer;
import com.alnelio.utils.Preferences;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.alnelio.salesman.SalesmanTaps.frames;
import static com.alnelio.salesman.SalesmanTaps.pressBack;
import static com.alnelio.salesman.SalesmanTaps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The salesman's own page: the image viewer, the rankings, the performance counts, logging out. */
@RunWith(RobolectricTestRunner.class)
public class SalesmanMyTest {

    /**
     * Reads a TextView's text from within the given view, so a single list row can be searched as
     * well as the whole window.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The ranking as the server computes it, asked for by the test itself. */
    private static JsonArray ranking(String type) throws Exception {
        // Sends the same form post the app would, for account 2001 with the given ranking type,
        // and returns the datas.businesslist array.
        Request request = new Request.Builder().url(TestServer.baseUrl() + "/salesman/ranking")
                .post(new FormEncodingBuilder().add("accountId", "2001").add("type", type).build()).build();
        // The call runs synchronously on the test thread.
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return new Gson().fromJson(body, JsonObject.class).getAsJsonObject("datas").getAsJsonArray("businesslist");
    }

    /** Row i of the ranking list against the server's entry: name (or 我) and amount (in 万 from 10000). */
    private static void sameRow(ListView list, int i, JsonObject entry, boolean self) {
        View row = list.getChildAt(i);
        assertEquals(self ? "我" : entry.get("name").getAsString(), text(row, R.id.sale_tv_name));
        double money = entry.get("order_money").getAsDouble();
        // Amounts below 10000 are shown as the server's own string; larger ones are divided by
        // 10000 with two decimals, so 123456 becomes "12.35万".
        String amount = money < 10000 ? entry.get("order_money").getAsString() : String.format("%.2f万", money / 10000);
        String shown = null;
        // Of the three money views the last one shown is kept; if none is shown the value stays
        // null and the assertion fails.
        for (int id : new int[]{R.id.sale_tv_money, R.id.sale_tv_money1, R.id.sale_tv_money2}) {
            if (row.findViewById(id).isShown()) {
                shown = text(row, id);
            }
        }
        assertEquals(amount + "元", shown);
    }

    @Test
    public void showsTheImageTheServersRankingsAndCountsThenLogsOut() throws Exception {
        FragmentActivity home = (FragmentActivity) AppFlow.loginAs(AppFlow.SALESMAN);
        AppFlow.settle();
        tap(home, R.id.sale_rb_my);
        assertEquals("李明", text(home.getWindow().getDecorView(), R.id.my_name));
        assertEquals("江苏省南京市", text(home.getWindow().getDecorView(), R.id.my_address));

        tap(home, R.id.iv);
        // The viewer is the activity started by the tap, and its content's first child is the
        // image.
        Activity viewer = AppFlow.next(home);
        ImageView image = (ImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        // Waits until the image has been loaded into the view.
        AppFlow.waitFor(() -> image.getDrawable() != null);
        pressBack(viewer);
        // the screen draws, which starts the shrinking
        image.draw(new Canvas(Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888)));
        frames();
        // Back followed by a draw must end with the viewer finishing.
        assertTrue(viewer.isFinishing());

        tap(home, R.id.sale_my_rlhero);
        frames();
        ListView list = (ListView) home.findViewById(R.id.listView);
        JsonArray salesmen = ranking("1");
        // The salesman ranking has one extra row: row 0 repeats the salesman's own entry, so
        // server entry i sits at row i + 1.
        assertEquals(salesmen.size() + 1, list.getCount());
        for (int i = 0; i < salesmen.size(); i++) {
            JsonObject entry = salesmen.get(i).getAsJsonObject();
            // The salesman's own entry is shown as "我" both in its place and in row 0, where its
            // rank is shown too.
            boolean self = "2001".equals(entry.get("id").getAsString());
            sameRow(list, i + 1, entry, self);
            if (self) {
                sameRow(list, 0, entry, true);
                assertEquals(entry.get("ranking").getAsString(), text(list.getChildAt(0), R.id.sale_tv_sort1));
            }
        }
        tap(home, R.id.hero_rb_company);
        frames();
        JsonArray partners = ranking("2");
        // The partner ranking has no extra row of its own, so entry i sits at row i.
        assertEquals(partners.size(), list.getCount());
        for (int i = 0; i < partners.size(); i++) {
            sameRow(list, i, partners.get(i).getAsJsonObject(), false);
        }
        pressBack(home);

        tap(home, R.id.sale_my_rlperformance);
        frames();
        Store store = TestServer.start().store();
        // Each count on the page must match the store's order statistics for salesman 2001.
        Map<String, String> counts = Store.orderStats(Store.where(store.orders, "salesmanId", "2001"));
        View page = home.getWindow().getDecorView();
        assertEquals(counts.get("complete"), text(page, R.id.my_orderNum));
        assertEquals(counts.get("completeOrder"), text(page, R.id.my_orderComNum));
        assertEquals(counts.get("spraying"), text(page, R.id.my_splashNum));
        assertEquals(counts.get("noOrder"), text(page, R.id.my_unreceiveNum));
        assertEquals(counts.get("stayWork"), text(page, R.id.my_undoneNum));
        // Demonstrations are counted with "次" and accounts of type 1 or 3 with "户".
        assertEquals(Store.where(store.demos, "salesmanId", "2001").size() + "次", text(page, R.id.my_displaynum));
        assertEquals(Store.where(Store.where(store.accounts, "salesmanId", "2001"), "type", "1", "3").size() + "户",
                text(page, R.id.my_agentNum));
        pressBack(home);

        // This tap logs out: it starts the login screen, finishes home and clears the stored
        // account id.
        tap(home, R.id.sale_add);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertEquals("", Preferences.build(home).getString("accountId", ""));
        // The logout event is awaited, since the server may record it after the tap returns; it
        // must carry usr_id 2001.
        AppFlow.waitFor(() -> {
            for (JsonElement e : TestServer.start().events()) {
                JsonObject event = e.getAsJsonObject();
                if ("logout".equals(event.get("event").getAsString())
                        && "2001".equals(event.getAsJsonObject("properties").get("usr_id").getAsString())) {
                    return true;
                }
            }
            return false;
        });
    }
}
