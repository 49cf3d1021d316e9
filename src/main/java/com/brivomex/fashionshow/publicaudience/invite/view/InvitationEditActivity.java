/*
 * Lets the visitor pick a day and a time for an exhibitor, passed in by id and name through
 * startInvite, and sends the invitation. The name is only displayed, while the id and the picked
 * moment, formatted as text, go into an InviteStartRequest. A successful send shows a toast and
 * closes the screen. A failure shows the message and keeps the screen open so the visitor can send
 * again.
 */
package com.brivomex.fashionshow.publicaudience.invite.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.base.EFBaseActivity;
import com.brivomex.fashionshow.publicaudience.data.callback.EFDataCallback;
import com.brivomex.fashionshow.publicaudience.model.request.BaseNewRequest;
import com.brivomex.fashionshow.publicaudience.model.request.InviteStartRequest;

import java.util.Locale;

/**
 * 发起邀约：the visitor picks a day and time and invites the exhibitor.
 */
public class InvitationEditActivity extends EFBaseActivity {

    /**
     * Intent extra keys. They are private, so only startInvite fills them.
     */
    private static final String ACTOR_ID = "actorId";
    private static final String ACTOR_NAME = "actorName";

    private String mActorId;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;

    public static void startInvite(Context context, String actorId, String actorName) {
        Intent intent = new Intent(context, InvitationEditActivity.class);
        intent.putExtra(ACTOR_ID, actorId);
        intent.putExtra(ACTOR_NAME, actorName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_edit);
        initToolbar(R.drawable.back, getString(R.string.title_invitation_edit), true).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mActorId = getIntent().getStringExtra(ACTOR_ID);
        ((TextView) findViewById(R.id.tv_invite_actor_name)).setText(getIntent().getStringExtra(ACTOR_NAME));
        mDatePicker = findViewById(R.id.dp_invite_date);
        mTimePicker = findViewById(R.id.tp_invite_time);
        // The 24-hour view keeps getCurrentHour in the range 0 to 23, which the format below
        // needs.
        mTimePicker.setIs24HourView(true);
        findViewById(R.id.tv_invite_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invite();
            }
        });
    }

    private void invite() {
        InviteStartRequest request = new InviteStartRequest();
        request.setInviteeSubjectId(mActorId);
        // DatePicker months start at 0, hence the +1. Example: month index 2, day 5, hour 9 and
        // minute 5 become "-03-05 09:05" after the zero-padded year. A fixed Locale keeps the
        // digits ASCII whatever the device language.
        request.setInviteTimeStr(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", mDatePicker.getYear(),
                mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth(), mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute()));
        new BaseNewRequest<>(request).post(new EFDataCallback<Object>(Object.class) {
            @Override
            public void onDataSuccess(Object data) {
                showToast(getString(R.string.invite_success));
                finish();
            }

            @Override
            public void onFailed(String msg) {
                showToast(msg);
            }

            @Override
            public void onDevFailed(String devMsg) {
                // Runs the base handling first, then also shows the developer message to the user.
                super.onDevFailed(devMsg);
                showToast(devMsg);
            }
        });
    }
}
