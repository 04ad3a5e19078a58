/*
 * Builds the consent dialog: onCreate inflates the layout, sets the title and wires the two
 * buttons to listener objects that read context and callback back from this dialog's public
 * fields. When the country code is CN it also replaces the title and button labels and makes two
 * bold phrases in the policy text clickable. Each clickable phrase comes from createLinkSpan,
 * whose span opens an AlertDialog with a longer text. When that text mentions 邮箱, inner links to
 * web pages, a mail chooser and a custom-scheme URI are attached first.
 */
package app.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.lorvotor.graffiti.R;

import app.util.AppInfo;
import app.util.DisplayUtil;

/**
 * The view fields are filled in onCreate, so they stay null until the dialog is created for
 * showing.
 */
public class PrivacyDialog extends Dialog {
    /**
     * Kept so the listeners, spans and dpToPx can load resources and start activities after
     * construction.
     */
    public Context context;
    public TextView titleText;
    public TextView policyText;
    public Button agreeButton;
    public Button cancelButton;
    /**
     * 隐私保护政策点击了同意
     */
    public PrivacyCallback callback;

    public PrivacyDialog(@NonNull Context context) {
        // 调用父类的构造方法设置弹窗的样式主题
        super(context, R.style.PrivacyDialog);
        this.context = context;
    }

    /**
     * Converts dp to pixels with the dialog's stored context; the popup built in createLinkSpan
     * calls it four times for its padding.
     */
    public static int dpToPx(PrivacyDialog dialog, float value) {
        return DisplayUtil.dpToPx(dialog.context, value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 定义布局
        Window window = this.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE); //该方法须定义在setContentView方法之前
        View dialogContent = LayoutInflater.from(context).inflate(R.layout.dialog_privacy, null);
        setContentView(dialogContent);
        titleText = findViewById(R.id.title_txt);
        titleText.setText(context.getString(R.string.title_file_request_permissions));
        policyText = findViewById(R.id.showPolicy);
        agreeButton = dialogContent.findViewById(R.id.accept);
        // Each listener holds this dialog and reads callback only at click time, so a callback set
        // after onCreate is still used.
        agreeButton.setOnClickListener(new AgreeClickListener(this));
        cancelButton = dialogContent.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        //国外版
        boolean isGlobal = !AppInfo.getCountryCode().toUpperCase().equals("CN");
        if (!isGlobal) {
            String appName = context.getString(R.string.app_name);
            titleText.setText(context.getString(R.string.title_global));
            String whole = context.getString(R.string.privacy_dialog, appName);
            // indexOf returns -1 for an absent phrase, giving the range -1..3, which setSpan
            // rejects; the formatted string must contain both four-character phrases.
            int start1 = whole.indexOf("隐私政策");
            int end1 = start1 + 4;
            int start2 = whole.indexOf("服务协议");
            int end2 = start2 + 4;
            final SpannableString spanStr = new SpannableString(whole);
            StyleSpan styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
            // Each phrase gets a bold span here and a link span below over the same range, so it
            // shows as bold clickable text.
            spanStr.setSpan(styleSpan, start1, end1, Spanned.SPAN_POINT_MARK);
            StyleSpan styleSpan2 = new StyleSpan(android.graphics.Typeface.BOLD);
            spanStr.setSpan(styleSpan2, start2, end2, Spanned.SPAN_POINT_MARK);
            // The app name fills all eight format arguments; content is reassigned below for the
            // second link's text.
            String content = context.getString(R.string.privacy_2should_inf, appName, appName, appName, appName, appName, appName, appName, appName);
            ClickableSpan span1 = createLinkSpan(context.getString(R.string.privacy_should_title), content);
            spanStr.setSpan(span1, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content = context.getString(R.string.user_should_inf, appName);
            ClickableSpan span2 = createLinkSpan(context.getString(R.string.user_should_title), content);
            spanStr.setSpan(span2, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            policyText.setText(spanStr);
            agreeButton.setText(context.getString(R.string.agree_titled));
            cancelButton.setText(context.getString(R.string.cancel_titled));
        }
        // Set outside the branch; without a link movement method the spans are drawn but ignore
        // taps.
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns a span that opens a second dialog with body as its text. When body mentions 邮箱,
     * links are first attached to the expected phrases in order, and each phrase must be present
     * or setSpan throws.
     */
    public final ClickableSpan createLinkSpan(final String title, final String body) {
        // Only a body containing 邮箱 gets inner links; otherwise spannable holds the plain body.
        boolean email = body.contains("邮箱");
        final SpannableString spannable = new SpannableString(body);
        if(email) {
            // Each later search for this phrase starts at the previous end, so the three links
            // land on its first, second and third occurrences in that order.
            int start = body.indexOf("隐私协议");
            int end = start + 4;
            final ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // Each of the first three links opens its fixed URL with ACTION_VIEW.
                    Uri uri = Uri.parse("https://static.bugly.qq.com/bugly-sdk-privacy-statement.pdf");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }
            };
            spannable.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            start = body.indexOf("隐私协议", end);
            end = start + 4;
            final ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    Uri uri = Uri.parse("https://imgcache.qq.com/gdt/cdn/adn/uniondoc/ylh_sdk_privacy_statement.html");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }
            };
            spannable.setSpan(clickableSpan2, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            start = body.indexOf("隐私协议", end);
            end = start + 4;
            final ClickableSpan clickableSpan3 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    Uri uri = Uri.parse("https://www.pangle.cn/support/doc/5fc4f25f7b550100157c01d0");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }
            };
            spannable.setSpan(clickableSpan3, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // This search starts 11 characters after the third phrase's start: a phrase at index
            // 100 ends at 104, so the search begins at 111 and the 11-character name must appear
            // after that.
            start = body.indexOf("示例应用开发团队工作室", start + 11);
            end = start + 11;
            final ClickableSpan clickableSpan4 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    Uri uri = Uri.parse("http://www.company.example/");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }
            };
            spannable.setSpan(clickableSpan4, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The address and the number are searched from the start of the body, not after
            // earlier links; their lengths 17 and 10 fix end.
            start = body.indexOf("info@mail.example");
            end = start + 17;
            final ClickableSpan clickableSpan5 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // A bare mailto: URI with ACTION_SENDTO offers only mail apps; the address
                    // goes in the extras and the subject is the app name.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    String[] address = new String[]{"info@mail.example"};
                    intent.putExtra(Intent.EXTRA_EMAIL, address);
                    intent.putExtra(Intent.EXTRA_EMAIL, address);
                    intent.putExtra(Intent.EXTRA_CC, address);
                    intent.putExtra(Intent.EXTRA_BCC, address);
                    intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                    context.startActivity(Intent.createChooser(intent, "邮件"));
                }
            };
            spannable.setSpan(clickableSpan5, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            start = body.indexOf("1234567890");
            end = start + 10;
            final ClickableSpan clickableSpan6 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The number is appended to a custom-scheme URI, and a chooser with an empty
                    // title lets the user pick the handling app.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + "1234567890";
                    intent.setData(Uri.parse(url));
                    context.startActivity(Intent.createChooser(intent, ""));
                }
            };
            spannable.setSpan(clickableSpan6, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Each tap builds a fresh AlertDialog, but all of them share the one spannable built
        // above, so inner links are attached once per createLinkSpan call.
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(title);
                TextView textView = new TextView(context);
                textView.setText(spannable);
                textView.setTextSize(14);
                // Padding is 24 dp left and right, 10 dp top and 2 dp bottom, each converted for
                // the screen density.
                textView.setPadding(dpToPx(PrivacyDialog.this, 24), dpToPx(PrivacyDialog.this, 10), dpToPx(PrivacyDialog.this, 24), dpToPx(PrivacyDialog.this, 2));
                // Needed for the inner links to respond to taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                builder.setView(textView);
                // The listener does nothing; the popup still closes because AlertDialog dismisses
                // itself after a button listener runs.
                builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 取消操作
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        };
    }

    /**
     * 隐私保护政策点击了同意
     */
    public interface PrivacyCallback {
        /**
         * 点击了同意
         */
        void onAgree();

        /**
         * 点击了否
         */
        void cancel();
    }
}
