/*
 * Ignores every error it receives; the activity passed to the constructor is not stored.
 */
package app.profile;

import tw.bridanex.ui.profile.ProfileCodeActivity;

/**
 * 推薦碼設定錯誤監聽器
 */
public class ProfileCodeErrorListener implements d.a.c.j_2.a {

    public ProfileCodeErrorListener(ProfileCodeActivity activity) {
    }

    @Override
    public void a(d.a.c.n.g_2 e) {
        // 錯誤不做處理
    }

}
