/*
 * Holds back the channel start until the server's game config has been read and, when it asks, the
 * player has agreed. onCreate requests the config with this activity as listener, so the answer
 * arrives in httpSuccess or httpFail on the main thread. httpSuccess calls tzPermissions at once
 * when isOpen is anything but 1. Otherwise it shows a dialog that cannot be cancelled: agree calls
 * tzPermissions and disagree finishes the activity. httpFail shows the error text with only a
 * retry button, which requests the config again, so the player stays on that dialog until a
 * request succeeds.
 */
package com.ralvenor.huanling.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.ixlerex.tzchannellibrary.main.SDKBaseActivity;
import com.ralvenor.huanling.R;
import com.ralvenor.huanling.http.HttpRequestFactory;

/**
 * 先取隐私协议 url，玩家同意后才启动渠道
 */
public abstract class DialogBaseActivity extends SDKBaseActivity implements HttpRequestFactory.IHttpListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HttpRequestFactory.gameConfig(this);
    }

    /**
     * Subclasses start the channel here; it runs after agreement, or straight from httpSuccess
     * when consent is switched off.
     */
    public abstract void tzPermissions();

    @Override
    public void httpSuccess(int isOpen, String privacyAgreementUrl, String registerAgreementUrl) {
        if (isOpen != 1) {
            tzPermissions();
            return;
        }
        // The message is HTML with both URLs as links. Setting the movement method on the message
        // view, after show() has created it, is what makes the links tappable.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.consent_title)
                .setMessage(Html.fromHtml(getString(R.string.consent_msg, privacyAgreementUrl, registerAgreementUrl)))
                .setCancelable(false)
                .setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tzPermissions();
                    }
                })
                .setNegativeButton(R.string.disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void httpFail(int status, String msg) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HttpRequestFactory.gameConfig(DialogBaseActivity.this);
                    }
                })
                .show();
    }
}
