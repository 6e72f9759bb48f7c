/*
 * Tests member sign-in: password sign-in and its input checks, one-time codes by SMS with
 * registration and a photo, the dial-code country sheet, the one-screen phone login, and pages
 * opened in web views. The backend is started once for the class and reset before each test.
 * Outcomes are checked in three places: the dialog or toast shown, the TMember row with login 'Y',
 * and the AppState fields, with backend requests and stored records confirming what was sent.
 */
package tw.bridanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.auth.CountryBottomSheet;
import app.auth.WebViewFragment;
import app.common.AppState;
import app.common.DatabaseHelper;
import app.news.NewsFragment;
import com.theartofdev.edmodo.cropper.CropImage;
import stub.backend.BackendServer;
import tw.bridanex.ui.profile.ProfileFragment;

/** Password and one-time-code sign-in, registration, the dial-code picker, web pages. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    @Before
    public void reset() {
        BackendServer.reset();
    }

    /** The signed-in member row: userid, username, login; null when there is none. */
    private static String[] signedInMember() {
        // Each call uses a new helper, closed in finally after the cursor, and returns only the
        // first logged-in row.
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        try (Cursor c = helper.getReadableDatabase().rawQuery(
                "SELECT userid, username, login FROM TMember WHERE login='Y'", null)) {
            return c.moveToFirst() ? new String[]{c.getString(0), c.getString(1), c.getString(2)} : null;
        } finally {
            helper.close();
        }
    }

    private static String latestDialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // null when no dialog exists or the latest one is no longer showing, so a dismissed dialog
        // never counts as current.
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getTitle());
    }

    private static SignUpActivity openSignInFromAccountTab(MainActivity main) {
        main.findViewById(R.id.navigation_account).performClick();
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("ProfileFragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("ProfileFragment").getView() != null);
        ProfileFragment profile = (ProfileFragment) main.getSupportFragmentManager().findFragmentByTag("ProfileFragment");
        profile.loginButton.performClick();
        // The account tab's login button must start SignUpActivity, and that same Intent is built
        // into the activity the test drives.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SignUpActivity.class, next).setup().get();
    }

    /** The account tab's sign-in button, phone and password, the success dialog's OK stores the member. */
    @Test
    public void passwordSignInFromAccountTabStoresTheMember() {
        MainActivity main = AppTestSupport.startMain();
        SignUpActivity signUp = openSignInFromAccountTab(main);
        // The number is typed in local form, 0912345678, while the stored userid is 886912345678,
        // with the leading 0 replaced by 886.
        signUp.phoneEditText.setText("0912345678");
        signUp.passwordEditText.setText("123456");
        signUp.sendButton.performClick();
        AppTestSupport.waitFor(() -> "登入成功".equals(latestDialogTitle()));
        // The success dialog's OK is its negative button, and the activity finishes only after it
        // is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.waitFor(signUp::isFinishing);

        assertEquals("886912345678", signedInMember()[0]);
        assertEquals("測試會員", signedInMember()[1]);
        assertEquals("886912345678", AppState.userId);
        assertEquals("測試會員", AppState.username);
        // Once the member is stored the app must ask GetProfileDataRelogin for the same id.
        assertTrue(BackendServer.requests().stream().anyMatch(r -> r.contains("/api/GetProfileDataRelogin?id=886912345678")));
    }

    /** Rules: bad phone or password format stops before the server; a wrong password signs nobody in. */
    @Test
    public void passwordSignInRejectsBadInputAndWrongPassword() {
        // The sign-in screen is built directly with its title extra, without going through the
        // account tab.
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class,
                new Intent().putExtra("title", "登入")).setup().get();
        // Nine digits with no leading 0 fail the phone check before anything is sent.
        signUp.phoneEditText.setText("912345678");
        signUp.passwordEditText.setText("123456");
        signUp.sendButton.performClick();
        assertEquals("手機號碼格式錯誤", latestDialogTitle());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        signUp.phoneEditText.setText("0912345678");
        // A password containing a space fails the format check.
        signUp.passwordEditText.setText("12 345");
        signUp.sendButton.performClick();
        assertEquals("密碼格式錯誤", latestDialogTitle());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // No SignUp request means both checks stop the attempt before the backend is asked.
        assertFalse(BackendServer.requests().stream().anyMatch(r -> r.contains("/api/SignUp")));

        // A well-formed but wrong password is rejected by the backend; the screen stays open and
        // nobody is signed in.
        signUp.passwordEditText.setText("654321");
        signUp.sendButton.performClick();
        AppTestSupport.waitFor(() -> "帳號密碼錯誤".equals(latestDialogTitle()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(signUp.isFinishing());
        assertNull(signedInMember());
    }

    /** A new number gets a code by SMS, then registers with a name and a cropped photo. */
    @Test
    public void codeRegistrationOfNewNumberSignsInWithNameAndPhoto() throws Exception {
        PhoneStep1AuthActivity step1 = Robolectric.buildActivity(PhoneStep1AuthActivity.class).setup().get();
        // The local number 0955123456 must become +886955123456: the leading 0 is dropped and +886
        // put in front.
        step1.phoneField.setText("0955123456");
        step1.nextButton.performClick();
        Intent toCode = shadowOf(step1).getNextStartedActivity();
        assertEquals("+886955123456", toCode.getStringExtra("phoneNumber"));

        PhoneAuthActivity code = Robolectric.buildActivity(PhoneAuthActivity.class, toCode).setup().get();
        // The code screen asks for an SMS on start, and the test reads the code the backend
        // recorded for the local number.
        AppTestSupport.waitFor(() -> BackendServer.lastSmsCode("0955123456") != null);
        code.codeField.setText(BackendServer.lastSmsCode("0955123456"));
        code.verifyButton.performClick();
        AppTestSupport.waitFor(code::isFinishing);
        // For a new number, verifying finishes this screen and starts PhoneStep2AuthActivity to
        // ask for a name.
        Intent toName = shadowOf(code).getNextStartedActivity();
        assertEquals(PhoneStep2AuthActivity.class.getName(), toName.getComponent().getClassName());

        PhoneStep2AuthActivity step2 = Robolectric.buildActivity(PhoneStep2AuthActivity.class, toName).setup().get();
        step2.imageView.performClick();
        // Tapping the photo starts an activity for a result; the test answers with RESULT_OK and a
        // CropImage result pointing at the launcher icon resource.
        Intent crop = shadowOf(step2).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("android.resource://tw.bridanex/" + R.mipmap.ic_launcher);
        shadowOf(step2).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", new CropImage.ActivityResult(photo, null)));
        step2.nameEditText.setText("新朋友");
        step2.sendButton.performClick();
        AppTestSupport.waitFor(() -> step2.isFinishing() && signedInMember() != null);

        assertEquals("886955123456", signedInMember()[0]);
        assertEquals("新朋友", signedInMember()[1]);
        assertEquals("886955123456", AppState.userId);
        // The backend's member record must carry the name and an Img that ends in .png and is not
        // the default picture.
        Map<String, Object> member = BackendServer.stored("members").stream()
                .filter(m -> "886955123456".equals(m.get("ID"))).findFirst().get();
        assertEquals("新朋友", member.get("Name"));
        assertTrue(String.valueOf(member.get("Img")).endsWith(".png"));
        assertFalse(String.valueOf(member.get("Img")).contains("user-default"));
    }

    /** Rules: a wrong code is refused; a resent code signs a known number straight in. */
    @Test
    public void codeSignInOfKnownNumberRefusesWrongCodeAndTakesResentOne() {
        PhoneAuthActivity code = Robolectric.buildActivity(PhoneAuthActivity.class,
                new Intent().putExtra("phoneNumber", "+886912345678")).setup().get();
        AppTestSupport.waitFor(() -> BackendServer.lastSmsCode("0912345678") != null);
        String sent = BackendServer.lastSmsCode("0912345678");
        // Only the first digit changes, to 2 if it was 1 and to 1 otherwise, so the code keeps its
        // length but is certainly wrong.
        code.codeField.setText((sent.charAt(0) == '1' ? "2" : "1") + sent.substring(1));
        code.verifyButton.performClick();
        AppTestSupport.waitFor(() -> "驗證碼錯誤".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(code.isFinishing());
        assertNull(signedInMember());

        // Resending shows its dialog at once and makes a second SendSMS request, and only the
        // newest code is then entered.
        code.resendText.performClick();
        assertEquals("已重新發送", latestDialogTitle());
        AppTestSupport.waitFor(() -> BackendServer.requests().stream().filter(r -> r.contains("/api/SendSMS?")).count() == 2);
        code.codeField.setText(BackendServer.lastSmsCode("0912345678"));
        code.verifyButton.performClick();
        AppTestSupport.waitFor(() -> code.isFinishing() && signedInMember() != null);
        // A known number signs straight in: the screen finishes without starting another activity.
        assertNull(shadowOf(code).getNextStartedActivity());
        assertEquals("886912345678", signedInMember()[0]);
        assertEquals("886912345678", AppState.userId);
        assertEquals("小測", AppState.nickname);
    }

    /** The dial code opens the country sheet; picking Japan puts +81 in front of the number. */
    @Test
    public void dialCodePickerSetsTheCountryCode() {
        PhoneStep1AuthActivity step1 = Robolectric.buildActivity(PhoneStep1AuthActivity.class).setup().get();
        step1.countryCodeView.performClick();
        // The sheet loads its list from the backend, so the wait needs both the sheet attached and
        // its adapter set.
        AppTestSupport.waitFor(() -> sheet(step1) != null && sheet(step1).adapter != null);
        CountryBottomSheet sheet = sheet(step1);
        RecyclerView list = sheet.recyclerView;
        // A fixed 1080 by 1200 layout makes the first rows exist as children; the list has five
        // countries, and child 2 is the one tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        assertEquals(5, list.getAdapter().getItemCount());
        View japan = list.getChildAt(2);
        assertEquals("日本", ((TextView) japan.findViewById(R.id.idName)).getText().toString());
        // The tap must close the sheet and set the dial code and flag text, so the next number
        // goes out with +81 in front.
        japan.performClick();
        AppTestSupport.waitFor(() -> sheet(step1) == null);

        assertEquals("+81", step1.countryCodeView.getText().toString());
        assertEquals("JP", ((TextView) step1.findViewById(R.id.flag)).getText().toString());
        step1.phoneField.setText("9012345678");
        step1.nextButton.performClick();
        assertEquals("+819012345678", shadowOf(step1).getNextStartedActivity().getStringExtra("phoneNumber"));
    }

    /** With the backend down, the country sheet's wait ends and the error is shown. */
    @Test
    public void countrySheetReportsAFailedLoad() {
        // The backend is stopped before the screen is built and restarted in finally, even when
        // the wait fails.
        BackendServer.stop();
        try {
            PhoneStep1AuthActivity step1 = Robolectric.buildActivity(PhoneStep1AuthActivity.class).setup().get();
            step1.countryCodeView.performClick();
            // The wait ends once the progress dialog exists and is hidden again, and exactly one
            // toast must have been shown by then.
            AppTestSupport.waitFor(() -> sheet(step1) != null && sheet(step1).progressDialog != null
                    && !sheet(step1).progressDialog.isShowing());
            assertEquals(1, ShadowToast.shownToastCount());
        } finally {
            BackendServer.start();
        }
    }

    private static CountryBottomSheet sheet(PhoneStep1AuthActivity activity) {
        return (CountryBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("CountryBottomSheet");
    }

    /** The one-screen phone login checks the number and reports the verification outcome. */
    @Test
    public void oneScreenPhoneLoginChecksTheNumberAndReportsVerification() {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        // "09123" is too short, and the next number has ten digits but no leading 0; both are
        // refused with a toast before the progress dialog shows.
        login.phoneNumber.setText("09123");
        login.loginPhoneNumber.performClick();
        assertEquals("Type valid Phone Number", ShadowToast.getTextOfLatestToast());
        assertFalse(login.progressDialog.isShowing());
        login.phoneNumber.setText("1912345678"); // ten digits, not a local number
        login.loginPhoneNumber.performClick();
        assertEquals("Type valid Phone Number", ShadowToast.getTextOfLatestToast());
        assertFalse(login.progressDialog.isShowing());

        login.phoneNumber.setText("0912345678");
        login.loginPhoneNumber.performClick();
        // A valid local number shows progress until verification answers; here it must end with
        // the invalid-number toast and nobody signed in.
        assertTrue(login.progressDialog.isShowing());
        AppTestSupport.waitFor(() -> !login.progressDialog.isShowing());
        assertEquals("Invalid Phone Number", ShadowToast.getTextOfLatestToast());
        assertNull(signedInMember());
    }

    /** Sign-in's register and forgot-password links open their pages in MyWebView; back closes it. */
    @Test
    public void registerAndForgotPasswordPagesOpenInMyWebView() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class,
                new Intent().putExtra("title", "登入")).setup().get();
        // The register link must start MyWebView, load its page with JavaScript on, and finish on
        // back.
        signUp.signUpButton.performClick();
        Intent register = shadowOf(signUp).getNextStartedActivity();
        assertEquals(MyWebView.class.getName(), register.getComponent().getClassName());
        MyWebView page = Robolectric.buildActivity(MyWebView.class, register).setup().get();
        assertEquals("https://www.site.example/SignUpApp", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(page.webView.getSettings().getJavaScriptEnabled());
        page.onBackPressed();
        assertTrue(page.isFinishing());

        signUp.forgotPasswordText.performClick();
        // The forgot-password link's Intent is built into MyWebView straight from the next started
        // activity.
        MyWebView forgot = Robolectric.buildActivity(MyWebView.class, shadowOf(signUp).getNextStartedActivity()).setup().get();
        assertEquals("https://www.site.example/ForgotPwdApp", shadowOf(forgot.webView).getLastLoadedUrl());
    }

    /** A news article opens in WebViewFragment titled 新聞; back returns to the news list. */
    @Test
    public void newsArticleOpensInWebViewFragment() {
        MainActivity main = AppTestSupport.startMain();
        main.findViewById(R.id.navigation_news).performClick();
        AppTestSupport.waitFor(() -> news(main) != null && news(main).gridView != null
                && news(main).gridView.getAdapter() != null);
        GridView grid = news(main).gridView;
        // The first news item's view is built through the adapter and clicked, so the grid needs
        // no layout.
        grid.getAdapter().getView(0, null, grid).performClick();
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("MyWebViewFragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("MyWebViewFragment").getView() != null);
        WebViewFragment web = (WebViewFragment) main.getSupportFragmentManager().findFragmentByTag("MyWebViewFragment");
        assertEquals("https://www.news-portal.example/article/9001", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("新聞", String.valueOf(main.getSupportActionBar().getTitle()));
        // While the article shows, the action bar has the up arrow and the news page is hidden,
        // not removed.
        assertTrue((main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(news(main).isHidden());

        // Back must remove the web page, show the news page again, keep the title and clear the up
        // arrow.
        main.onBackPressed();
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("MyWebViewFragment") == null);
        assertFalse(news(main).isHidden());
        assertEquals("新聞", String.valueOf(main.getSupportActionBar().getTitle()));
        assertEquals(0, main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    private static NewsFragment news(MainActivity main) {
        return (NewsFragment) main.getSupportFragmentManager().findFragmentByTag("newsFragment");
    }
}
