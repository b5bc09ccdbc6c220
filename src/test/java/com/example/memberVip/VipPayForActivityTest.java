/*
 * Robolectric tests of the VIP purchase page and the membership query, run against a LocalServer
 * started fresh for each test. setUp points the VIP address at that server, picks a new buyer id
 * and resets VipManager's static fields, so the waits below only pass on changes made in the
 * current test. The purchase test walks the page through the agreement, the order, an unpaid
 * return, payment through VipRoutes and destroy. It checks toasts, views and the shared member
 * list at each step.
 */
package com.example.memberVip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.example.memberVip.helper.VipHelper;
import com.example.memberVip.ui.VipPayForActivity;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.personalcenter.personalCenter.sub.privacyAgreement.PrivateSelfAgreementActivity;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import localserver.VipRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VipPayForActivityTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start();
        // what VipHelper.init copies from the server list (sysID 990)
        HttpConnectionConstants.vipUrl = server.baseUrl();
        // a buyer of its own, so the membership bought here is no other test's
        CurrentUser.UserID = "stu-vippay-" + System.nanoTime();
        CurrentUser.ProvinceID = "P11";
        CurrentUser.SchoolID = "S0001";
        // Static state shared across tests: starting from false and null means the waits at the
        // order and destroy steps cannot pass on values left by an earlier test.
        VipManager.isVipStateRefresh = false;
        VipManager.memberInfoBeanList = null;
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the subject id is stored before any activity is built.
        context.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).edit().putString("subjectId", "S1-English").commit();
    }

    /**
     * Polls up to 200 times, each time running pending main-looper work and sleeping 25 ms, which
     * comes to about 5 seconds at most. The final idle and assertion make a condition that never
     * holds fail the test instead of hanging it.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** Buying stays unpaid until the payment is made (here by the test); then the page shows the membership. */
    @Test
    public void buyMembershipIsPaidOnlyWhenThePaymentIsMade() throws Exception {
        // productType 5 is the same value the destroy step later looks for in memberInfoBeanList.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipPayForActivity.class).putExtra("productType", 5);
        ActivityController<VipPayForActivity> controller = Robolectric.buildActivity(VipPayForActivity.class, intent).setup();
        VipPayForActivity activity = controller.get();
        await(() -> activity.findViewById(R.id.tv_submit) != null);
        TextView submit = activity.findViewById(R.id.tv_submit);
        assertEquals("确定支付¥ 35", submit.getText().toString());

        // without the agreement ticked, paying asks first
        submit.performClick();
        // The click must raise a dialog; ShadowDialog hands back the latest one shown, and it is
        // dismissed so it does not remain over the later steps.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        // the agreement's link opens the purchase agreement page
        TextView agreement = activity.findViewById(R.id.tv_agreement);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        // Robolectric only records the started intent, so the agreement page is built from it by
        // hand to read its title.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        TextView title = Robolectric.buildActivity(PrivateSelfAgreementActivity.class, opened).setup().get()
                .findViewById(com.zenreren.personalcenter.R.id.tv_title);
        assertEquals("《用户购买协议》", title.getText().toString());

        // Half-second pauses separate the link tap, the agreement tap and the submit tap; with the
        // agreement tapped, submit goes on to create an order on the local server.
        Thread.sleep(550);
        activity.findViewById(R.id.tv_agreement).performClick();
        Thread.sleep(550);
        submit.performClick();
        await(() -> VipRoutes.lastOrder(server, CurrentUser.UserID) != null && VipManager.isVipStateRefresh);

        // back from the wallet: the order is not paid
        controller.pause().resume();
        // Pause followed by resume makes the page check the order again, and the toast carries the
        // result; unpaid, the membership date stays hidden.
        await(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((TextView) activity.findViewById(R.id.tv_date)).isShown());

        // The payment is made directly on the server, so only the next resume can reveal it.
        VipRoutes.payOrder(server, VipRoutes.lastOrder(server, CurrentUser.UserID));
        controller.pause().resume();
        await(() -> "会员开通成功".equals(ShadowToast.getTextOfLatestToast()));
        TextView date = activity.findViewById(R.id.tv_date);
        assertTrue(date.getText().toString().startsWith("您的会员将于"));

        // leaving the page refreshes the shared membership state
        controller.destroy();
        await(() -> VipManager.memberInfoBeanList != null && VipManager.memberInfoBeanList.stream()
                .anyMatch(b -> b.getProductType() == 5 && b.getIsMember()));
    }

    /** The membership query: test accounts and an unresolved VIP server close VIP without asking. */
    @Test
    public void vipStateIsClosedForTestAccountsAndTheDefaultServer() {
        // Each query is run with blockingFirst, which blocks the test thread until the first
        // emission, and VipManager.isVipOpened is read after each one.
        Context context = RuntimeEnvironment.getApplication();
        CurrentUser.UserID = "stump002";
        // The address passed here is the local server, so only the account id separates this call
        // from the last one.
        VipHelper.getVipState(context, server.baseUrl()).blockingFirst();
        assertFalse(VipManager.isVipOpened);

        // a buyer of its own, so the membership bought here is no other test's
        CurrentUser.UserID = "stu-vippay-" + System.nanoTime();
        // Both vipUrl and the address passed name a host other than the local server, while the
        // buyer id is an ordinary fresh one.
        HttpConnectionConstants.vipUrl = "http://203.0.113.10:8111/";
        VipHelper.getVipState(context, HttpConnectionConstants.vipUrl).blockingFirst();
        assertFalse(VipManager.isVipOpened);

        HttpConnectionConstants.vipUrl = server.baseUrl();
        // Only with an ordinary buyer id and the local server does VIP open; the server's list
        // then has three entries, the first with exam type code F.
        VipHelper.getVipState(context, server.baseUrl()).blockingFirst();
        assertTrue(VipManager.isVipOpened);
        assertEquals(3, VipManager.memberInfoBeanList.size());
        assertEquals("F", VipManager.memberInfoBeanList.get(0).getExamTypeCode());
    }
}
