/*
 * Shows a screen for sharing a link, with the current user's share bonus and promo code, and opens
 * the system share chooser when the button is pressed. onCreate reads the URL from the launching
 * intent and fills the two text views from UserManager's bonus data. It also registers a
 * FinishReceiver for ACTION_FINISH, which onDestroy unregisters. ShareActivity_ViewBinding wires
 * the button to shareButtonClicked.
 */
package com.talrafen.restaurant.share;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.widget.TextView;

import butterknife.OnClick;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.BaseActivity;
import com.talrafen.restaurant.base.UserManager;

public class ShareActivity extends BaseActivity {

    public static final String INTENT_KEY_SHARE_URL_STRING = "share_url_string";

    private FinishReceiver finishReceiver;
    private String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        setToolbarTitle(getString(R.string.share_activity_title));

        finishReceiver = new FinishReceiver(this);
        registerReceiver(finishReceiver, new IntentFilter(ACTION_FINISH));

        shareUrl = getShareUrl();

        TextView bonusCountTv = findViewById(R.id.bonusCountTv);
        // The drawable is loaded through VectorDrawableCompat and placed to the right of the bonus
        // count text.
        Drawable rightDrawable = VectorDrawableCompat.create(getResources(), R.drawable.loyalty_coins_btn_color, getTheme());
        bonusCountTv.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);

        // The bonus for sharing that the backend gave at login.
        bonusCountTv.setText(String.valueOf(UserManager.getInstance().getUser().getBonusData().getBonusForShare()));

        TextView promocodeEnterEdTv = findViewById(R.id.promocodeEnterEdTv);
        promocodeEnterEdTv.setText(UserManager.getInstance().getUser().getBonusData().getPromoCode());
    }

    private String getShareUrl() {
        // Falls back to an empty string when there is no intent or extra, so the shared text extra
        // is never null.
        return getIntent() == null || getIntent().getStringExtra(INTENT_KEY_SHARE_URL_STRING) == null ? "" : getIntent().getStringExtra(INTENT_KEY_SHARE_URL_STRING);
    }

    @OnClick(R.id.shareButtonId)
    void shareButtonClicked() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.text_for_sharing_app)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }
}
