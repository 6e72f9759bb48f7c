/*
 * Robolectric tests that drive the account tab of MainActivity and the account pages it opens
 * against a local stub backend. Each test signs a member in, clicks through real views, then
 * checks three places: the stub's stored rows, the local TMember table and AppState. The helpers
 * below find fragments by tag, launch whatever activity the last click queued, and read dialogs,
 * toasts and stored data. Most steps run off the main thread, so checks poll with
 * AppTestSupport.waitFor instead of asserting at once.
 */
package tw.bridanex.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.AppState;
import app.common.DatabaseHelper;
import app.profile.UpdateMemberDataFragment;
import stub.backend.BackendServer;
import tw.bridanex.AppTestSupport;
import tw.bridanex.MainActivity;
import tw.bridanex.MyWebView;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

/** A1-A7: the account tab and the account pages it opens (native graphics: A7 decodes a picture). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
    /**
     * Used as the signed-in user's id; the tests also expect it as the displayed name until a
     * nickname is saved.
     */
    private static final String MEMBER = "886912345678";

    /**
     * The backend is started once for the whole class; each test only resets it below.
     */
    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    /**
     * Resetting before every test keeps members, SMS codes and changes from one test out of the
     * next.
     */
    @Before
    public void reset() {
        BackendServer.reset();
    }

    /** Signed in as the app restores a session at start: a TMember row, then myGlobalValue.onCreate's restore. */
    private static void signIn(String userId) {
        // Running the application's onCreate again makes the app read the new TMember row the way
        // it does at launch. Without it the row would exist, but AppState would still hold no
        // user.
        AppTestSupport.signIn(userId);
        ((myGlobalValue) RuntimeEnvironment.getApplication()).onCreate();
    }

    /**
     * The tab click commits the fragment transaction later, so this polls until the fragment is
     * attached and its view exists. It looks the fragment up again by tag, so after a sign-in the
     * caller gets the newly built instance.
     */
    private static ProfileFragment openAccount(MainActivity main) {
        main.findViewById(R.id.navigation_account).performClick();
        AppTestSupport.waitFor(() -> account(main) != null && account(main).getView() != null);
        return account(main);
    }

    private static ProfileFragment account(MainActivity main) {
        return (ProfileFragment) main.getSupportFragmentManager().findFragmentByTag("ProfileFragment");
    }

    private static UpdateMemberDataFragment edit(MainActivity main) {
        return (UpdateMemberDataFragment) main.getSupportFragmentManager().findFragmentByTag("UpdateMemberDataFragment");
    }

    /** Opens the edit page from the account tab's menu and waits for the member's data. */
    private static UpdateMemberDataFragment openEdit(MainActivity main) {
        openAccount(main);
        shadowOf(main).clickMenuItem(R.id.menu_edit);
        // A non-empty email field is the signal that the member's data has arrived from the
        // backend; asserting earlier would read blank fields.
        AppTestSupport.waitFor(() -> edit(main) != null && edit(main).emailField != null
                && edit(main).emailField.getText().length() > 0);
        return edit(main);
    }

    /** Starts the page the last click on this activity asked for. */
    private static <T extends Activity> T next(Activity from, Class<T> page) {
        // getNextStartedActivity removes the intent from the queue, so each queued launch can be
        // taken only once. The class name is checked before the page is built from that same
        // intent, which keeps its extras; setup runs create, start and resume.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static Map<String, Object> member(String id) {
        // Returns null when the stub holds no member with this ID, which is how the
        // account-deletion test detects removal.
        return BackendServer.stored("members").stream().filter(m -> id.equals(m.get("ID"))).findFirst().orElse(null);
    }

    private static String lastDialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    private static String lastDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static String tMember(String column) {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // stringForQuery reads the first column of the first row, so this assumes the table holds
        // a single member row; with no rows it throws.
        return DatabaseUtils.stringForQuery(helper.getReadableDatabase(), "select " + column + " from TMember", null);
    }

    private static long tMemberRows() {
        return DatabaseUtils.queryNumEntries(new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase(), "TMember");
    }

    /**
     * The first TextView child of the action bar is taken as the title. Luminance runs from 0 for
     * black to 1 for white, so below 0.5 counts as dark text.
     */
    private static boolean barTitleIsDark(MainActivity main) {
        ViewGroup bar = main.findViewById(androidx.appcompat.R.id.action_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView) {
                return Color.luminance(((TextView) bar.getChildAt(i)).getCurrentTextColor()) < 0.5f;
            }
        }
        throw new AssertionError("no bar title");
    }

    /** The menu row with this label, drawn by the list's own adapter. */
    private static View row(ProfileFragment account, String label) {
        // Rows are inflated afresh with a null convertView, so the returned view carries the
        // adapter's own click listeners. Matching uses startsWith because some labels carry a
        // suffix, such as the version row "版本 : 1.0".
        ListView list = account.listView;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.id_profileName)).getText().toString().startsWith(label)) {
                return row;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** A1: a guest sees four rows and the login button; a member sees eight, the nickname, and logs out. */
    @Test
    public void accountTabGuestAndMember() {
        MainActivity main = AppTestSupport.startMain();
        ProfileFragment account = openAccount(main);
        // A guest gets the login button and the four guest rows.
        assertTrue(barTitleIsDark(main)); // the code paints the bar white
        assertEquals(View.VISIBLE, account.loginButton.getVisibility());
        assertEquals(4, account.listView.getAdapter().getCount());
        assertEquals("版本 : 1.0", ((TextView) row(account, "版本").findViewById(R.id.id_profileName)).getText().toString());
        row(account, "分享我們的App").performClick();
        // The share row starts a chooser; the actual share intent sits inside it under
        // EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(main.getString(R.string.ShareAppUrl)));
        row(account, "給我們鼓勵").performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("id=tw.bridanex"));
        row(account, "隱私權政策").performClick();
        assertEquals(MyWebView.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The account fragment is opened again after signing in, so the member layout is built
        // from the restored session.
        signIn(MEMBER);
        account = openAccount(main);
        assertEquals(View.GONE, account.loginButton.getVisibility());
        assertEquals(MEMBER, account.textView.getText().toString());
        assertEquals(8, account.listView.getAdapter().getCount());
        row(account, "登出").performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> AppState.userId.isEmpty());
        assertEquals(0, tMemberRows());
        // The fragment already on screen updates in place to the guest state, without being
        // reopened.
        assertEquals(4, account.listView.getAdapter().getCount());
        assertEquals("登入", account.loginButton.getText().toString());
    }

    /** A2: the edit page shows the member's data, asks for a name, saves the changes; a refused save says so. */
    @Test
    public void editMemberData() throws Exception {
        signIn(MEMBER);
        UpdateMemberDataFragment edit = openEdit(AppTestSupport.startMain());
        assertEquals("測試會員", edit.nameField.getText().toString());
        // The phone number cannot be typed here; changing it goes through the SMS pages instead.
        assertFalse(edit.phoneField.isEnabled());
        // An empty name is rejected by a dialog before anything is sent, so the assertion needs no
        // wait.
        edit.nameField.setText("");
        edit.rootView.findViewById(R.id.btnSubmit).performClick();
        assertEquals("請輸入姓名", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        edit.nameField.setText("新名字");
        edit.cityField.setText("高雄市");
        // After this click on button22, the saved member is expected to have Sex "F".
        edit.rootView.findViewById(R.id.button22).performClick();
        edit.rootView.findViewById(R.id.btnSubmit).performClick();
        AppTestSupport.waitFor(() -> "新名字".equals(member(MEMBER).get("Name")));
        assertEquals("高雄市", member(MEMBER).get("City"));
        assertEquals("F", member(MEMBER).get("Sex"));
        AppTestSupport.waitFor(() -> "修改成功".equals(lastDialogMessage()));
        // Removing the member directly through the stub makes the next save fail against a missing
        // account.
        new java.net.URL(BackendServer.baseUrl() + "/api/DeleteProfile?id=" + MEMBER).openStream().close(); // deleted elsewhere
        edit.rootView.findViewById(R.id.btnSubmit).performClick();
        AppTestSupport.waitFor(() -> "修改失敗".equals(lastDialogMessage()));
    }

    /** A3: an account not made by phone binds one: phone auth (stand-in) fails, the resent SMS code is checked. */
    @Test
    public void changePhoneWithSmsCode() {
        // An account whose id is not a phone number; giving focus to the phone field opens the
        // first phone-change step.
        signIn("g10001");
        MainActivity main = AppTestSupport.startMain();
        openEdit(main).phoneField.requestFocus();
        UpdateMemberPhoneStep1Activity step1 = next(main, UpdateMemberPhoneStep1Activity.class);
        step1.phoneEdit.setText("0933555777");
        step1.verifyButton.performClick();
        UpdateMemberPhoneStep2Activity step2 = next(step1, UpdateMemberPhoneStep2Activity.class);
        // The verify button becomes usable only after the step-two page finishes its start-up
        // work.
        AppTestSupport.waitFor(() -> step2.verifyButton.isEnabled());
        step2.resendText.performClick();
        // The stub records each code it sends per number; the test reads the code back instead of
        // receiving an SMS.
        AppTestSupport.waitFor(() -> BackendServer.lastSmsCode("0933555777") != null);
        // "x" never matches, which produces the wrong-code toast before the real code is tried.
        step2.codeField.setText("x");
        step2.verifyButton.performClick();
        AppTestSupport.waitFor(() -> "驗證碼錯誤".equals(ShadowToast.getTextOfLatestToast()));
        step2.codeField.setText(BackendServer.lastSmsCode("0933555777"));
        step2.verifyButton.performClick();
        AppTestSupport.waitFor(() -> "0933555777".equals(member("g10001").get("Phone")));
        // After a successful check the member's phone is saved on the stub, and step two closes
        // itself.
        AppTestSupport.waitFor(step2::isFinishing);
    }

    /** A4: the password must match and fit the rule; it is sent AES-encrypted. */
    @Test
    public void setPassword() {
        signIn(MEMBER);
        MainActivity main = AppTestSupport.startMain();
        row(openAccount(main), "建立/修改密碼").performClick();
        SetPasswordActivity page = next(main, SetPasswordActivity.class);
        // The checks run in this order: a mismatched pair, then a two-character password below the
        // 6-to-12 length rule, then a valid seven-character one. The first two show dialogs at
        // once without a request.
        page.pwdEdit1.setText("abc123");
        page.pwdEdit2.setText("abc124");
        page.sendButton.performClick();
        assertEquals("密碼確認有誤，請重新輸入", lastDialogTitle());
        page.pwdEdit1.setText("ab");
        page.pwdEdit2.setText("ab");
        page.sendButton.performClick();
        assertTrue(lastDialogTitle().startsWith("密碼必須為6~12位"));
        page.pwdEdit1.setText("newpw99");
        page.pwdEdit2.setText("newpw99");
        page.sendButton.performClick();
        // The stub stores the password as plain text, so the test compares it directly with what
        // was typed.
        AppTestSupport.waitFor(() -> "newpw99".equals(member(MEMBER).get("Password")));
        AppTestSupport.waitFor(() -> "作業執行成功".equals(lastDialogTitle()));

        AppState.userId = "g99999"; // no such member: the backend answers "fail"
        page.sendButton.performClick();
        AppTestSupport.waitFor(() -> "作業執行失敗".equals(lastDialogTitle()));
        // The progress dialog must also close on the failure path.
        assertFalse(page.progressDialog.isShowing());
    }

    /** A5: the own code is shown, copied and shared; a friend's code (not the own) is saved once. */
    @Test
    public void referralCode() {
        signIn(MEMBER);
        MainActivity main = AppTestSupport.startMain();
        row(openAccount(main), "我的推薦碼").performClick();
        ProfileCodeActivity page = next(main, ProfileCodeActivity.class);
        // The page loads the member's own code from the backend, so the test waits for it to
        // appear.
        AppTestSupport.waitFor(() -> "PROMO123".equals(page.codeDisplay.getText().toString()));
        page.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("PROMO123", clipboard.getText().toString());
        page.shareButton.performClick();
        // The chooser is read from the application's queue of started activities.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("PROMO123"));
        // Entering one's own code is refused locally with a toast, before any request.
        page.codeInput.setText("PROMO123");
        page.sendButton.performClick();
        assertEquals("您不能輸入自己的推薦碼", ShadowToast.getTextOfLatestToast());
        page.codeInput.setText("FRIEND88");
        // With the stub stopped, the send fails. Counting toasts before the click tells the new
        // failure toast apart from the earlier own-code toast. The finally block restarts the stub
        // even if the wait times out.
        BackendServer.stop();
        try {
            int toasts = ShadowToast.shownToastCount();
            page.sendButton.performClick();
            AppTestSupport.waitFor(() -> !page.progressDialog.isShowing() && ShadowToast.shownToastCount() > toasts);
        } finally {
            BackendServer.start();
        }
        page.sendButton.performClick();
        // After a successful send the button is hidden, so the friend code can be sent only once.
        // The code is then checked both on the stub and in TMember.
        AppTestSupport.waitFor(() -> page.sendButton.getVisibility() == View.GONE);
        assertEquals("FRIEND88", member(MEMBER).get("FriendCode"));
        assertEquals("FRIEND88", tMember("friendcode"));
    }

    /** A6: deleting the account clears the local member and the backend account. */
    @Test
    public void deleteAccount() {
        signIn(MEMBER);
        MainActivity main = AppTestSupport.startMain();
        row(openAccount(main), "刪除帳號").performClick();
        ProfileDeleteActivity page = next(main, ProfileDeleteActivity.class);
        page.sendButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> member(MEMBER) == null);
        assertEquals("", AppState.userId);
        assertEquals(0, tMemberRows());
        assertTrue(page.isFinishing());
    }

    /** A7: tap the picture, crop a chosen image, and save it with a new nickname. */
    @Test
    public void nicknameAndAvatar() throws Exception {
        signIn(MEMBER);
        MainActivity main = AppTestSupport.startMain();
        // Tapping the avatar on the account tab opens the nickname-and-picture page, already
        // filled with the current name.
        openAccount(main).imageView.performClick();
        ProfileEditActivity page = next(main, ProfileEditActivity.class);
        assertEquals(MEMBER, page.editText.getText().toString());
        page.imageView.performClick();
        // The crop request is built as a real CropImageActivity from the intent the page queued,
        // so its result can be handed back to the page.
        Intent cropRequest = shadowOf(page).getNextStartedActivity();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest).setup().get();
        // A 50x50 PNG is written to the cache directory; encoding and decoding it needs the native
        // graphics mode set on the class.
        File picture = new File(page.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop activity's own first launch is answered with the file's Uri, as if an image had
        // been chosen.
        shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // The view tree is walked by position: the content view's first child, then that child's
        // second child, whose second child is clicked. That click sets the crop activity's result,
        // which is read on the next line.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        buttons.getChildAt(1).performClick();
        // The crop result is delivered to the page under the original request intent, as the
        // system would on return.
        shadowOf(page).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        page.editText.setText("新暱稱");
        page.sendButton.performClick();
        AppTestSupport.waitFor(() -> "新暱稱".equals(member(MEMBER).get("NickName")));
        // After upload, the member's Img on the stub and AppState.userImage must match, and the
        // path holds "/upload/". The nickname must also reach TMember.
        AppTestSupport.waitFor(() -> member(MEMBER).get("Img").equals(AppState.userImage));
        assertTrue(AppState.userImage.contains("/upload/"));
        assertEquals("新暱稱", tMember("nickname"));
    }
}
