/*
 * Robolectric tests of the VIP record list and the refund page. setUp gives each test a fresh
 * LocalServer and buyer id, creates an order for that buyer through the server's CreateOrder route
 * and pays it with VipRoutes, so the record list holds exactly one paid order. The tests then read
 * the server's stored order through serverOrder to check what the pages sent.
 */
package com.example.memberVip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.ui.record.VipPayForRecordListActivity;
import com.example.memberVip.ui.refund.VipRefundActivity;
import com.google.gson.JsonObject;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import java.io.InputStream;
import java.net.URL;

import localserver.LocalServer;
import localserver.VipRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VipRecordAndRefundTest {
    private LocalServer server;
    private String order;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        HttpConnectionConstants.vipUrl = server.baseUrl();
        // a buyer of its own, so each test sees only its order
        CurrentUser.UserID = "stu-viprec-" + System.nanoTime();
        // an order of this user for three months of CET-4, paid (payment is only made by a test)
        try (InputStream in = new URL(server.baseUrl() + "api/Vip/CreateOrder?PriceID=302&PayType=1&UserID=" + CurrentUser.UserID).openStream()) {
            // Reading the body to the end lets the request finish before lastOrder looks the order
            // up.
            in.readAllBytes();
        }
        order = VipRoutes.lastOrder(server, CurrentUser.UserID);
        VipRoutes.payOrder(server, order);
    }

    /**
     * Same polling as the purchase test's await, but with up to 600 rounds of 25 ms (about 15
     * seconds) and no final idle before the check.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    private JsonObject serverOrder() {
        // Finds the order by its trade number in the server's JSON store under vip_example and
        // orders; it is called after the page acts, so it shows the order as the server holds it
        // at that point.
        return server.db.getAsJsonObject("vip_example").getAsJsonObject("orders").getAsJsonObject(order);
    }

    /** The member records list the paid order; its refund button opens the refund page for it. */
    @Test
    public void recordListShowsThePaidOrder() throws Exception {
        VipPayForRecordListActivity activity = Robolectric.buildActivity(VipPayForRecordListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The wait needs both an adapter and exactly one item, the order made in setUp.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // A measure spec of 0 means UNSPECIFIED with size 0; this measure plus a 1080 by 1920
        // layout make the list bind its rows, and without them findViewHolderForAdapterPosition(0)
        // would find no holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        // The name ends with the three-month period the setUp order was made for.
        assertTrue(((TextView) item.findViewById(R.id.tv_record_name)).getText().toString().endsWith("/3个月"));
        TextView refund = item.findViewById(R.id.tv_record_refund);
        assertEquals("申请退款", refund.getText().toString());

        refund.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipRefundActivity.class.getName(), started.getComponent().getClassName());
        // The refund page receives the order through the outTradeNo extra.
        assertEquals(order, started.getStringExtra("outTradeNo"));
    }

    /** A refund with a reason, an email and a phone number is sent for the order, and the page closes. */
    @Test
    public void refundRequestIsSentForTheOrder() throws Exception {
        // The page is given both the server's numeric ID for the order and its trade number, as
        // two separate extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipRefundActivity.class)
                .putExtra("orderId", serverOrder().get("ID").getAsInt()).putExtra("outTradeNo", order);
        VipRefundActivity activity = Robolectric.buildActivity(VipRefundActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_other_reason)).setText("不再需要");
        ((EditText) activity.findViewById(R.id.et_email)).setText("lin@example.com");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800138000");

        activity.findViewById(R.id.tv_submit).performClick();
        // The page finishing marks the request as done, and only then is the server's order read.
        await(activity::isFinishing);
        // RefundState must be 1, and the stored reason must be the text typed above.
        assertEquals(1, serverOrder().get("RefundState").getAsInt());
        assertEquals("不再需要", serverOrder().getAsJsonObject("Refund").get("Reason").getAsString());
    }
}
