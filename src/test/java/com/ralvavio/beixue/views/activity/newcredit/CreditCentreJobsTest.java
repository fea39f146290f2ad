/*
 * Drives the credit verification centre (NewCreditActivity) under Robolectric against the shared
 * `server`. Each test seeds a fresh account on the server and marks it logged in through
 * GlobalConfig. It reads the status label of rows in the tab lists and follows the Intent a row's
 * tap starts. Form tests type into fields, choose from list dialogs and the area picker, and press
 * 提交. They then check the toast, what landed in the account's bag, and that the centre shows 完成
 * after a pause/resume reload. The `centre` field ties the helpers together, so openCentre has to
 * run before tabList, open or backToCentre.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ralvavio.beixue.AppTestSupport;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.base.WebViewActivity;
import com.ralvavio.beixue.model.User;
import com.ralvavio.beixue.utils.xiangji.Credit_SFZ1_Activity;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import standin.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 7: the verification centre (J13) and its form items 101, 103-106 (J15-J19), each reached
 * from the centre's list, against the backend stand-in.
 */
public class CreditCentreJobsTest extends AppTestSupport {

    /**
     * Counter shared by every test of the class and pre-incremented in customer(), so mobiles run
     * 13700070001, 13700070002 and so on. This keeps each test's account apart on the shared
     * server; past 9999 the formatted number gains a digit.
     */
    private static int lastMobile;

    /**
     * Controller of the centre the running test opened: set by openCentre and read by tabList,
     * open and backToCentre, so it is null until openCentre has run.
     */
    private ActivityController<NewCreditActivity> centre;

    /** A fresh customer (password as the app's re-login sends by default), logged in. */
    private static Account customer() {
        // "%04d" pads the counter to four digits, so the third call yields "13700070003".
        String mobile = String.format("1370007%04d", ++lastMobile);
        // Tests later seed this server-side account (done, pending) and inspect it (user, bag,
        // posLat).
        Account a = server.createAccount(mobile, "123456");
        // The app-side user carries only the mobile and type; together with the login flag below
        // it lets the screens run as signed in.
        User u = new User();
        u.mobile = mobile;
        u.type = "1";
        GlobalConfig.setUser(u);
        GlobalConfig.setLogin(true);
        return a;
    }

    private NewCreditActivity openCentre() {
        // Settles once to drain work an earlier step left queued, builds the centre through its
        // full start-up, then settles again so the lists are filled before callers read rows.
        settle();
        centre = Robolectric.buildActivity(NewCreditActivity.class).setup();
        settle();
        return centre.get();
    }

    /** Back on the centre: its tabs reload rz_info on resume. */
    private void backToCentre() {
        // The pause/resume cycle is what makes the centre reload rz_info; settle() lets the reply
        // land before rows, ticks and buttons are read again.
        centre.pause().resume();
        settle();
    }

    /**
     * Works only after openCentre; the id picks one tab's list, e.g. listview_credit_data for
     * 详细资料.
     */
    private ListView tabList(int listId) {
        return (ListView) centre.get().findViewById(listId);
    }

    /** The row of the shown list with this title, as the adapter builds it. */
    private static View row(ListView list, String title) {
        // Rows are built from the adapter with no recycled view instead of being read from the
        // ListView's children, so a row is found whether or not it is laid out on screen.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, list);
            if (((TextView) v.findViewById(R.id.new_credit_tvtitle)).getText().toString().equals(title)) {
                return v;
            }
        }
        // On a miss the error lists the text of every row, showing which titles the adapter did
        // offer.
        throw new AssertionError("no row " + title + " in\n" + rows(list));
    }

    /**
     * One output line per row: all texts of the row view, with inner newlines turned into spaces.
     */
    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(texts(list.getAdapter().getView(i, null, list)).replace('\n', ' ').trim()).append('\n');
        }
        return sb.toString();
    }

    /**
     * Reads the row's status label, such as 完成, 未认证 or 未完成.
     */
    private static String status(ListView list, String title) {
        return ((TextView) row(list, title).findViewById(R.id.new_credit_desc)).getText().toString();
    }

    /** Taps the row and starts the screen it opens. */
    private <T extends Activity> T open(String title, Class<T> screen) {
        // Only rows of the 认证项 list (listview_credit_realname) can be opened with this helper.
        row(tabList(R.id.listview_credit_realname), title).performClick();
        // The tap only records the started Intent; the class check runs before anything is built,
        // so a wrong route fails here.
        Intent next = nextStarted(centre.get());
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building the screen from the started Intent hands it whatever extras the centre set.
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        settle();
        return activity;
    }

    /**
     * Sets the text with no settle(); the value is only read later, when the form is submitted.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * settle() after the tap lets a dialog it opens be showing before pickListItem or pickArea
     * looks for it.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    /** Picks entry `which` of the list dialog the last tap opened. */
    private static void pickListItem(int which) {
        // The latest dialog must be an AppCompat AlertDialog or the cast fails; position and id
        // are both given as `which`.
        ListView items = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, which, which);
    }

    /**
     * Reads the standard message view of the latest dialog, which is where the centre's refusals
     * appear.
     */
    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Turns the area picker's wheels, each as a user's scroll would (the lower wheels follow), and confirms. */
    private static void pickArea(int province, int city, int town) {
        // Children 0, 1 and 2 of the picker's view are taken as the province, city and town
        // wheels, in that order.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup wheels = (ViewGroup) shadowOf(picker).getView();
        int[] values = {province, city, town};
        for (int i = 0; i < values.length; i++) {
            NumberPicker wheel = (NumberPicker) wheels.getChildAt(i);
            // NumberPicker.setValue does not fire the change listener, so the listener is called
            // by hand with the old and new values. Setting the province first lets its listener
            // refill the city wheel before the city value is set, and likewise for the town.
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            NumberPicker.OnValueChangeListener lowerWheels = shadowOf(wheel).getOnValueChangeListener();
            // A wheel with no listener is only set.
            if (lowerWheels != null) {
                lowerWheels.onValueChange(wheel, old, values[i]);
            }
        }
        // The positive button confirms the choice into the form's address field.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(); // the dialog hands the click on through the main looper
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // ---- J13

    @Test
    public void centreListsGroupsWithStatesIconsAndOpensEachItem() {
        // Every 认证项 code is done except 102, which is pending. So 基本信息 reads 完成, 身份认证 reads 未认证,
        // and 下一步 stays disabled.
        Account a = customer();
        a.done.addAll(Arrays.asList("101", "103", "104", "105", "106"));
        a.pending.add("102");
        openCentre();
        ListView list = tabList(R.id.listview_credit_realname);
        assertEquals("完成", status(list, "基本信息"));
        assertEquals("未认证", status(list, "身份认证"));
        ImageView icon = (ImageView) row(list, "紧急联系人").findViewById(R.id.new_credit_ivphoto);
        // getCreatedFromResId tells which mipmap the row's icon was loaded from.
        assertEquals(R.mipmap.user_lianxi1, shadowOf(icon.getDrawable()).getCreatedFromResId());
        Button nextButton = (Button) centre.get().findViewById(R.id.but_realname);
        assertFalse(nextButton.isEnabled());
        // Each row title is paired with the screen class its tap must start.
        String[][] routes = {{"基本信息", Credit_JBXX_Activity.class.getName()},
                {"身份认证", Credit_SFZ1_Activity.class.getName()}, {"职业信息", Credit_DW_Activity.class.getName()},
                {"紧急联系人", Credit_LXR_Activity.class.getName()}, {"位置信息", Credit_WZ_Activity.class.getName()},
                {"社交信息", Credit_SJ_Activity.class.getName()}};
        // Each tap only starts an Intent and nothing is built, so the centre stays in front for
        // the next row.
        for (String[] r : routes) {
            row(list, r[0]).performClick();
            assertEquals(r[1], nextStarted(centre.get()).getComponent().getClassName());
        }

        // 认证项 complete: 下一步 asks next and opens 详细资料: 201, 209, 202 and the carrier check the server offers
        a.done.add("102");
        // Marking 102 done completes the group. The pending 201 then shows 学信网认证 as 未认证 and passes
        // status 2 to its state screen.
        a.pending.add("201");
        backToCentre();
        // After the reload the button turns on and the first tab's tick appears.
        assertTrue(nextButton.isEnabled());
        assertEquals(View.VISIBLE, centre.get().findViewById(R.id.new_credit_tick1).getVisibility());
        // 下一步 switches to the TAG2 fragment, which holds listview_credit_data.
        nextButton.performClick();
        settle();
        ListView data = tabList(R.id.listview_credit_data);
        assertTrue(centre.get().getSupportFragmentManager().findFragmentByTag("TAG2").isVisible());
        assertEquals("未认证", status(data, "学信网认证"));
        row(data, "学信网认证").performClick();
        Intent state = nextStarted(centre.get());
        assertEquals(Credit_XXW_State_Activity.class.getName(), state.getComponent().getClassName());
        assertEquals(2, state.getIntExtra("status", 0));
        String[][] routes2 = {{"学信网照片", AuthenticationCenterInfoUpload.class.getName()},
                {"收/还款银行卡", Credit_YHK_Activity.class.getName()}, {"运营商认证", Credit_YYS_Activity.class.getName()}};
        for (String[] r : routes2) {
            row(data, r[0]).performClick();
            assertEquals(r[1], nextStarted(centre.get()).getComponent().getClassName());
        }
        // The carrier setting lives on the shared server, so the finally block puts "203" back
        // even when an assertion fails.
        try {
            // Each change needs backToCentre because the centre reads it only on reload: "204"
            // routes to Credit_YYS_Activity_51, and "206" routes to WebViewActivity with the URL
            // checked below.
            server.credit.setCarrier("204");
            backToCentre();
            row(tabList(R.id.listview_credit_data), "运营商认证").performClick();
            assertEquals(Credit_YYS_Activity_51.class.getName(), nextStarted(centre.get()).getComponent().getClassName());
            server.credit.setCarrier("206");
            backToCentre();
            row(tabList(R.id.listview_credit_data), "运营商认证").performClick();
            Intent web = nextStarted(centre.get());
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("https://api.lendapp.example/auth/yys_xd", web.getStringExtra("WEBVIEW_URL"));
        } finally {
            server.credit.setCarrier("203");
        }

        // 详细资料 complete: its 下一步 opens 征信信息 with 301 and 302
        a.done.addAll(Arrays.asList("201", "209", "202", "203"));
        // With 201, 209, 202 and 203 done, 详细资料's own 下一步 (but_date_name) opens 征信信息, whose two
        // items start as 未完成.
        backToCentre();
        centre.get().findViewById(R.id.but_date_name).performClick();
        settle();
        ListView report = (ListView) centre.get().findViewById(R.id.listview_credit_reporting);
        assertEquals("未完成", status(report, "语音验证"));
        assertEquals("未完成", status(report, "协议签署"));
        assertEquals(View.VISIBLE, centre.get().findViewById(R.id.new_credit_tick2).getVisibility());
    }

    // ---- J15

    @Test
    public void basicInfoIsSavedAndShownAgain() {
        // A fresh account has nothing saved, so opening the form shows no failure toast and 学历
        // keeps 请选择.
        Account a = customer();
        openCentre();
        Credit_JBXX_Activity s = open("基本信息", Credit_JBXX_Activity.class);
        assertNull(lastToast()); // nothing saved yet: no failure shown, the form keeps its defaults
        assertEquals("请选择", text(s, R.id.tv_credit_jbxx_xueli));
        type(s, R.id.ed_credit_jbxx_name, "张小明");
        type(s, R.id.ed_credit_jbxx_number, "110101199003074514");
        type(s, R.id.ed_credit_jbxx_qq, "10086123");
        type(s, R.id.ed_credit_jbxx_weixin, "zxm_wx");
        click(s, R.id.tv_credit_jbxx_xueli);
        // Entry 2 of the 学历 list is saved as grade 本科.
        pickListItem(2);
        click(s, R.id.tv_credit_jbxx_hunying);
        // Entry 1 of the 婚姻 list is shown again on reopening as 未婚.
        pickListItem(1);
        click(s, R.id.tv_credit_jbxx_address);
        // Wheel positions 30, 0 and 1 resolve to the province, city and town that family_prefix
        // stores below.
        pickArea(30, 0, 1);
        type(s, R.id.ed_credit_jbxx_address, "华中科技大学紫菘公寓12栋");
        // The screen acts about 1600 ms after the tap, so submit waits that long before settling.
        submit(s, 1600);
        assertEquals("保存成功", lastToast());
        assertTrue(s.isFinishing());
        assertEquals("张小明", a.user.name);
        assertEquals("本科", a.bag.get("grade").getAsString());
        assertEquals("zxm_wx", a.bag.get("weixin").getAsString());
        assertEquals("{\"province\":\"新疆维吾尔自治区\",\"city\":\"乌鲁木齐市\",\"town\":\"沙依巴克区\"}", a.bag.get("family_prefix").toString());
        // Saving also updates the name of the app's current user.
        assertEquals("张小明", GlobalConfig.getUser().name);
        backToCentre();
        assertEquals("完成", status(tabList(R.id.listview_credit_realname), "基本信息"));

        // Reopening refills the form from what the server stored, with the area shown as the three
        // parts joined.
        Credit_JBXX_Activity again = open("基本信息", Credit_JBXX_Activity.class);
        assertEquals("110101199003074514", text(again, R.id.ed_credit_jbxx_number));
        assertEquals("未婚", text(again, R.id.tv_credit_jbxx_hunying));
        assertEquals("新疆维吾尔自治区乌鲁木齐市沙依巴克区", text(again, R.id.tv_credit_jbxx_address));
        assertEquals("华中科技大学紫菘公寓12栋", text(again, R.id.ed_credit_jbxx_address));
    }

    /** Taps the screen's submit button (its XML onClick) and waits out the screen's delay. */
    private static void submit(Activity s, long delay) {
        // 提交 is found by its label among the window's views because the button is wired through
        // its XML onClick. Sleeping then settling gives delayed work time to run; 0 is passed for
        // screens that act at once.
        findButton(s.getWindow().getDecorView(), "提交").performClick();
        sleep(delay);
        settle();
    }

    /**
     * Depth-first search that returns the first Button whose text matches, or null when none does,
     * so a missing label fails at performClick.
     */
    private static Button findButton(View v, String label) {
        if (v instanceof Button && ((Button) v).getText().toString().equals(label)) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) v).getChildAt(i), label);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    // ---- J16

    @Test
    public void emergencyContactsAreSaved() {
        Account a = customer();
        openCentre();
        Credit_LXR_Activity s = open("紧急联系人", Credit_LXR_Activity.class);
        type(s, R.id.credit_lxr_jhr_name, "张建国");
        type(s, R.id.credit_lxr_jhr_mobile, "13912345678");
        click(s, R.id.credit_lxr_jhr_relation);
        // Relation entry 1 shows 母亲 and is sent as "2"; entry 2, chosen below, is sent as "3".
        pickListItem(1);
        type(s, R.id.credit_lxr_lxr_name, "李华");
        type(s, R.id.credit_lxr_lxr_mobile, "13698765432");
        click(s, R.id.credit_lxr_lxr_relation);
        pickListItem(2);
        assertEquals("母亲", text(s, R.id.credit_lxr_jhr_relation));
        submit(s, 0);
        assertEquals("保存成功", lastToast());
        // Contacts are stored guardian first, then the second contact, each with mobile, name and
        // relation code.
        assertEquals("[{\"re_mobile\":\"13912345678\",\"name\":\"张建国\",\"relation\":\"2\"},"
                + "{\"re_mobile\":\"13698765432\",\"name\":\"李华\",\"relation\":\"3\"}]", a.bag.get("contacts").toString());
        backToCentre();
        assertEquals("完成", status(tabList(R.id.listview_credit_realname), "紧急联系人"));
    }

    // ---- J17

    @Test
    public void workInfoIsSavedAndShownAgain() {
        Account a = customer();
        openCentre();
        Credit_DW_Activity s = open("职业信息", Credit_DW_Activity.class);
        // As with 基本信息, an account with no saved data gets no toast on opening.
        assertNull(lastToast());
        type(s, R.id.credit_dw_name, "武汉光谷软件有限公司");
        type(s, R.id.credit_dw_quhao, "027");
        type(s, R.id.credit_dw_tel, "87654321");
        type(s, R.id.credit_dw_address, "关山大道软件园二期B栋501");
        click(s, R.id.credit_dw_danwei_address);
        // Wheel positions 16, 0 and 6 give 湖北省, 武汉市 and 洪山区, as address_prefix shows below.
        pickArea(16, 0, 6);
        submit(s, 1300);
        assertEquals("保存成功", lastToast());
        // Area code and number are joined with a dash into mobile2.
        assertEquals("027-87654321", a.bag.get("mobile2").getAsString());
        assertEquals("{\"province\":\"湖北省\",\"city\":\"武汉市\",\"town\":\"洪山区\"}", a.bag.get("address_prefix").toString());
        backToCentre();
        assertEquals("完成", status(tabList(R.id.listview_credit_realname), "职业信息"));

        Credit_DW_Activity again = open("职业信息", Credit_DW_Activity.class);
        assertEquals("武汉光谷软件有限公司", text(again, R.id.credit_dw_name));
        // On reload the stored "027-87654321" is split at the dash, so the number field shows only
        // 87654321.
        assertEquals("87654321", text(again, R.id.credit_dw_tel));
        assertEquals("湖北省武汉市洪山区", text(again, R.id.credit_dw_danwei_address));
        assertEquals("关山大道软件园二期B栋501", text(again, R.id.credit_dw_address));

        // A value with no dash cannot be split: the form still opens without a toast and the whole
        // value lands in the area-code field. ShadowToast.reset clears earlier toasts so the null
        // check covers only this opening.
        a.bag.addProperty("mobile2", "87654321");   // a landline stored without its area code
        ShadowToast.reset();
        Credit_DW_Activity noDash = open("职业信息", Credit_DW_Activity.class);
        assertNull(lastToast());
        assertEquals("87654321", text(noDash, R.id.credit_dw_quhao));
    }

    // ---- J18

    @Test
    public void locationGrantedMarksItemDone() {
        Account a = customer();
        // The permission is granted and a location is preset, so the screen has coordinates to
        // report.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GlobalConfig.setLocation(new double[]{30.51, 114.42});
        openCentre();
        Credit_WZ_Activity s = open("位置信息", Credit_WZ_Activity.class);
        assertEquals("您已通过位置授权!", text(s, R.id.location_tip));
        // The latitude reaches the server as the string "30.51".
        assertEquals("30.51", a.posLat);
        backToCentre();
        assertEquals("完成", status(tabList(R.id.listview_credit_realname), "位置信息"));
    }

    // ---- J19

    @Test
    public void socialAccountIsLinked() {
        Account a = customer();
        openCentre();
        Credit_SJ_Activity s = open("社交信息", Credit_SJ_Activity.class);
        type(s, R.id.ed_credit_qq, "10086123");
        type(s, R.id.ed_credit_weixin, "zxm_wx");
        // Queues the user info that the next social sign-in returns; the QQ tap then sends it
        // along with the typed QQ number.
        UMShareAPI.nextUserInfo(Collections.singletonMap("screen_name", "小明"));
        click(s, R.id.QQ_shouquan);
        assertEquals("授权成功", lastToast());
        assertEquals("小明", a.bag.getAsJsonObject("userInfo").get("screen_name").getAsString());
        assertEquals("10086123", a.bag.get("qq").getAsString());
        backToCentre();
        assertEquals("完成", status(tabList(R.id.listview_credit_realname), "社交信息"));
    }

    // ---- rules and error paths

    @Test
    public void tabsAreGatedAndNextRefusedWhileTheFirstGroupIsOpen() {
        Account a = customer();
        openCentre();
        // While 认证项 is incomplete, the app refuses tabs 2 and 3 with a dialog.
        click(centre.get(), R.id.new_credit_tab2);
        assertEquals("请先完成认证项的内容!", dialogMessage());
        click(centre.get(), R.id.new_credit_tab3);
        assertEquals("请先完成认证项的内容!", dialogMessage());
        // 详细资料 done while 认证项 is not: the app lets tab 3 ask, the server refuses
        a.done.addAll(Arrays.asList("101", "102", "201", "209", "202", "203"));
        // With 详细资料 done the app lets tab 3 ask. The server's refusal names the four unfinished
        // items, and the TAG3 fragment is never added.
        backToCentre();
        click(centre.get(), R.id.new_credit_tab3);
        assertEquals("请先完成职业信息、紧急联系人、位置信息、社交信息", dialogMessage());
        assertNull(centre.get().getSupportFragmentManager().findFragmentByTag("TAG3"));
    }

    /**
     * Each submit stops at the first failing check, so fields are filled one by one to walk the
     * checks in order. The order is name, ID number, QQ and WeChat, each empty; then the ID
     * format, where the 17-digit number passes the empty check and is refused only here; then 学历
     * and 婚姻; then the detailed address, empty and then under 10 characters (紫菘公寓12栋 has 7).
     */
    @Test
    public void formsRefuseMissingOrWrongFields() {
        Account a = customer();
        openCentre();
        Credit_JBXX_Activity j = open("基本信息", Credit_JBXX_Activity.class);
        submit(j, 0);
        assertEquals("姓名不能为空!", lastToast());
        type(j, R.id.ed_credit_jbxx_name, "张小明");
        submit(j, 0);
        assertEquals("身份证号不能为空!", lastToast());
        type(j, R.id.ed_credit_jbxx_number, "11010119900307451");
        submit(j, 0);
        assertEquals("QQ号码不能为空!", lastToast());
        type(j, R.id.ed_credit_jbxx_qq, "10086123");
        submit(j, 0);
        assertEquals("微信帐号不能为空!", lastToast());
        type(j, R.id.ed_credit_jbxx_weixin, "zxm_wx");
        submit(j, 0);
        assertEquals("请输入正确的身份证!!", lastToast());
        type(j, R.id.ed_credit_jbxx_number, "110101199003074514");
        submit(j, 0);
        assertEquals("请选择学历之后在提交!", lastToast());
        ((TextView) j.findViewById(R.id.tv_credit_jbxx_xueli)).setText("本科");
        submit(j, 0);
        assertEquals("请选择婚姻信息之后在提交!", lastToast());
        ((TextView) j.findViewById(R.id.tv_credit_jbxx_hunying)).setText("未婚");
        submit(j, 0);
        assertEquals("详细地址不能为空!", lastToast());
        type(j, R.id.ed_credit_jbxx_address, "紫菘公寓12栋");
        submit(j, 0);
        assertEquals("详细地址不能少于10字!", lastToast());

        // 职业信息 checks the name, then the landline ("8765" refused, 8 digits accepted), then that
        // the address is present and long enough (关山大道 has 4 characters).
        Credit_DW_Activity d = open("职业信息", Credit_DW_Activity.class);
        submit(d, 0);
        assertEquals("单位名称不能为空!", lastToast());
        type(d, R.id.credit_dw_name, "武汉光谷软件有限公司");
        type(d, R.id.credit_dw_quhao, "027");
        type(d, R.id.credit_dw_tel, "8765");
        submit(d, 0);
        assertEquals("请输入正确的单位固话", lastToast());
        type(d, R.id.credit_dw_tel, "87654321");
        submit(d, 0);
        assertEquals("地址不能为空!", lastToast());
        type(d, R.id.credit_dw_address, "关山大道");
        submit(d, 0);
        assertEquals("地址长度过短!", lastToast());

        // 紧急联系人 with the guardian's name and mobile but no relation is refused at the relation.
        Credit_LXR_Activity l = open("紧急联系人", Credit_LXR_Activity.class);
        type(l, R.id.credit_lxr_jhr_name, "张建国");
        type(l, R.id.credit_lxr_jhr_mobile, "13912345678");
        submit(l, 0);
        assertEquals("请选择与监护人的关系!", lastToast());
        // None of the refused submits reached the server: no item is done and the bag is empty.
        assertTrue(a.done.isEmpty());
        assertEquals(0, a.bag.size());
    }

    @Test
    public void locationDeniedAndSignInCancelledLeaveItemsOpen() {
        Account a = customer();
        // With location denied, the screen shows its failure tip and sends no latitude.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openCentre();
        Credit_WZ_Activity w = open("位置信息", Credit_WZ_Activity.class);
        assertEquals("位置授权失败!", text(w, R.id.location_tip));
        assertNull(a.posLat);

        Credit_SJ_Activity s = open("社交信息", Credit_SJ_Activity.class);
        // Each sign-in button first checks its own field, so QQ and WeChat are both refused while
        // empty.
        click(s, R.id.QQ_shouquan);
        assertEquals("QQ不能为空!", lastToast());
        click(s, R.id.wenxinshouquan);
        assertEquals("微信不能为空!", lastToast());
        type(s, R.id.ed_credit_weixin, "zxm_wx");
        // Nothing is queued with UMShareAPI.nextUserInfo here, and the WeChat sign-in ends in the
        // cancel toast with no weixin stored.
        click(s, R.id.wenxinshouquan);
        assertEquals("授权已取消,请重新授权!", lastToast());
        assertFalse(a.bag.has("weixin"));
        backToCentre();
        ListView list = tabList(R.id.listview_credit_realname);
        // After the reload both items stay 未完成.
        assertEquals("未完成", status(list, "位置信息"));
        assertEquals("未完成", status(list, "社交信息"));
    }
}
