/*
 * Feeds a profile menu list. Each row is a freshly inflated profile_list_row showing
 * icons[position] and labels[position], and a click on the row acts on its label. Most labels
 * start an activity or a chooser. The logout label opens a confirm dialog that clears the stored
 * member and resets the fragment's header views, and the delete label opens ProfileDeleteActivity.
 * Several fields are rewritten by every getView call and shared by all rows.
 */
package app.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.AppState;
import app.common.DatabaseHelper;
import tw.bridanex.MyWebView;
import tw.bridanex.R;
import tw.bridanex.ui.profile.ProfileCodeActivity;
import tw.bridanex.ui.profile.ProfileDeleteActivity;
import tw.bridanex.ui.profile.ProfileFragment;
import tw.bridanex.ui.profile.SetPasswordActivity;

public class ProfileMenuAdapter extends BaseAdapter {


    /**
     * Overwritten for each row built; after getView it refers to the most recently built row's
     * views, not to any particular position.
     */
    public ImageView imageView;
    public final Integer[] icons;
    public TextView nameView;
    public final String[] labels;
    public final Context context;
    public final LayoutInflater inflater;
    public final ProfileFragment fragment;
    /**
     * Replaced with a new DatabaseHelper on every getView call; the logout confirm reads this
     * field when clicked, so it uses the helper from the latest built row.
     */
    public DatabaseHelper databaseHelper = null;

    // 建構子
    public ProfileMenuAdapter(ProfileFragment fragment, Integer[] icons, String[] labels, Context context) {
        this.icons = icons;
        this.labels= labels;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Only labels sets the count; icons is indexed with the same position, so a shorter icons
        // array throws ArrayIndexOutOfBoundsException in getView.
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }



    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // 繫結一個已自定義的介面貴局：Layout，自動參照 Layout 繪製方式合宜顯示。
        convertView = inflater.inflate(R.layout.profile_list_row,null);

        // 取得自定義貴局中的ImageView、TextView等元件
        //記得此取得元件之方法為在 convertView 中找元件
        databaseHelper = new DatabaseHelper(context);

        imageView = convertView.findViewById(R.id.id_profileImg);
        nameView = convertView.findViewById(R.id.id_profileName);

        // 將圖示與名稱顯示到Layout上
        imageView.setImageResource(icons[position]);
        nameView.setText(labels[position]);

        // The version row replaces its label text with the installed versionName read from
        // PackageManager for this package.
        if(labels[position] == "版本") {
            // Stays empty if the package lookup throws, giving the text "版本 : " with nothing after
            // it.
            String versionName="";
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            nameView.setText("版本 : "+versionName);
        }
        // 指定ListView中首中元件之監聽器
        convertView.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {

                                               // Assigned only on the share, rate, privacy,
                                               // password and code branches; every other path
                                               // returns before the final startActivity.
                                               Intent intent;
                                               //分享
                                               if(labels[position] == "分享我們的App") {
                                                   // The share text is the same title line, a newline,
                                                   // then the ShareAppUrl string resource, sent as
                                                   // text/plain.
                                                   Intent sendIntent = new Intent();
                                                   sendIntent.setAction(Intent.ACTION_SEND);
                                                   sendIntent.putExtra(Intent.EXTRA_SUBJECT, "範例電台");
                                                   sendIntent.putExtra(Intent.EXTRA_TEXT, "範例電台" + "\n" +context.getString(R.string.ShareAppUrl));
                                                   sendIntent.setType("text/plain");

                                                   // createChooser with a null title leaves the chooser
                                                   // title to the system; this intent is started
                                                   // without FLAG_ACTIVITY_NEW_TASK, which is added
                                                   // further down only for the in-app screens.
                                                   intent = Intent.createChooser(sendIntent, null);
                                               }
                                               else if (labels[position] == "給我們鼓勵") {
                                                   // Opens the app's store listing with ACTION_VIEW;
                                                   // like the share intent, it skips the NEW_TASK flag
                                                   // below.
                                                   intent = new Intent(Intent.ACTION_VIEW);
                                                   // Play Store
                                                   // 好好聽的PackageName
                                                   intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=tw.bridanex"));
                                               }
                                               else {
                                                   // The privacy screen is MyWebView, given a title and
                                                   // a page url in its extras bundle.
                                                   if (labels[position] == "隱私權政策") {
                                                       intent = new Intent(context, MyWebView.class);
                                                       Bundle bundle = new Bundle();
                                                       bundle.putString("title", "隱私權政策");
                                                       bundle.putString("url", "https://www.app-vendor.example/private_app.html");
                                                       intent.putExtras(bundle);
                                                   }
                                                   else if (labels[position] == "建立/修改密碼") {
                                                       // Only a title extra is passed to
                                                       // SetPasswordActivity.
                                                       intent = new Intent(context, SetPasswordActivity.class);
                                                       Bundle bundle = new Bundle();
                                                       bundle.putString("title", "建立/修改密碼");
                                                       intent.putExtras(bundle);
                                                   }
                                                   else if (labels[position] == "我的推薦碼") {
                                                       intent = new Intent(context, ProfileCodeActivity.class);
                                                   }
                                                   else {
                                                       // Remaining labels: logout and delete act here and
                                                       // then return, and any other label does nothing on
                                                       // click.
                                                       if (labels[position] == "登出") {

                                                           AlertDialog.Builder builder = new AlertDialog.Builder(context);

                                                           // Not cancelable, so the dialog closes only through
                                                           // one of its two buttons.
                                                           builder.setCancelable(false);
                                                           builder.setTitle("確定要登出?");
                                                           builder.setMessage("");
                                                           builder.setIcon(R.drawable.msg_question);

                                                           builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                               @Override
                                                               public void onClick(DialogInterface dialog, int id) {
                                                                   // Logout clears both the in-memory AppState.userId
                                                                   // and the local TMember rows, the same two places
                                                                   // the delete-account confirm clears.
                                                                   AppState.userId = "";
                                                                   databaseHelper.getWritableDatabase().execSQL("delete from TMember;");
                                                                   databaseHelper.close();
                                                                   // 將個人圖像與按鈕外觀還原為未登入前的初始值
                                                                   fragment.imageView.setImageResource(android.R.drawable.ic_menu_gallery);
                                                                   // Restores the header to its logged-out look: prompt
                                                                   // text, a visible 登入 button in colorPrimary, and no
                                                                   // compound drawables.
                                                                   fragment.textView.setText("登入以享用更多功能");
                                                                   fragment.loginButton.setVisibility(View.VISIBLE);
                                                                   fragment.loginButton.setText("登入");
                                                                   fragment.loginButton.setBackgroundResource(R.color.colorPrimary);
                                                                   fragment.loginButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                                                   fragment.updateList();
                                                                   fragment.F0(false);
                                                                   dialog.cancel();

                                                               }
                                                           });
                                                           builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                               @Override
                                                               public void onClick(DialogInterface dialog, int id) {
                                                                   dialog.cancel();
                                                               }
                                                           });
                                                           // show() returns at once and the click handler
                                                           // returns right after; the logout itself runs only
                                                           // from the 確定 listener.
                                                           builder.show();

                                                       }
                                                       if(labels[position] == "刪除帳號") {
                                                           Intent deleteIntent = new Intent(context, ProfileDeleteActivity.class);
                                                           // NEW_TASK lets startActivity run from a Context
                                                           // that is not an Activity, which the adapter's
                                                           // context need not be.
                                                           deleteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                           context.startActivity(deleteIntent);
                                                       }
                                                       // Returning here keeps intent, which is unassigned
                                                       // on these paths, from reaching addFlags and
                                                       // startActivity.
                                                       return;
                                                   }
                                                   // Reached only by the privacy, password and code
                                                   // branches.
                                                   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                               }


                                               context.startActivity(intent);
                                           }
                                       });

        return convertView;
    }

}
