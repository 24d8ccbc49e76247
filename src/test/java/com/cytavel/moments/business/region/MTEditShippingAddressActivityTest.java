/*
 * Drives the shipping address form for award record ar5008 and checks both the form's behaviour
 * and the award state that MTPrizeDetailRequest then returns. open builds a form and keeps its
 * controller in screens for teardown. fill sets name, phone and a fixed street address, pick
 * clicks through the region list one level at a time, and award fetches the award detail directly.
 * The first test saves a full address, sees the prize list behind the form change and reopens the
 * form filled in; the second submits each bad combination and then finds nothing stored.
 */
package com.cytavel.moments.business.region;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavel.corebundle.net.command.base.NetCallback;
import com.cytavel.moments.R;
import com.cytavel.moments.ServerTestBase;
import com.cytavel.moments.business.main.MTMainActivity;
import com.cytavel.moments.business.prize.MTPrizeDetailActivityTest;
import com.cytavel.moments.business.prize.model.api.MTPrizeDetailRequest;
import com.cytavel.moments.business.prize.model.entity.MTPrizeDetailEntity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MTEditShippingAddressActivityTest extends ServerTestBase {
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
    }

    private MTEditShippingAddressActivity open() {
        ActivityController<MTEditShippingAddressActivity> c = Robolectric.buildActivity(MTEditShippingAddressActivity.class,
                new Intent().putExtra("awardRecordGuid", "ar5008")).setup();
        screens.add(c);
        return c.get();
    }

    private static String field(MTEditShippingAddressActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void fill(MTEditShippingAddressActivity a, String name, String phone) {
        ((EditText) a.findViewById(R.id.receiver_name_et)).setText(name);
        ((EditText) a.findViewById(R.id.receiver_phone_et)).setText(phone);
        ((EditText) a.findViewById(R.id.receiver_address_et)).setText("文一西路88号");
    }

    /** Clicks the picker row with that name once the list shows it. */
    private static void pick(MTEditShippingAddressActivity a, final String name) throws Exception {
        final RecyclerView rv = (RecyclerView) a.findViewById(R.id.region_rv);
        // A one-element array lets the lambda below hand the found row out, since captured locals
        // must be effectively final.
        final View[] row = new View[1];
        waitFor(() -> {
            // The list is laid out on each poll, so rows loaded for the next region level get
            // views before they are searched.
            rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 320, 2000);
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (name.equals(((TextView) rv.getChildAt(i).findViewById(R.id.name_tv)).getText().toString())) {
                    row[0] = rv.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
    }

    private static MTPrizeDetailEntity award() throws Exception {
        // The callback runs asynchronously, so the result is passed out through an AtomicReference
        // and waited for.
        final AtomicReference<MTPrizeDetailEntity> detail = new AtomicReference<>();
        new MTPrizeDetailRequest().setAwardRecordGuid("ar5008").buildCmd(RuntimeEnvironment.getApplication(),
                new NetCallback<MTPrizeDetailEntity>() {
                    public void onSuccess(MTPrizeDetailEntity data) { detail.set(data); }
                    // Failure and cancel leave the reference null, so the wait below keeps
                    // polling.
                    public void onFailed(int code, String m) { }
                    public void onCanceled() { }
                }).execute();
        waitFor(() -> detail.get() != null);
        return detail.get();
    }

    @Test
    public void pickedRegionAndFormSaveAndComeBackFilled() throws Exception {
        // the messages' prize list behind the form
        ActivityController<MTMainActivity> main = Robolectric.buildActivity(MTMainActivity.class,
                new Intent().putExtra("position", 1).putExtra("msg_type", "2")).setup();
        screens.add(main);
        final View prizes = main.get().findViewById(R.id.content_vp);
        // The bars on both sides keep 领取 from matching inside 已领取, so this waits for the unclaimed
        // row.
        waitFor(() -> MTPrizeDetailActivityTest.shown(prizes).contains("|领取|定制保温杯|"));
        MTEditShippingAddressActivity a = open();
        fill(a, "安安", "13900001111");
        a.findViewById(R.id.region_tv).performClick();
        pick(a, "浙江省");
        pick(a, "杭州市");
        pick(a, "西湖区");
        // Picking the third level closes the panel and writes the three names joined by single
        // spaces.
        assertEquals(View.GONE, a.findViewById(R.id.region_panel).getVisibility());
        assertEquals("浙江省 杭州市 西湖区", field(a, R.id.region_tv));
        a.findViewById(R.id.submit_tv).performClick();
        waitFor(a::isFinishing);
        assertEquals("提交成功，奖品将尽快寄出", ShadowToast.getTextOfLatestToast());

        assertTrue(MTPrizeDetailActivityTest.shown(prizes).contains("|已领取|定制保温杯|"));
        MTPrizeDetailEntity saved = award();
        // A receive status of 1 marks the award as received, against 0 in the failure test.
        assertEquals(1, saved.getReceiveStatus());
        assertEquals("安安", saved.getReceiveName());
        assertEquals("西湖区", saved.getCountyName());

        // A fresh form loads the saved address back into every field.
        MTEditShippingAddressActivity next = open();
        assertEquals("安安", field(next, R.id.receiver_name_et));
        assertEquals("13900001111", field(next, R.id.receiver_phone_et));
        assertEquals("文一西路88号", field(next, R.id.receiver_address_et));
        assertEquals("浙江省 杭州市 西湖区", field(next, R.id.region_tv));
    }

    @Test
    public void eachMissingOrBadFieldGivesItsMessageAndSavesNothing() throws Exception {
        MTEditShippingAddressActivity a = open();
        // Each row is name, phone and expected toast, and every later row passes the earlier rows'
        // checks. A single space counts as a missing phone, twelve digits as a wrong one, and the
        // last row fails only because no region was ever picked.
        String[][] cases = {
                {"", "13900001111", "请填写收货人姓名"},
                {"安安", " ", "请填写手机号码"},
                {"安安", "139000011112", "请填写正确的手机号码"},
                {"安安", "13900001111", "请选择所在地区"},
        };
        for (String[] c : cases) {
            fill(a, c[0], c[1]);
            a.findViewById(R.id.submit_tv).performClick();
            settle();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());
        }
        // Status 0 and a null name show that none of the four submits stored anything.
        MTPrizeDetailEntity award = award();
        assertEquals(0, award.getReceiveStatus());
        assertNull(award.getReceiveName());
    }
}
